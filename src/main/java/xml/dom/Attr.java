package xml.dom;

/**
 * Attr is a kind of CharacterData and declares no members of its own.
 */
public interface Attr extends CharacterData {}
