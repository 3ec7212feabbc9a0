package xml.dom;

/**
 * Marker interface extending Node; Attr and Text both extend it.
 */
public interface CharacterData extends Node {}
