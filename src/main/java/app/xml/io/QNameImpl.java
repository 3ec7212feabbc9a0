/*
 * Holds the four parts of a qualified XML name, each starting as an empty string, and compares a
 * name with a raw-name String or with another name by namespace URI and local name.
 */
package app.xml.io;

import java.io.Serializable;

public final class QNameImpl implements Marker, Serializable {
  public String prefix = "";
  public String localName = "";
  public String rawName = "";
  public String namespaceUri = "";

  public QNameImpl() {
  }

  public QNameImpl(String prefix, String localName, String rawName, String namespaceUri) {
    this.prefix = prefix;
    this.localName = localName;
    this.rawName = rawName;
    this.namespaceUri = namespaceUri;
  }

  /**
   * A String matches rawName only; a QNameImpl matches on namespace URI plus local name, so two
   * names with different prefixes can be equal.
   */
  public final boolean equals(Object ob) {
    if (ob instanceof String) {
      if (ob.equals(rawName)) {
        return true;
      }
    }
    else if (ob instanceof QNameImpl) {
      QNameImpl qn = (QNameImpl) ob;
      if (qn.namespaceUri.equals(namespaceUri) && qn.localName.equals(localName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Names that are equal by URI and local name hash alike; for example "urn:a" with "b" hashes as
   * the string "urn:ab".
   */
  public final int hashCode() {
    return namespaceUri.concat(localName).hashCode();
  }

  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("prefix :");
    sb.append(prefix);
    sb.append(", ");
    sb.append("name :");
    sb.append(localName);
    sb.append(", ");
    sb.append("namespace :");
    sb.append(namespaceUri);
    return sb.toString();
  }
}
