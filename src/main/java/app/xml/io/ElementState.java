/*
 * Per-element parsing record that holds a qualified tag, a growable attribute table starting at
 * four slots, the entity map, its declaration and counters for closed state, index and depth.
 */
package app.xml.io;

import java.util.Hashtable;

public final class ElementState
{
  QNameImpl tag;
  RecordTable attributes;
  Hashtable entities;
  boolean closed;
  int index;
  ElementDecl declaration;
  int depth;
  
  ElementState(String prefix, String localPart, String namespaceUri, ElementDecl declaration)
  {
    // The fourth name part is always the empty string here.
    this.tag = new QNameImpl(prefix, localPart, namespaceUri, "");
    this.attributes = new RecordTable(4);
    this.declaration = declaration;
    this.closed = false;
    this.index = (this.depth = 0);
  }
}
