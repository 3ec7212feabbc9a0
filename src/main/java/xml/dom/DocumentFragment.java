package xml.dom;

/**
 * Marker interface for fragment nodes, implemented by DocumentFragmentImpl.
 */
public interface DocumentFragment extends Node {
}
