/*
 * Element declaration node that records its attribute declarations twice: in order in the items
 * vector and as child nodes. indexOfItem searches items by local name. getItemMap copies items
 * into a positional and by-name view. Its content model starts with value 2, and both flags start
 * at fixed defaults.
 */
package app.xml.io;

import java.io.Serializable;
import java.util.Vector;

/**
 * Declaration node (type 13) whose attribute declarations are kept in items. DocumentType also
 * keeps these in a table by name.
 */
public final class ElementDecl extends Node implements Serializable
{
  public ContentModel contentModel;
  public boolean allowMixed = true;
  public boolean isFixed = false;
  /**
   * Null until the first addItem, so every reader checks for null first.
   */
  Vector items;
  
  public ElementDecl(String name, byte type)
  {
    super(name, (short)13);
    
    this.contentModel = new ContentModel();
    // Every new declaration starts with content model value 2, whatever type is passed in.
    this.contentModel.value = 2;
  }
  
  public final void addItem(AttributeDecl attributeDecl)
  {
    if (this.items == null)
      this.items = new Vector();
    this.items.addElement(attributeDecl);
    
    appendChild(attributeDecl, true);
  }
  
  /**
   * Returns the position of the first declaration whose localName equals name, or -1 when none
   * match or none were added.
   */
  public final int indexOfItem(String name)
  {
    if (this.items != null) {
      for (int i = 0; i < this.items.size(); i++)
      {
        AttributeDecl attributeDecl;
        
        if ((attributeDecl = (AttributeDecl)this.items.elementAt(i)).localName.equals(name))
        {
          return i;
        }
      }
      return -1;
    }
    
    return -1;
  }
  
  public final xml.dom.NamedNodeMap getItemMap()
  {
    if (this.items != null) {
      // The map is copied from items at call time, so later addItem calls do not show in it.
      return new IndexedNodeMap(this.items);
    }
    
    return null;
  }
}
