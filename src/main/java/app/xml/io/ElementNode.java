/*
 * Element node that accepts element, text, CDATA-like, entity-reference, processing-instruction
 * and comment children (types 1, 3, 4, 5, 7, 8) and refuses others. Its attribute map is created
 * lazily and points back to this element. mergeAdjacentText walks the child list in place: it
 * joins each run of consecutive text children into the first one, removes the rest and recurses
 * into element children.
 */
package app.xml.io;

import java.io.Serializable;
import java.util.Hashtable;

public class ElementNode extends Node implements Marker, xml.dom.Element, Serializable
{
  public AttributeMap attributes;
  public String namespace = null;
  public Hashtable entities = null;
  
  public ElementNode(String prefix, String uri, String name, String qualifiedName)
  {
    super(name, (short)1);
    this.localName = name;
  }
  
  protected ElementNode(String name, short type) {
    super(name, type);
  }
  
  void throwUnsupported(int nodeType)
  {
    switch (nodeType)
    {
    case 1: 
    case 3: 
    case 4: 
    case 5: 
    case 7: 
    case 8: 
      return;
    }
    throw new DomException((short)3, getMessages());
  }
  
  public final xml.dom.NamedNodeMap getAttributes()
  {
    if (this.attributes == null)
    {
      this.attributes = new AttributeMap();
      // The map keeps a back reference so it can tell which element owns its attributes.
      this.attributes.ownerNode = this;
    }
    return this.attributes;
  }
  
  public final void mergeAdjacentText()
  {
    // count is kept in step with removals so the loop never reads past the shrinking list.
    int count = this.children.size;
    int i = 0;
    while (i < count)
    {
      Node current;
      if (((current = (Node)this.children.item(i++)).nodeType == 3) && (i < count))
      {
        Node next;
        // Worked case: children [T1, T2, E]. T2 is appended to T1 and removed, count drops to 2
        // and i steps back to 1. The next item is E, so the run ends.
        for (next = (Node)this.children.item(i++); next.nodeType == 3; next = (Node)this.children.item(i++))
        {
          ((TextNode)current).nodeValue = new StringBuffer(String.valueOf(current.getTextContent())).append(next.getTextContent()).toString();
          removeChild(next, false);
          count--;
          // When the merged text was the last child, nothing remains to visit.
          if (--i >= count) {
            return;
          }
        }
        current = next;
      }
      // Elements that end a text run are also checked here, so their subtrees get merged too.
      if ((current.nodeType == 1) && (current.hasChildNodes()))
        ((ElementNode)current).mergeAdjacentText();
    }
  }
}
