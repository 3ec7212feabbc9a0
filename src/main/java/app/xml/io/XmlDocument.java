package app.xml.io;

import java.io.Serializable;
import java.util.Hashtable;
import xml.dom.Entity;
import xml.dom.Node;

/**
 * Root node of a parsed tree, with node type 9. It tracks at most one document element (type 1)
 * and one XML declaration (a type 7 node named "xml"). A document type (type 10) replaces the
 * previous one.
 */
public final class XmlDocument extends ElementNode implements Entity, Serializable {

  private ElementNode documentElement;
  public transient ErrorMessages messages;
  private XmlDeclaration xmlDeclaration;
  private DocumentType docTypeDecl = new DocumentType();
  private transient Hashtable namespaceNodes;

  public XmlDocument() {
    // The name "#document" and type 9 mark this node as the document itself.
    super("#document", (short) 9);
  }

  final public void registerElement(String key, ElementNode element) {
    if (namespaceNodes == null) {
      namespaceNodes = new Hashtable(20);
    }
    namespaceNodes.put(key, element);
  }

  /**
   * Each tracked field is set before the real append. If the append throws xml.dom.DomException, the
   * field is rolled back so it never names a node that is not a child. With raw false, a
   * second element or declaration throws DomException code 3.
   */
  final public Node appendChild(Node child, boolean raw) {
    // 1: document element, 2: XML declaration, 3: document type
    int flag = 0;
    // Remembered so that a failed append restores the previous document element and doctype.
    ElementNode etemp = documentElement;
    DocumentType ntemp = docTypeDecl;

    short type = child.getNodeType();
    if (type == 1) {
      if (raw || documentElement == null) {
        documentElement = (ElementNode) child;
        flag = 1;
      }
      else {
        throw new DomException((short) 3, getMessages());
      }
    }
    else if (type == 7
        && child.getName().equals("xml")) {
      if (raw || xmlDeclaration == null) {
        xmlDeclaration = (XmlDeclaration) child;
        flag = 2;
      }
      else {
        throw new DomException((short) 3, getMessages());
      }
    }
    else if (type == 10) {
      docTypeDecl = (DocumentType) child;
      flag = 3;
    }

    try {
      return super.appendChild(child, raw);
    }
    catch (xml.dom.DomException e) {
      if (flag == 1) {
        documentElement = etemp;
      }
      else if (flag == 2) {
        xmlDeclaration = null;
      }
      else if (flag == 3) {
        docTypeDecl = ntemp;
      }
      throw e;
    }
  }

  /**
   * Only elements, processing instructions, comments and document types (1, 7, 8, 10) may sit
   * directly under a document. Any other type throws code 3.
   */
  final void throwUnsupported(int type) {
    switch (type) {
      case 1:
      case 7:
      case 8:
      case 10:
        break;
      default:
        throw new DomException((short) 3, getMessages());
    }
  }

  final public ElementNode getDocumentElement() {
    return documentElement;
  }

  final public XmlDocument getOwnerDocument() {
    // A document has no owner document.
    return null;
  }

  /**
   * Insert newChild before refChild.
   */
  final Node insertBefore(Node newChild, Node refChild, boolean raw) {
    // 1: document element, 2: XML declaration, 3: document type
    int flag = 0;
    // Set only for type 10, and read only when the doctype rollback runs.
    DocumentType nTemp = null;
    ElementNode eTemp = documentElement;

    short type = newChild.getNodeType();
    if (type == 1) {
      if (raw || documentElement == null) {
        flag = 1;
        documentElement = (ElementNode) newChild;
      }
      else {
        throw new DomException((short) 3, getMessages());
      }
    }
    else if (type == 7
        && newChild.getName().equals("xml")) {
      if (raw || xmlDeclaration == null) {
        flag = 2;
        xmlDeclaration = (XmlDeclaration) newChild;
      }
      else {
        throw new DomException((short) 3, getMessages());
      }
    }
    else if (type == 10) {
      flag = 3;
      nTemp = docTypeDecl;
      docTypeDecl = (DocumentType) newChild;
    }
    try {
      return super.insertBefore(newChild, refChild, raw);
    }
    catch (xml.dom.DomException e) {
      if (flag == 1) {
        documentElement = eTemp;
      }
      else if (flag == 2) {
        xmlDeclaration = null;
      }
      else if (flag == 3) {
        docTypeDecl = nTemp;
      }
      throw e;
    }
  }

  /**
   * Remove the child node indicated by oldChild from the list of children,
   * and return it to the caller.
   */
  final Node removeChild(Node oldChild, boolean raw) {
    // The fields are compared by identity, so only the exact tracked node clears its field.
    if (documentElement == oldChild) {
      documentElement = null;
    }
    else if (xmlDeclaration == oldChild) {
      xmlDeclaration = null;
    }
    else if (docTypeDecl == oldChild) {
      docTypeDecl = null;
    }

    return super.removeChild(oldChild, raw);
  }

  public final void setVersion(String version) {
    if (xmlDeclaration == null) {
      xmlDeclaration = new XmlDeclaration("1.0", version, null, false);
      // raw is true because xmlDeclaration is already set. Without it, the single-declaration
      // check in insertBefore would throw.
      insertBefore(xmlDeclaration, getFirstChild(), true);
    }
    xmlDeclaration.setVersion(version);
  }

  public final void setEncoding(String enc) {
    if (xmlDeclaration == null) {
      xmlDeclaration = new XmlDeclaration("1.0", null, enc, false);
      insertBefore(xmlDeclaration, getFirstChild(), true);
    }
    xmlDeclaration.setEncoding(enc);
  }

  public final void setStandalone(String standalone) {
    if (xmlDeclaration == null) {
      xmlDeclaration = new XmlDeclaration("1.0", null, null, false);
      insertBefore(xmlDeclaration, getFirstChild(), true);
    }
    xmlDeclaration.parseStandalone(standalone);
  }
}
