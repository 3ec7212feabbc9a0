package app.xml.io;

public final class XmlParserFacade extends XmlStreamParser implements MarkupKeywords {

  private DocumentBuilder parser2;

  /**
   * One DocumentBuilder receives content, prolog and other events. Parser and builder share a
   * single ErrorMessages instance.
   */
  public XmlParserFacade() {
    super();
    parser2 = new DocumentBuilder();
    parser.contentHandler = parser2;
    parser.primaryInput = parser2;
    parser.secondaryInput = parser2;
    parser.errorReporter = new ErrorMessages();
    parser2.entityManager = parser.errorReporter;
  }

  /** The parser never validates against a DTD; false is its only mode. */
  public final void setValidating(boolean validating) {
  }

  /** The parser keeps qualified names as they are written; false is its only mode. */
  public final void setNamespaceAware(boolean namespaceAware) {
  }

  public final XmlDocument getDocument() {
    // Stays null until the parser has called onFinish on the builder.
    return parser2.document;  //may return null
  }

  /**
   * The flag is ignored; the message handler is always disabled.
   */
  public final void flushOutput(boolean flag) {
    parser.errorReporter.setEnabled(false);
  }

}
