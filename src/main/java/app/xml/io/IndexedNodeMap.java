package app.xml.io;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A fixed node list that can be read by position, or by the name returned from f().
 */
final class IndexedNodeMap implements b.b.a.g, Serializable
{
  private b.b.a.c[] items;
  private int count;
  
  /**
   * Copies the vector in order. For a repeated name, the name table keeps the later node while
   * both stay in the list; a null name throws.
   */
  IndexedNodeMap(Vector nodes)
  {
    int i = 0;
    this.byName = new Hashtable(20);
    this.count = nodes.size();
    this.items = new b.b.a.c[this.count];
    
    for (Enumeration elements = nodes.elements(); elements.hasMoreElements();)
    {
      b.b.a.c node = (b.b.a.c)elements.nextElement();
      this.items[(i++)] = node;
      this.byName.put(node.f(), node);
    }
  }
  
  public final int a()
  {
    return this.count;
  }
  
  public final b.b.a.c a(String name)
  {
    return (b.b.a.c)this.byName.get(name);
  }
  
  public final b.b.a.c a(int index)
  {
    // An index out of range gives null, not an exception.
    return (index >= this.count) || (index < 0) ? null : this.items[index];
  }
  
  private Hashtable byName;
}
