/*
 * Entity node (type 6) that accepts the same child types as ElementNode. Its second constructor
 * builds a one-character entity: the code point becomes both the character field and the node
 * value. getLength then reports -1 for such entities and the text length otherwise.
 */
package app.xml.io;

import java.io.Serializable;

public final class EntityReference extends Node implements xml.dom.Entity, Serializable
{
  public String systemId;
  public String publicId;
  char character;
  public String notation;
  public boolean parsed = false;
  transient ExternalEntitySource textSource;
  
  public EntityReference(String name, boolean parameter) {
    super(name, (short)6);
  }
  
  public EntityReference(String name, boolean parameter, int code, boolean predefined)
  {
    this(name, false);
    this.character = ((char)code);
    // Example: code 38 gives a nodeValue of "&".
    this.nodeValue = String.valueOf(this.character);
  }
  
  final void throwUnsupported(int nodeType)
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
  
  public final int getLength()
  {
    // A nonzero character marks a single-character entity, which reports -1 rather than a length.
    if (this.character > 0)
    {
      return -1; }
    // An entity without text content reports 0.
    return getTextContent() == null ? 0 : getTextContent().length();
  }
}
