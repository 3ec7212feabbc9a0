package app.xml.io;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import xml.dom.NamedNodeMap;
import xml.parser.events.ParserEventAdapter;

/**
 * Internal XML Parser that drives the DefaultContentHandler.
 *
 */
class XmlDocumentParser implements MarkupKeywords {
  // scanner is a reference to the current input source,
  // it is self if reading from main document and
  // a snapshot if parsing an included file.
  XmlScanner scanner;

  /**
    * Primary document handler.
    */
  ParserEventAdapter prologHandler;

  /**
    * Secondary document handler.
    */
  ParserEventAdapter eventHandler;

  /**
    * Handler receiving the parse events.
    */
  DefaultContentHandler contentHandler;

  ErrorMessages errorReporter;

  // root of location to resolve relative URLs against.
  URL baseUrl;

  DocumentType doctype;

  int includeDepth = 0;

  boolean doctypeSeen; // true when <!DOCTYPE ...> seen

  boolean suppressEntities; // when set, flushText skips the separate leading whitespace pass

  boolean standalone;

	private boolean schemaLoaded=false;

  boolean schemaLocationEnabled = false;

  ElementState context; // current element context

  private ElementState[] contextStack; // used with stackDepth to track nesting
  int stackDepth; // depth of element nesting
  private int maxStackDepth; // maximum depth of element nesting

  private int stackCapacity = 16; // start with small stack but will expand dynamically through array doubling algorithm

	private int[] textRange = new int[2];
	private int[] whitespaceRange = new int[2];

  public XmlDocumentParser() {
    contextStack = new ElementState[stackCapacity];

    stackDepth = -1;
    maxStackDepth = -1;

    doctype = new DocumentType();
  }

  /**
    * Creates a parser sharing the state of an existing parser.
    */
  public XmlDocumentParser(XmlDocumentParser that) {
    this.scanner = that.scanner;

    this.prologHandler = that.prologHandler;
    this.eventHandler = that.eventHandler;

    this.errorReporter = that.errorReporter;

    this.contentHandler = that.contentHandler;

    this.baseUrl = that.baseUrl;

    this.contextStack = that.contextStack;
    this.context = that.context;
    this.stackDepth = that.stackDepth;
    this.maxStackDepth = that.maxStackDepth;
    this.stackCapacity = that.stackCapacity;

    this.doctype = that.doctype;

    this.standalone = that.standalone;

    this.suppressEntities = that.suppressEntities;

    this.doctypeSeen = that.doctypeSeen;

    this.schemaLocationEnabled = that.schemaLocationEnabled;
  }

  final void bindPrefix(String prefix, String local, String value) {
    if (local == "xmlns" || prefix == "xmlns") {
      // xmlns encountered (namespace binding)
      if (context.entities == null)
        context.entities = new Hashtable(20);

      context.entities.put(local, value.intern());
    }
  }


  /**
    * This method is called as the last part of processing a new
    * element start tag (after all attributes have been processed).
    */
  void applyAttributeDefaults() {
    NamedNodeMap ed;

    if ( context.declaration != null &&
           ( ed = context.declaration.getItemMap() ) != null) {

      int count = ed.getLength();

      for (int index = 0; index < count; index++) {
        AttributeDecl ad = (AttributeDecl)ed.item(index);
        String raw = ad.localName;

        int pos;
        if ((pos = context.attributes.indexOfRawName(raw)) == -1) { // no value given
          if (ad.defaultValue != null) { // but the attribute has a default value
            // we have an attribute with a default value
            bindPrefix(ad.prefix, ad.localPart, ad.defaultValue);
            // add default value to attribute list
            context.attributes.add(ad.prefix, ad.localPart, raw, ad.defaultValue, false, ad.attrType);
          }
        } else {
          // we have a value for this attribute, record the type from the declaration
          context.attributes.attrTypes[pos] = ad.attrType;
        }
      }
    }
  }


  void finishDocument(ErrorMessages mf) { }

  /**
    * Calculate the base URL to resolve relative URLs with.
    */
  private URL getBaseUrl() throws MalformedURLException {
    // if we are still in original file and the user has
    // set a basepath then resolve against that
    if ( scanner.isRootLevel() &&
         baseUrl != null) {
      return baseUrl;
    }

    // otherwise, resolve relative to current systemid
    return new URL(scanner.getPublicId());
  }


  /**
    * Load and instantiate an XML Schema parser and make it the
    * current handler.
    *
    * @return parser instantiated.
    */
  private DefaultContentHandler loadSchemaParser() throws XmlException {
    DefaultContentHandler xsdParser = null;

    // No need to create another parser if this one is already an XSD Parser
    String className = contentHandler.getClass().getName();

    if (className.equals("oracle.xml.parser.schema.XSDParser")) {
      xsdParser = contentHandler;
    }
    else {
      // create the new parser
      try {
        xsdParser = XsdLoader.newXsdParser();
      }
      catch (Exception e) {
        xsdParser = null;
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessageWithArg(2001, e.getMessage()),
                                 2001, 1,
                                 false);
      }
      if (xsdParser != null) {
        // Establish new parser as the current XML Parser handler
        xsdParser.setScanner(scanner); // config the XSD parser
      	contentHandler = xsdParser;
      }
    }

    return xsdParser;
  }


  void reset() {
    doctypeSeen = false; // indicate that a DOCTYPE declaration may now occur

    if (scanner != null) scanner.close();

    // don't discard doctype if standalone document (internal DTD)
    if (! standalone) {
      doctype = new DocumentType();
    }
    else {
      doctypeSeen = true;
    }

    stackDepth = -1; // ready for root element (reset stack depth)

    errorReporter.reset();
  }


  /**
    * Parses an ATTLIST decl within a DTD subset area.
    */
  void parseAttlistDecl() throws XmlException, IOException {
      String elementName = null; // the elementName for the attribute to be associated with
      ElementDecl ed;             // element declaration
    String names[] = new String[2];

    scanner.requireSpace();

    // element name identifies the element the attribute applies to
    elementName = scanner.readQName();

    ed = doctype.getElementDecl(elementName);   // find the element decl this
                                          // attribute definition applies to

    boolean currentWhiteSpace = scanner.skipSpaces();

    while (currentWhiteSpace && !scanner.consumeChar('>')) { // parse "attdef* >"
        boolean parseEnumeration = false;
        String attribName = null;
        String type = null;
        AttributeDecl attr = null;
      // was whitespace before '>'

      attribName = scanner.readQNameParts(names); // attribute name

      scanner.skipSpaces();

      if (scanner.consumeChar('(')) { // parse "attType"
        // enumerated type
        parseEnumeration = true;
      }
      else {
        // check for standard types
        if ((type = scanner.readQName()) == "ID") { // ID
          attr = new AttributeDecl(attribName, names[0], names[1], 1);
        }
        else if (type == "NOTATION") {
          parseEnumeration = true;

          // parse "NOTATION"
          scanner.requireSpace();
          if (! scanner.consumeChar('(')) {      // parse '('
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessageWithArg(100, "("),
                                     100, 0,
                                     false);
          }
        }
      }
      if (parseEnumeration) {
        scanner.skipPast(')'); // skip the enumeration up to ')'
      }

      // default declaration
      scanner.requireSpace();

      if (scanner.consumeChar('#')) {
        if (!scanner.matchChars(KW_FIXED, 0, KW_FIXED.length)) {
          scanner.skipQName(); // read rest of the '#' keyword
        }
        else {
          if (attr == null) {
            attr = new AttributeDecl(attribName, names[0], names[1], 0);
          }
          attr.defaultKind = 3;
          scanner.requireSpace();
        }
      }
      int value;
      if ((value = scanner.peekChar()) == '\'' ||
          value == '"') { // parse "'" AttValue "'"
        if (attr == null) {
          attr = new AttributeDecl(attribName, names[0], names[1], 0);
          attr.defaultKind = 0;
        }
        attr.defaultValue = parseQuotedValue();
      }
      if (attr != null) {
        if (ed == null) {
          // this is the first time this element "attribute(s)" have been declared
          ed = new ElementDecl(elementName, (byte) 2);
          doctype.addElementDecl(ed);
        }

        // WARNING: first encountered attribute prevails
        if (ed.indexOfItem(attribName) == -1) {
          ed.addItem(attr); // store the parsed attDef Name
        }
      }
      currentWhiteSpace = scanner.skipSpaces();
    }
    if (!currentWhiteSpace && !scanner.consumeChar('>')) {
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessageWithArg(100, ">"),
                               100, 0, false);
    }
  }


  /**
    * Parses an attribute within a start tag.
    *
    * @Precondition:  Scanner is positioned at the first
    *  character of the qualified attribute name.
    *
    * The attributes, including namespace declarations,
    * are added to the current element context.
    *
    */
  void parseAttribute() throws XmlException, IOException {
    String names[] = new String[2];
    String name;
    String prefix;
    String local;
    String value;

    name = scanner.readQNameParts(names);
    prefix = names[0];
    local = names[1];

    scanner.skipSpaces();
    if (! scanner.consumeChar('=')) {
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessage(122),
                               122, 0,
                               false);
    }

    scanner.skipSpaces();

    value = parseQuotedValue();

		if (schemaLocationEnabled && !schemaLoaded && local.equals("schemaLocation")) {
			loadSchemas(value);
		}

    bindPrefix(prefix, local, value);

    int pos;
    if ((pos = context.attributes.indexOfRawName(name)) == -1) {
      context.attributes.add(prefix, local, name, value, true, 0);
    }
    else {
      // record an error
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessage(124),
                               124, 0,
                               false);
    }
  }


  private String parseEntityRefText() throws XmlException, IOException {
    String scratch = "", value, xxxref;

    EntityReference ed;
    if ((ed = scanner.readEntityRef(false)) == null) {
      return "";
    }

    if (ed.publicId != null) {
      // record error external entities not allowed in attributes
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessage(127),
                               127, 0,
                               false);
      return "";
    }

    if (ed.getLength() == -1) {
      return ed.getValue();
    }

    if (! scanner.expandEntity(ed)) {
      return "";
    }

    do {
      value = scanner.readAttrValue(65535);
      scratch = scratch.concat(value);

      if (scanner.isAtEnd()) {
        scanner.popSource();
        break;
      }
      else if (scanner.consumeChar('<')) {
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessage(126),
                                 126, 0,
                                 false);
      }
      else if (scanner.consumeChar('&')) {
        xxxref = parseEntityRefText();
        scratch = scratch.concat(xxxref);
      }
    } while (true);

    return scratch;
  }

  /* [10] AttValue ::= '"' ([^<&"] | Reference)* '"' | "'" ([^<&'] | Reference)* "'"
       [67] Reference ::= EntityRef | CharRef - parse the AttValue */

  final String parseQuotedValue() throws XmlException, IOException {
    String name = "";
    String value, xxxref;
    int ch;

    if (((ch = scanner.readChar()) != '"') && ch != '\'') {
        errorReporter.recordFrom(scanner, errorReporter.getMessage(125), 125, 0, true);
    }

    while (true) {
      value = scanner.readAttrValue(ch);
      name = name.concat(value);

      if (scanner.consumeChar(ch)) { // parse the single or double quote
        break;
      }
      else if (scanner.consumeChar('<')) {
        errorReporter.recordFrom(scanner, errorReporter.getMessage(126),
          126, 0, false);
      }
      else if (scanner.consumeChar('&')) {
        xxxref = parseEntityRefText();
        name = name.concat(xxxref);
      }
      else if (scanner.isAtEnd()) {
          errorReporter.recordFrom(scanner, errorReporter.getMessage(193), 193, 0, true);
          break;
      }
    }

    return name;
  }


  private void parseComment() throws XmlException, IOException {
    // Preconditon:  scanner is after the comment opening
    //
    String cmm = scanner.readComment();
    contentHandler.comment(cmm);
  }


  /**
    * Parses doctype decl, external subset and assuming present
    * internal subset, the markup decls.
    *
    * This is the top-level procedure for parsing an entire doctype declaration.
    */
  final void parseDoctypeDecl() throws XmlException, IOException {
    if (!scanner.matchChars(DECL_OPEN, 0, DECL_OPEN.length)) return;

    if (!scanner.matchChars(KW_DOCTYPE, 0, KW_DOCTYPE.length)) {
      // match "[28] doctypedec '<!DOCTYPE' S Name (S ExternalID)? S? ('[' markupdecl ']' S?)? '>'
      errorReporter.recordFrom(scanner, errorReporter.getMessageWithArg(100, "DOCTYPE"), 100, 0, true);
    }

    doctypeSeen = true; // indicate that a DOCTYPE has been encountered

    scanner.requireSpace();                // [1] S

    String element = scanner.readQName(); // [2] Name

    doctype.setName(element);
      contentHandler.onDocumentType(doctype);

    if (scanner.skipSpaces()) {

      if (scanner.matchChars(KW_PUBLIC, 0, KW_PUBLIC.length)) { // PUBLIC ExternalID
        scanner.requireSpace();

        doctype.docSystemId = scanner.readQuotedLiteral();  // public id literal

        scanner.requireSpace();

        doctype.docPublicId = scanner.readQuotedLiteral();  // system literal

        scanner.skipSpaces();
      } else if (scanner.matchChars(KW_SYSTEM, 0, KW_SYSTEM.length)) { // SYSTEM ExternalID
        scanner.requireSpace();

        doctype.docPublicId = scanner.readQuotedLiteral();  // system literal

        scanner.skipSpaces();
      } // end ExternalID

    }

    if (scanner.consumeChar('[')) {  // internal subset
        parseMarkupDecls();
    }

    if (!scanner.consumeChar('>')) {     // consumes ">"
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessage(191),
                               191, 0,
                               false);
    }

    // if an external subset is given then record its location;
    // the external subset itself is not loaded
    if (doctype.docPublicId != null &&
        ! standalone) {

      // resolve against the base URL
      try {
        URL url = new URL(getBaseUrl(), doctype.docPublicId);
        doctype.docPublicId = url.toString();
      } catch (MalformedURLException mf) {
      }
    }


    contentHandler.endDoctype();  // doctype finished
  }

  /**
    * @Precondition  Element name start found by scanner.
    * @Postcondition Start element and characters delivered to context.
    *   Context is left pointing to handler for end element verification.
    *
    * Element parsing begins at established pointer.
    * Whitespace and character data are passed on (including entity
    * references) until the next markup is found.
    */
  final QNameImpl parseElement() throws XmlException, IOException {
    String[] names = new String[2];

    String name;
    String prefix;
    String suffix;

    while (true) {
      // check element name
      name = scanner.readQNameParts(names);
      prefix = names[0];
      suffix = names[1];
      pushContext(prefix, suffix, name);

      do {
        scanner.skipSpaces();

        if (scanner.consumeChar('>')) {     // consumes > and leaves the cursor to the first char of content
          break;
        }

        if (scanner.matchChars(EMPTY_TAG_CLOSE, 0, EMPTY_TAG_CLOSE.length)) { // empty element
          context.closed = true;
          break;
        }

        parseAttribute();
      } while (true);
      applyAttributeDefaults();

      //
      // namespace processing for element
      //

      QNameImpl qn = context.tag;

      if (qn.prefix
        != "") {
        qn.namespaceUri = resolvePrefix(qn.prefix);
        // Must be sure this has a namespace binding
        if (qn.namespaceUri == "") {
            errorReporter.recordFrom(scanner,
                    errorReporter.getMessageWithArg(129, qn.prefix),
                    129, 1, false);
        }
      } else {
        // Element with no prefix is default namespace
        qn.namespaceUri = resolvePrefix("xmlns");
      }

      //
      // namespace processing for attributes
      //

      // Attributes with no prefix do not have a namespace assigned
      RecordTable rt = this.context.attributes;
      for (int i = 0; i < rt.size; i++)
      {
          String xprefix = rt.prefixes[i];
          if (xprefix != "")
          {
              if (xprefix == "xmlns")
                  rt.namespaceUris[i] = "xmlns";
              else
                  rt.namespaceUris[i] = resolvePrefix(xprefix);
              // Must be sure this has a namespace binding
              if (rt.namespaceUris[i] == "")
                  errorReporter.recordFrom(scanner,
                      errorReporter.getMessageWithArg(129, xprefix),
                      129, 1, false);
          }
      }

      contentHandler.startElement(context.tag, context.attributes);

      if (context.closed == true) {
        // No need for whitespace handling in this case
        contentHandler.endElement(context.tag);

        popContext();
        if (stackDepth == -1) {
          return contextStack[0].tag;
        }
      }

      // ELEMENT CONTENT HANDLING LOOP
      while (stackDepth >= 0) {
          flushText();

        if (scanner.consumeChar('&')) {     // is entity reference
          EntityReference ed;
          char[] text;
          boolean noError;

          if ((ed = scanner.readEntityRef(false)) == null) {
            noError = false;
          } else if (ed.getLength() == -1) {
            // internal character
            text = new char[1];

            text[0] = (ed.getTextContent() == null) ?
              ed.character : ed.getTextContent().charAt(0);
            passCharacters(text, 0, 1);
            noError = false;
          }
          else if (ed.notation != null) {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessage(128),
                                     128, 0,
                                     false);
            noError = false;
          }
          else if (ed.publicId != null) {
            // external entities are not loaded
            noError = false;
          }
          else {
            noError = scanner.expandEntity(ed); // expand entity by pushing source on main parser
          }

          // an expanded entity adds one source level to the element
          if (noError) context.depth++;
          continue;
        }

                // look for open/close tags, comments, cdata, etc
                if (scanner.matchChars(END_TAG_OPEN, 0, END_TAG_OPEN.length)) { // end tag
          QNameImpl qi = context.tag;
          String locName;
          prefix = "";

          locName = scanner.readName();

          if (scanner.consumeChar(':')) {
            prefix = locName;

            locName = scanner.readName();
          }

          if ((prefix != qi.prefix) ||
              (locName != qi.localName)) {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessageWithArg(121,context.tag.rawName),
                                     121, 0,
                                     false);
          }

          scanner.skipSpaces();

          if (!scanner.consumeChar('>')) {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessage(123),
                                     123, 0,
                                     false);
          }

          if (context.depth != 0) {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessage(120),
                                     120, 0,
                                     false);
          }

          contentHandler.endElement(context.tag);

          popContext();

          if (stackDepth == -1) {
            return contextStack[0].tag;  // exit parseElement
          }
        }

          // processing instruction
        else if (scanner.matchChars(PI_OPEN, 0, PI_OPEN.length)) {
          parseXmlDecl();
        }

        // comment
        else if (scanner.matchChars(COMMENT_OPEN, 0, COMMENT_OPEN.length)) {
          parseComment();
        }

        // CDATA section
        else if (scanner.matchChars(CDATA_OPEN, 0, CDATA_OPEN.length)) {
          char[] txt = scanner.readCdataSection(textRange);
          if (textRange[1] != 0) {
                    contentHandler.characters(txt, textRange[0], textRange[1]);
          }
        }

        // some other tag: a child element start
        else if (scanner.consumeChar('<')) {
          break;
        }

        // end of an expanded entity
        else if (scanner.isAtEnd()) {
          scanner.popSource();
          context.depth--;
        }
      }
    }
  }


  /**
    * Skips an ELEMENT declaration: the name is read and the content
    * model is ignored up to the closing '>'.
    *
    * <!ELEMENT NMTOKEN ANY>        (1b)
    * <!ELEMENT NMTOKEN (PCDATA)>   (1c)
    * <!ELEMENT NMTOKEN EMPTY>      (1c)
    * <!ELEMENT NMTOKEN (inner)>         (2a)
    * <!ELEMENT NMTOKEN (inner)*>        (2b)
    * <!ELEMENT NMTOKEN (inner)?>        (2c)
    * <!ELEMENT NMTOKEN (inner)+>        (2d)
    */
  void parseElementDecl() throws XmlException, IOException {
    // preconditon:  just after "!ELEMENT" in buffer

    // next:
    scanner.requireSpace();

    // pickup new element
    scanner.skipQName();

    // require a space
    scanner.requireSpace();

    // scan until we find ">" (ignore errors)
    scanner.skipPast('>');
  } // end parseElementDecl()

  /**
    * Parses an ENTITY declaration and records it in the doctype.
    *
    * @return the declared entity
    */
  EntityReference parseEntityDecl() throws XmlException, IOException {
    boolean param = false;
    boolean ext = false;

    scanner.requireSpace();

    param = scanner.parsePercentRef();

    // record name
    String name = scanner.readQName();

    EntityReference ed;

    if ((ed = doctype.getEntity(name, param)) != null) {
      //
      // duplicate entity
      //
      errorReporter.recordFrom(scanner, errorReporter.getMessageWithArg(116, name),
        116, 2, false);
      ed = new EntityReference(name, param);

      if (standalone) {
        doctype.addEntity(ed, param);
        if (includeDepth > 0) {}
      }
    }
    else {
      // create new entity
      ed = new EntityReference(name, param);

      // record the entity
      doctype.addEntity(ed, param);
    }

    scanner.requireSpace();

    if (scanner.matchChars(KW_PUBLIC, 0, KW_PUBLIC.length)) {      // PUBLIC
      ext = true;
      scanner.requireSpace();

      ed.systemId = scanner.readQuotedLiteral(); // public id literal
      scanner.requireSpace();

      ed.publicId = scanner.readQuotedLiteral(); // system literal
    }
    else if (scanner.matchChars(KW_SYSTEM, 0, KW_SYSTEM.length)) { // SYSTEM
      ext = true;

      scanner.requireSpace();

      ed.publicId = scanner.readQuotedLiteral(); // system literal
    }

    if (ext) {
      // resolve the system literal against the base URL
      try {
        URL url = new URL(getBaseUrl(), ed.publicId);
        ed.publicId = url.toString();
      } catch (MalformedURLException mf) {
      }

      boolean validSkip = scanner.skipSpaces();

      if (scanner.matchChars(KW_NDATA, 0, KW_NDATA.length)) { // NDATA
        if (!validSkip) {
          errorReporter.recordFrom(scanner,
                                   errorReporter.getMessage(190),
                                   190, 0,
                                   false);
        }

        //  recognized as "[76]"
        if (param) {
          errorReporter.recordFrom(scanner,
                                   errorReporter.getMessage(117),
                                   117, 0,
                                   false);
        }

        scanner.requireSpace();

        ed.notation = scanner.readQName();

        // test for external unparsed entity (reference only)
        if (!param &&
            ed.notation == null) {
          errorReporter.recordFrom(scanner,
                                   errorReporter.getMessage(118),
                                   118, 0,
                                   false);
        }
      }
    }
    else {
      //
      // internal entity definition (that may contain entity references)
      // entity values are parsed here
      String value = parseEntityValue();

      ed.nodeValue = value;
    }

    scanner.skipSpaces();

    if (! scanner.consumeChar('>')) {
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessageWithArg(100, ">"),
                                 100, 0,
                                 false);
    }

    return ed;
  } // end parseEntityDecl()


  /** Expands a parameter entity reference inside an entity value.

      [69] PEReference ::= '%' Name ';'
    */
  private String parsePercentRef() throws XmlException, IOException {
    String scratch = "", value, xxxref;

    EntityReference ed;
    if ((ed = scanner.readEntityRef(true)) == null) {
      return "";
    }

    if (ed.getLength() == -1) {
      return ed.getValue();
    }

    if (ed.publicId != null) {
      // external parameter entities are not loaded
      return "";
    }

    if (! scanner.expandEntity(ed)) {
        return "";
    }

    do {
        value = scanner.readUntilPercentOrChar(65535);  // read until end of buffer
        scratch = scratch.concat(value);

      if (scanner.consumeChar('%')) {
        xxxref = parsePercentRef();
        scratch = scratch.concat(xxxref);
      }
      else if (scanner.isAtEnd()) {
        scanner.popSource();
        return scratch;
      }
    } while (true);
  }

  /**
    * @Precondition: scanner should be situated '"' or '\''.
    * <!ENTITY % NMTOKEN "xmltoken" >        (1b) - '"' var '"'
    * <!ENTITY % NMTOKEN "CDATE" >           (1b) - '"' var '"'
    */
  private String parseEntityValue() throws XmlException, IOException {
    String name = "";
    String value, xxxref;
    int ch;

    if (((ch = scanner.readChar()) != '"') && (ch != '\'')) {
        errorReporter.recordFrom(scanner, errorReporter.getMessage(119), 119, 0, true);
    }

    // Attempt to parse the entity value
    do {
      value = scanner.readUntilPercentOrChar(ch);
      name = name.concat(value);

      if (scanner.consumeChar(ch)) { // parse the single or double quote
          break;
      } else if (scanner.consumeChar('%')) {    // nonterminal [69]
        xxxref = parsePercentRef();
        name = name.concat(xxxref);
      } else if (scanner.isAtEnd()) {
          errorReporter.recordFrom(scanner, errorReporter.getMessage(193), 193, 0, true);
          break;
      }
    } while (true);

    return name;
  }

  private void parseMarkupDecls() throws XmlException, IOException {
    // call can be made reentrantly within included PE's

    scanner.skipSpaces();

    while (!scanner.isAtEnd()) {
      if (scanner.matchChars(DECL_OPEN, 0, DECL_OPEN.length)) { // markup declaration
        if (scanner.matchChars(KW_ELEMENT, 0, KW_ELEMENT.length)) { // ELEMENT

          parseElementDecl();

        }
        else if (scanner.matchChars(KW_ATTLIST, 0, KW_ATTLIST.length)) { // ATTLIST

          parseAttlistDecl();

        }
        else if (scanner.matchChars(KW_ENTITY, 0, KW_ENTITY.length)) { // ENTITY

          parseEntityDecl();

        }
        else if (scanner.matchChars(KW_NOTATION, 0, KW_NOTATION.length)) { // NOTATION

          parseNotationDecl();

        }
        else if (scanner.matchChars(COMMENT_OPEN, 2, COMMENT_OPEN.length - 2)) { // comment

          parseComment();
        }
        else if (includeDepth > 0 &&
                 scanner.consumeChar('[')) { // conditional section (external subset only)

          scanner.skipSpaces();

          if (scanner.matchChars(KW_INCLUDE, 0, KW_INCLUDE.length)) {  // INCLUDE

            scanner.skipSpaces();

            if (!scanner.consumeChar('[')) { // moving past "["
              errorReporter.recordFrom(scanner,
                                       errorReporter.getMessage(114),
                                       114, 0,
                                       false);
            }

            parseMarkupDecls();

            if (!scanner.matchChars(SECTION_CLOSE, 1, SECTION_CLOSE.length - 1)) {  // moving past the section end
              errorReporter.recordFrom(scanner,
                                       errorReporter.getMessage(115),
                                       115, 0,
                                       false);
            }
          }
          else if (scanner.matchChars(KW_IGNORE, 0, KW_IGNORE.length)) {  // IGNORE

            scanner.skipMisc();
          }
          else {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessageWithArgs(101, "IGNORE", "INCLUDE"),
                                     101, 0,
                                     false);

            scanner.skipMisc();
          }
        }
      }
      else if (scanner.matchChars(PI_OPEN, 0, PI_OPEN.length)) { // processing instruction
        parseXmlDecl();
      }
      else if (scanner.consumeChar('%')) {// resolve and expand Entity
        EntityReference ed;
        if ((ed = scanner.readEntityRef(true)) == null) {
          scanner.skipSpaces();
          continue;
        }

        if (ed.publicId == null && scanner.expandEntity(ed)) {
          // parse the declarations of the expanded entity
          parseMarkupDecls();

          scanner.popSource();
        } else {
          scanner.skipSpaces();
          continue;
        }
      }
      else if (scanner.consumeChar(']')) { // end of the internal subset or section
        break;
      }
      else {
        scanner.skipSpaces();
        if (scanner.isAtEnd()) break;
        errorReporter.recordFrom(scanner, errorReporter.getMessage(192), 192, 0, true);
      }
      scanner.skipSpaces();
    }
  }

  /**
   * Skips whitespace, processing instructions and comments until the
   * next significant data to be parsed is found.
   */

  final void skipMisc() throws XmlException, IOException {
      while (true) {
          scanner.skipSpaces();
          if (scanner.matchChars(PI_OPEN, 0, PI_OPEN.length)) { // processing instruction
          parseXmlDecl();
          continue;
        }
        if (!scanner.matchChars(COMMENT_OPEN, 0, COMMENT_OPEN.length)) {
            return;
        }
        parseComment();
      }
  }


  // Preconditon:  scanner is just after '<!NOTATION'
  //
  void parseNotationDecl() throws XmlException, IOException {
    // next:
    scanner.requireSpace();

    // pickup new element
    scanner.skipQName();

    scanner.skipSpaces();

    if (scanner.matchChars(KW_PUBLIC, 0, KW_PUBLIC.length)) {  // 'PUBLIC'
      scanner.requireSpace();

      scanner.skipQuotedLiteral(); // public id literal
      boolean validSkip = scanner.skipSpaces();
      if (! scanner.consumeChar('>')) { // an optional system literal follows
        if (! validSkip) {
          errorReporter.recordFrom(scanner,
                                   errorReporter.getMessage(190),
                                   190, 0,
                                   false);
        }

        scanner.skipQuotedLiteral();       // system literal

        scanner.skipSpaces();

        if (! scanner.consumeChar('>')) {
          errorReporter.recordFrom(scanner,
                                   errorReporter.getMessageWithArg(100, ">"),
                                   100, 0,
                                   false);
        }
      }

    } else if (scanner.matchChars(KW_SYSTEM, 0, KW_SYSTEM.length)) {  // 'SYSTEM'

      scanner.requireSpace();

      scanner.skipQuotedLiteral();

      scanner.skipSpaces();

      if (! scanner.consumeChar('>')) {
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessageWithArg(100, ">"),
                                 100, 0,
                                 false);
      }
    } else {

      errorReporter.recordFrom(scanner,
                               errorReporter.getMessageWithArgs(101, "PUBLIC", "SYSTEM"),
                               101, 0, true);
    }
  }


  // Preconditon:  scanner is just after the processing instruction opening
  private void parseXmlDecl() throws XmlException, IOException {
    String lowcase, ver;

      boolean warn = false;

      ver = scanner.readQName();
      lowcase = ver.toLowerCase();

      if (lowcase.startsWith("xml") &&
          ver != "xml-stylesheet") {
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessage(109),
                                 109, 0,
                                 false);
        warn = true;
      }

      boolean validSkip = scanner.skipSpaces();

      String value = scanner.readPI();

      if (!validSkip &&
          value.length() != 0) {
        errorReporter.recordFrom(scanner,
                                 errorReporter.getMessage(190),
                                 190, 0,
                                 false);
      }

      // report the instruction unless its target is reserved
      if (! warn) {
        contentHandler.processingInstruction(ver, value);
      }
  }

  void parseRootElement() throws XmlException, IOException {
    if (scanner.consumeChar('<')) { // is start tag
      // preconditon:   scanner is right after '<' in markup
      // postcondition: context will indicate closed element and
      //                cursor will be after the '<' of the element
      //                encountered at the end ('>' of the closing
      //                tag was removed)

      parseElement();  // recursive procedure here

    } else {
      // need to find root element before anything else is processed
      errorReporter.recordFrom(scanner,
                               errorReporter.getMessage(108),
                               108, 0,
                               true);
    }
  }

  void flushText() throws XmlException, IOException {
        // before entering a new item state we need to
        // package stored whitespace information and flush them
        // before the current characters are sent.
      boolean noAdvance = false;
      char[] whiteSpaceText;
      if (!suppressEntities) {
          whiteSpaceText = scanner.readSpaces(whitespaceRange);

          if (whitespaceRange[1] != 0) {
              int lastChar = scanner.peekChar();

              // if next tag is '<'
              if (lastChar == '<') {
                  noAdvance = true;
              } else {
                  passCharacters(whiteSpaceText, whitespaceRange[0], whitespaceRange[1]);

                  char[] newText = scanner.readCharData(textRange);

                  if (textRange[1] != 0) {
                      this.passCharacters(newText, textRange[0], textRange[1]);
                  }
              }
          }
      }

      if (!noAdvance) {
          char[] charData = scanner.readCharData(whitespaceRange);

          if (whitespaceRange[1] != 0) {
              passCharacters(charData, whitespaceRange[0], whitespaceRange[1]);
          }
      }
  }


  ElementState popContext() {
    ElementState result;

    result = context;

    stackDepth--;

    if (stackDepth >= 0) {
      context = contextStack[stackDepth];
    } else {
      context = null; // eliminate ref to context
    }

    return result;
  }


  /**
    * Invoke the Schema Loader to load the Schema files indicated
    * in the list of schema locations.
    *
    * @param schemaLocation A string containing a list of
    * space separated tokens formed as:
    * <namespace> <url>
    *
    * For example:
    *   org.example.schemas http://www.example.org/schema1.xsd
    */
  final void loadSchemas(String schemaLocation) throws XmlException {
    char[] text = schemaLocation.toCharArray();
    int idx = 0;
    int startIdx;
    int len = text.length;
    String namespace;
    String url;
		Supplier sl = null;

		try {
			// Get schema loader object - it loads the schemas
			sl = XsdLoader.newXsdBuilder();
		}
		catch (Exception ex) {
			sl = null;
			errorReporter.recordFrom(scanner,
                               errorReporter.getMessageWithArg(2001, ex.getMessage()),
                               2001, 1,
                               false);
		}

		while (sl != null) {
      // find next namespace string
      for (; (idx < len) && (text[idx] == ' '); idx++) { } // skip ws
      if (idx >= len) break;
      startIdx = idx;
      for (; (idx < len) && (text[idx] != ' '); idx++) { } // skip token
      if (idx >= len) break;
      namespace = new String(text, startIdx, idx-startIdx);

      // find url string
      for (; (idx < len) && (text[idx] == ' '); idx++) { } // skip ws
      if (idx >= len) break;
      startIdx = idx;
      for (; (idx < len) && (text[idx] != ' '); idx++) { } // skip token
      url = new String(text, startIdx, idx-startIdx);

      try {
        // URL test first
        // Produce MalformedURLException if url is not valid
        URL testurl = new URL(getBaseUrl(), url);

        // Invoke implementation of Schema Loader object
				Object runner = sl.get();
				schemaLoaded = true;

        DefaultContentHandler xp = null;

        if(runner != null ) {
            // attempt to create schema parser
            try {
               xp = loadSchemaParser();
            } catch (Exception xe) {
                xp = null;
             }
             if (xp != null) {
                 schemaLocationEnabled = true;
            }
        }
      } catch (Exception e) {
         try {
            errorReporter.recordFrom(scanner,
                                     errorReporter.getMessageWithArgs(2000,
                                                                        namespace,
                                                                        url),
                                     2000, 1,
                                     false);
         } catch (Exception xe) {
              // ignored
         }
			}
    }
  }

	private boolean parseExternalSource(String sysid, String pubid)
	throws XmlException, IOException {

    try {
      URL url = new URL(sysid);

      scanner.pushUrl(url, sysid, pubid);

      return true;
    }
    catch (MalformedURLException e) {
      errorReporter.recordFromWithCause(scanner,
                                        errorReporter.getMessageWithArg(112, sysid),
                                        112, e, 0, true);
    }

    return false;
	}


  void pushContext(String prefix, String suffix, String rawName) {
        ElementState ad;
        ElementDecl ed = doctype.getElementDecl(rawName);

        stackDepth++;

        if (stackDepth > maxStackDepth) {
            if (stackDepth >= stackCapacity) {
                ElementState[] nstack;

                nstack = new ElementState[(stackCapacity << 1)];
                System.arraycopy(contextStack, 0, nstack, 0, stackCapacity);
                contextStack = nstack;
                stackCapacity = (stackCapacity << 1);
            }

            context = new ElementState(prefix, suffix, rawName, ed);
            ad = contextStack[stackDepth] = context;
            maxStackDepth++;
        } else {
            // reuse the state object left at this depth
            context = contextStack[stackDepth];
            ad = context;

            QNameImpl qi = ad.tag;
            qi.prefix = prefix;
            qi.localName = suffix;
            qi.rawName = rawName;
            qi.namespaceUri = "";

            RecordTable rt = ad.attributes;
            rt.size = 0;

            ad.entities = null;
            ad.declaration = ed;
            ad.closed = false;
            ad.index = 0;
            ad.depth = 0;
        }
  }


    // Forwards character data to the content handler.
    //
    void passCharacters(char[] txt, int offset, int length) {
        contentHandler.onCharacters(txt, offset, length);
    }

    /* Resolve a prefix to a namespace.  The top most value is scanned
     * first and then and the value is obtained or the stack is popped.
     * precondition: the prefix is not null.
     * postcondition: return an absolute URI or the empty string
     */
    private String resolvePrefix(String prefix)
    {
        int n = stackDepth;
        String value = null;
        if (prefix == "xml")    // Hardcode this mapping
            return "http://www.w3.org/XML/1998/namespace";

        while (n >= 0)
        {
            ElementState state = contextStack[n];

            if (state.entities != null)
            {
                value = (String)state.entities.get(prefix);
            }

            if (value != null)
                break;
            n--;
        }
        return (value != null) ? value : "";
    }
}
