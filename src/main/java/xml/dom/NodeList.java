package xml.dom;

/**
 * Sequence of nodes read by index, with its size given by getLength.
 */
public interface NodeList {
    public Node item(int index);
    public int getLength();
}
