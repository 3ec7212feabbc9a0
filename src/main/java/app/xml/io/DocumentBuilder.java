package app.xml.io;

import java.util.Hashtable;
import xml.parser.events.ParseException;

/**
 * Builds an XmlDocument from parse events. Open nodes sit on nodeStack, with stackTop at -1 when
 * the stack is empty. Content events assume some node is already on the stack.
 */
public final class DocumentBuilder extends DefaultContentHandler implements MarkupKeywords {

  ErrorMessages messages;

  private String version, standalone, encoding;
  private boolean hasXmlDecl = false;

  private XmlScanner scanner;

  /**
   * Starting depth. startElement doubles the stack when it is full.
   */
  private int stackCapacity = 16;
  private int stackTop;
  private Node[] nodeStack;

  private DocumentType docTypeDecl;
  XmlDocument document;

  private int eventCount = 1;

  private SerialPlaceholder parseContext;

  private boolean ignoreText = false;
  private boolean inDoctype;

  private boolean debugMode = false;

  private boolean namespaceAware = false;

  private boolean skipping = false;
  private int elementDepth = 0;
  private int skipDepth = 0;

  public DocumentBuilder() {
    super();
    messages = new ErrorMessages();
    parseContext = new SerialPlaceholder();
    nodeStack = new Node[stackCapacity];
    stackTop = -1;
    debugMode = isDebugMode();
  }

  public final void characters(char[] buf, int offset, int len) {
    if (skipping == false) {
      // Needs a node on the stack. Text arriving before startDocument or onDocumentType would index -1
      // and throw ArrayIndexOutOfBoundsException.
      Node parent = nodeStack[stackTop];
      parent.appendText(buf, offset, len);
      eventCount++;
      // The results are discarded. In debug mode, scanner must already be set by setScanner, or this
      // throws NullPointerException.
      if (debugMode) {
        scanner.getColumn();
        scanner.getLine();
      }
    }
  }

  /**
   * Appends the characters to the current node.
   *
   * @param buf
   * @param offset
   * @param len
   */
  public final void onCharacters(char[] buf, int offset, int len) {
    if (skipping == false) {
      Node parent = nodeStack[stackTop];
      parent.appendText(buf, offset, len);
      eventCount++;
      if (debugMode) {
        scanner.getColumn();
        scanner.getLine();
      }
    }
  }

  /**
   * Adds a comment node to the current node unless inside the doctype.
   */
  public final void comment(String data) {
    // Comments inside the doctype are dropped. endDoctype clears the flag.
    if (inDoctype == false) {
      CommentNode comment = new CommentNode(data);
      Node parent = nodeStack[stackTop];
      parent.appendChild(comment, true);
      eventCount++;
      if (debugMode) {
        scanner.getColumn();
        scanner.getLine();
      }
    }
  }

  /**
   * Marks the end of the doctype.
   */
  public final void endDoctype() {
    inDoctype = false;
  }

  /**
   * Pops the current node.
   */
  public final void endDocument() {
    // Pops without checking skipping or elementDepth.
    stackTop -= 1;
  }

  /**
   * Pops the current element unless elements are being skipped.
   */
  public final void endElement(Marker tagName) {
    // elementDepth counts every start and end, including skipped elements. When it falls below
    // skipDepth, skipping ends and this end does not pop, because startElement returned before
    // pushing while skipping.
    elementDepth -= 1;
    boolean b = true;
    if (elementDepth < skipDepth) {
      skipping = false;
      skipDepth = 0;
      b = false;
    }
    else if (skipping) {
      b = false;
    }
    if (b) {
      stackTop -= 1;
    }
  }

  /**
   * Reads the debug mode system property.
   *
   * @return The debugMode value
   */
  private static boolean isDebugMode() {
    try {
      // Any exception while reading the property, such as SecurityException, leaves debug mode
      // off.
      String mode = System.getProperty("oracle.xml.parser.debugmode", "false");
      return mode.equals("true");
    }
    catch (Exception mb) {
    }
    return false;
  }

  /**
   * Adds a processing instruction node to the current node unless inside the doctype.
   *
   * @param target
   * @param data
   */
  public final void processingInstruction(String target, String data) {
    if (inDoctype == false) {
      ProcessingInstructionImpl pinode = new ProcessingInstructionImpl(target, data);
      Node parent = nodeStack[stackTop];
      parent.appendChild(pinode, true);
      eventCount++;
      if (debugMode) {
        scanner.getColumn();
        scanner.getLine();
      }
    }
  }

  /**
   * Sets the document type and enters the doctype.
   *
   * @param dt The new documentType value
   */
  public final void onDocumentType(DocumentType dt) {
    inDoctype = true;
    docTypeDecl = dt;
    // With no document yet, the doctype itself becomes the current node.
    if (document != null) {
      document.appendChild(dt, true);
    }
    else {
      nodeStack[++stackTop] = dt;
    }
  }

  /**
   * Sets the scanner.
   *
   * @param s The new scanner value
   */
  public final void setScanner(XmlScanner s) {
    scanner = s;
  }

  /**
   * Stores the values of the XML declaration for the document.
   *
   * @param version
   * @param standalone
   * @param encoding
   */
  public final void xmlDecl(String version, String standalone, String encoding) {
    hasXmlDecl = true;
    this.version = version;
    this.standalone = standalone;
    this.encoding = encoding;
  }

  /**
   * Creates the document and pushes it on the node stack.
   *
   * @exception ParseException
   */
  public final void startDocument()
      throws ParseException {
    // The document exists only from here on, so registerElement in startElement needs startDocument to
    // have run first.
    document = new XmlDocument();
    if (document == null) {
      throw new ParseException(messages.getMessage(180));
    }
    document.messages = messages;
    eventCount++;
    if (debugMode) {
      scanner.getColumn();
      scanner.getLine();
    }
    if (hasXmlDecl) {
      // Cleared so the stored declaration values are applied to one document only.
      hasXmlDecl = false;
      document.setStandalone(standalone);
      document.setEncoding(encoding);
      document.setVersion(version);
    }
    nodeStack[++stackTop] = document;
  }

  /**
   * Creates an element with its attributes, adds it to the current node
   * and pushes it on the node stack.
   *
   * @param tagName
   * @param attrList
   */
  public final void startElement(Marker tagName, RecordTable attrList) {
    ElementNode elem;
    elementDepth += 1;

    if (skipping) {
      return;
    }

    // tagName must be a QNameImpl, or this throws ClassCastException.
    QNameImpl qname = (QNameImpl) tagName;
    elem = new ElementNode(qname.localName, qname.prefix, qname.rawName, qname.namespaceUri);

    eventCount++;
    if (debugMode) {
      scanner.getColumn();
      scanner.getLine();
    }
    Node parent = nodeStack[stackTop];
    if (docTypeDecl != null) {
      docTypeDecl.getElementDecl(elem.localName);
    }
    int size = attrList.size;
    for (int i = 0; i < size; i++) {
      AttributeNode attribute =
          new AttributeNode(attrList.localNames[i],
          attrList.prefixes[i],
          attrList.rawNames[i],
          attrList.namespaceUris[i],
          attrList.values[i]);
      String value = attribute.getContent();
      //namespace declaration
      if ((attribute.prefix == "xmlns")) {
        if (elem.entities == null) {
          elem.entities = new Hashtable(20);
        }
        elem.entities.put(attribute.localPart, value);
      }
      if (attribute.localPart == "xmlns") {
        elem.namespace = value;
      }

      // An attribute whose type is 1 registers this element in the document under its value.
      if (attrList.attrTypes[i] == 1) {
        document.registerElement(value, elem);
      }

      // attach the attribute, replacing one with the same name
      elem.checkNoReadOnlyAncestor();
      if (elem.attributes == null) {
        elem.attributes = new AttributeMap();
        elem.attributes.ownerNode = elem;
      }
      elem.getOwnerDocument();
      AttributeMap attributes = elem.attributes;
      // An attribute already owned by another node is refused with DomException code 10.
      if (attribute.owned && attribute.owner != attributes.ownerNode) {
        throw new DomException((short) 10, attributes.ownerNode.getMessages());
      }
      attributes.ownerNode.checkSameDocument(attribute);
      attributes.ownerNode.checkNoReadOnlyAncestor();
      AttributeNode previous = (AttributeNode) attributes.getNamedItem(attribute.localName);
      // An attribute with the same name replaces the earlier one, which is detached, so for
      // duplicate names the last one wins.
      if (previous != null) {
        attributes.removeElement(previous);
        previous.owner = null;
        previous.owned = false;
      }
      attribute.owner = attributes.ownerNode;
      attribute.owned = true;
      attributes.addElement(attribute);

      eventCount++;
      if (debugMode) {
        scanner.getColumn();
        scanner.getLine();
      }
    }

    // With no namespace declared on this element, it inherits the parent element's namespace.
    if (parent instanceof ElementNode && elem.namespace == null) {
      elem.namespace = ((ElementNode) parent).namespace;
    }

    parent.appendChild(elem, true);

    //push the element on to the element stack
    Node[] temp = null;
    // Grows by doubling and copying. With the starting 16 slots, the 17th push moves the stack
    // into 32 slots.
    if (stackTop < stackCapacity - 1) {
      nodeStack[++stackTop] = elem;
      return;
    }
    temp = nodeStack;
    nodeStack = new Node[stackCapacity << 1];
    System.arraycopy(temp, 0, nodeStack, 0, stackCapacity);
    stackCapacity = stackCapacity << 1;
    nodeStack[++stackTop] = elem;
  }

}
