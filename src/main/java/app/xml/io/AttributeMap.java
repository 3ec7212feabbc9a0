package app.xml.io;

import java.io.Serializable;
import java.util.Vector;
import xml.dom.NamedNodeMap;
import xml.dom.Node;

/**
 * Attribute list kept as a Vector. Every element must be a AttributeNode, or the lookup
 * casts throw ClassCastException.
 */
public final class AttributeMap extends Vector implements NamedNodeMap, Serializable {

  app.xml.io.Node ownerNode;

  /**
   * The number of nodes in this map.
   */
  public final int getLength() {
    return elementCount;
  }

  /**
   * Retrieves an attribute specified by its name.
   *
   * @param name The name of the attribute to retrieve.
   * @return The attribute with the specified name, or
   * null if it does not identify any node in this map.
   */
  public final Node getNamedItem(String name) {
    AttributeNode n;

    // Linear scan that returns the first match by name. A null name finds nothing.
    for (int i = 0; i < elementCount; i++) {
      if ((n = (AttributeNode) elementData[i]).localName.equals(name)) {
        return n;
      }
    }
    return null;
  }

  /**
   * Retrieve the i'th Node
   */
  public final Node item(int index) {
    try {
      // A negative index, or one beyond the backing array, returns null instead of throwing.
      return (Node) elementData[index];
    }
    catch (ArrayIndexOutOfBoundsException e) {
      return (null);
    }
  }
}
