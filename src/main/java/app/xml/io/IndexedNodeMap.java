/*
 * Read-only view over a vector of nodes, built once at construction. Nodes are kept in an array
 * for positional access and in a hashtable keyed by getName for lookup by name.
 */
package app.xml.io;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A fixed node list that can be read by position, or by the name returned from getName().
 */
final class IndexedNodeMap implements xml.dom.NamedNodeMap, Serializable
{
  private xml.dom.Node[] items;
  private int count;
  
  IndexedNodeMap(Vector nodes)
  {
    int i = 0;
    this.byName = new Hashtable(20);
    this.count = nodes.size();
    this.items = new xml.dom.Node[this.count];
    
    for (Enumeration elements = nodes.elements(); elements.hasMoreElements();)
    {
      xml.dom.Node node = (xml.dom.Node)elements.nextElement();
      this.items[(i++)] = node;
      // When two nodes share a name, the later one wins by name, but both stay reachable by index.
      this.byName.put(node.getName(), node);
    }
  }
  
  public final int getLength()
  {
    return this.count;
  }
  
  public final xml.dom.Node getNamedItem(String name)
  {
    // Returns null for unknown names.
    return (xml.dom.Node)this.byName.get(name);
  }
  
  public final xml.dom.Node item(int index)
  {
    // Negative or too-large indexes return null instead of throwing.
    return (index >= this.count) || (index < 0) ? null : this.items[index];
  }
  
  private Hashtable byName;
}
