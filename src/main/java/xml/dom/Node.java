package xml.dom;

import app.xml.io.XmlDocument;

/**
 * Common node contract: name, value, numeric type code, parent, children, first child, attributes
 * and the owning XmlDocument.
 */
public interface Node {

    String getName();

    String getValue();

    short getNodeType();

    Node getParentNode();

    NodeList getChildNodes();

    Node getFirstChild();

    NamedNodeMap getAttributes();

    XmlDocument getOwnerDocument();

}
