package xml.dom;

/**
 * Node collection that can be looked up by name or by index, with its size given by getLength.
 */
public interface NamedNodeMap {
    public Node getNamedItem(String name);
    public Node item(int index);
    public int getLength();
}
