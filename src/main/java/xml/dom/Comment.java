package xml.dom;

/**
 * Marker interface extending Node that declares no methods of its own.
 */
public interface Comment extends Node {
}
