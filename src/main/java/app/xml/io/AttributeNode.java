package app.xml.io;

import java.io.Serializable;

/**
 * Attribute node (type 2) with a prefix and a local part. getParentNode always returns null.
 */
public final class AttributeNode extends Node implements Marker, xml.dom.Attr, Serializable
{
  boolean isExternal = false;
  public String prefix = "";
  public String localPart = "";
  // the element whose attribute list holds this node, while owned is set
  Node owner;
  boolean owned;
  
  /**
   * The local part comes before the prefix in the argument order; value becomes nodeValue.
   */
  public AttributeNode(String localPart, String prefix, String name, String namespaceUri, String value) {
    super(name, (short)2);
    this.localPart = localPart;
    this.prefix = prefix;
    this.nodeValue = value;
  }
  
  /**
   * Only child types 3 and 5 are allowed; any other throws DomException code 3.
   */
  final void throwUnsupported(int nodeType)
  {
    switch (nodeType)
    {
    case 3: 
    case 5: 
      return;
    }
    throw new DomException((short)3, getMessages());
  }
  
  public final String getValue()
  {
    return getContent();
  }
  
  public final xml.dom.Node getParentNode()
  {
    return null;
  }
  
  /**
   * With children, returns nodeValue, a space, then the text content. Without children, returns
   * nodeValue alone, which may be null.
   */
  public final String getContent()
  {
    if (hasChildNodes())
    {
      if (this.nodeValue != null) {
        return new StringBuffer(String.valueOf(this.nodeValue)).append(" ").append(getTextContent()).toString();
      }
      
      return getTextContent();
    }
    
    return this.nodeValue;
  }
}
