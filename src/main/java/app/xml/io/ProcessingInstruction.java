package app.xml.io;

import java.io.Serializable;

/**
 * Node of type 2 with a target and data. getParentNode always returns null.
 */
public final class ProcessingInstruction extends Node implements Marker, xml.dom.Attr, Serializable
{
  boolean isExternal = false;
  public String target = "";
  public String data = "";
  // the element whose attribute list holds this node, while owned is set
  Node owner;
  boolean owned;
  
  /**
   * Data comes before target in the argument order; value becomes nodeValue.
   */
  public ProcessingInstruction(String data, String target, String name, String prefix, String value) {
    super(name, (short)2);
    this.data = data;
    this.target = target;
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
