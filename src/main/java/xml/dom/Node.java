package xml.dom;

import app.xml.io.XmlDocument;

public interface Node {

    String getName();

    String getValue();

    short getNodeType();

    Node getParentNode();

    /**
     * Returns a NodeList of children, not a single Node as its name might imply.
     */
    NodeList getFirstChild();

    Node getNextSibling();

    NamedNodeMap getAttributes();

    XmlDocument getOwnerDocument();

}
