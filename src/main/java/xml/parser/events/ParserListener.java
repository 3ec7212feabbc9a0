package xml.parser.events;

import app.xml.io.XmlScanner;

/**
 * Parser callbacks: XmlStreamParser calls setScanner, then startDocument, and calls endDocument
 * last only when no error was recorded.
 */
public interface ParserListener {
    void setScanner(XmlScanner scanner);
    void startDocument() throws ParseException;
    void endDocument();
    void onCharacters(char[] chars, int offset, int length);
    void processingInstruction(java.lang.String name, java.lang.String value);
}
