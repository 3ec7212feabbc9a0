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
    parser.prologHandler = parser2;
    parser.eventHandler = parser2;
    parser.messages = new ErrorMessages();
    parser2.entityManager = parser.messages;
  }

  public final XmlDocument getDocument() {
    // Stays null until the parser has called onFinish on the builder.
    return parser2.document;  //may return null
  }

  /**
   * The flag is ignored; the message handler is always disabled.
   */
  public final void flushOutput(boolean flag) {
    parser.messages.setEnabled(false);
  }

}
