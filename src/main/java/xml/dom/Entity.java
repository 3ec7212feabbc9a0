package xml.dom;

/**
 * Marker interface extending Node that adds no methods of its own.
 */
public interface Entity extends Node {}
