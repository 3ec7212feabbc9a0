package xml.dom;

/**
 * Marker interface extending Node that declares no members of its own.
 */
public interface CDataSection extends Node {
}
