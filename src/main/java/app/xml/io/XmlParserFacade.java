package app.xml.io;

public final class XmlParserFacade extends XmlStreamParser implements MarkupKeywords {

  private DocumentBuilder builder;

  /**
   * One DocumentBuilder receives content, prolog and other events. Parser and builder share a
   * single ErrorMessages instance.
   */
  public XmlParserFacade() {
    super();
    builder = new DocumentBuilder();
    parser.contentHandler = builder;
    parser.prologHandler = builder;
    parser.eventHandler = builder;
    parser.errorReporter = new ErrorMessages();
    builder.messages = parser.errorReporter;
  }

  /** The parser never validates against a DTD; false is its only mode. */
  public final void setValidating(boolean validating) {
  }

  /** The parser keeps qualified names as they are written; false is its only mode. */
  public final void setNamespaceAware(boolean namespaceAware) {
  }

  public final XmlDocument getDocument() {
    // Stays null until the parser has called startDocument on the builder.
    return builder.document;  //may return null
  }

  /**
   * The flag is ignored; the message handler is always disabled.
   */
  public final void showWarnings(boolean flag) {
    parser.errorReporter.setEnabled(false);
  }

}
