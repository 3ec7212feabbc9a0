package xml.dom;

/**
 * Text is a kind of CharacterData and adds no members of its own.
 */
public interface Text extends CharacterData {}
