package app.xml.io;

import xml.parser.events.ParserEventAdapter;
import xml.parser.events.ParseException;

/**
 * Base handler whose callbacks all do nothing. Subclasses override only the events they care
 * about, and any event left alone is silently dropped.
 */
public class DefaultContentHandler
    extends ParserEventAdapter
    implements ErrorSink {

  /**
   * Receives a chunk of character data. Does nothing by default.
   *
   * @param chars  The characters.
   * @param start  The start position in the array.
   * @param length The number of characters to read from the array.
   */
  public void characters(char[] chars, int start, int length) {
  }

  /**
   * Receives a second kind of character data. Does nothing by default.
   *
   * @param chars
   * @param start
   * @param length
   */
  public void onCharacters(char[] chars, int start, int length) {
  }

  /**
   * Receives a comment. Does nothing by default.
   *
   * @param data
   */
  public void comment(String data) {
  }

  /**
   * Receives the end of the document type. Does nothing by default.
   */
  public void endDoctype() {

  }

  /**
   * Receives the end of the document. Does nothing by default. Subclasses that keep a node stack
   * use it to pop.
   */
  public void endDocument() {
  }

  /**
   * Receives the end of an element. Does nothing by default.
   *
   * @param marker
   */
  public void endElement(Marker marker) {
  }

  /**
   * Receives a processing instruction. Does nothing by default.
   *
   * @param target
   * @param data
   */
  public void processingInstruction(String target, String data) {
  }

  /**
   * Receives the document type. Does nothing by default.
   *
   * @param doctype
   */
  public void onDocumentType(DocumentType doctype) {
  }

  /**
   * Receives the scanner. Does nothing by default.
   *
   * @param scanner
   */
  public void setScanner(XmlScanner scanner) {
  }

  /**
   * Receives the values of the XML declaration. Does nothing by default.
   *
   * @param version
   * @param standalone
   * @param encoding
   */
  public void xmlDecl(String version, String standalone, String encoding) {
  }

  /**
   * Receives the start of the document. Does nothing by default.
   *
   * @exception ParseException
   */
  public void startDocument()
      throws ParseException {
  }

  /**
   * Receives the start of an element. Does nothing by default.
   *
   * @param marker
   * @param attributes
   */
  public void startElement(Marker marker, RecordTable attributes) {
  }
}
