package app.xml.io;

import java.io.Serializable;

/**
 * Processing instruction node for the XML declaration.
 */
public final class XmlDeclaration extends ProcessingInstructionImpl implements Serializable {

  public XmlDeclaration(String name, String version, String encoding, boolean standalone) {
    super("xml");
  }

  /** Clears the node value. */
  public final void setVersion(String value) {
    nodeValue = null;
    return;
  }

  /** Clears the node value and tells whether the value is "yes". */
  public final boolean parseStandalone(String name) {
    nodeValue = null;
    // Case is ignored, so "YES" and "Yes" also give true; null and any other string give false.
    return (name != null && name.equalsIgnoreCase("yes"));
  }

  /** Clears the node value. */
  public final void setEncoding(String value) {
    nodeValue = null;
  }

}
