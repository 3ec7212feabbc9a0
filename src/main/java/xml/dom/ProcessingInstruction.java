package xml.dom;

/**
 * Marker interface for processing instruction nodes, implemented by ProcessingInstructionImpl.
 */
public interface ProcessingInstruction extends Node {}
