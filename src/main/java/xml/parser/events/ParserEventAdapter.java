package xml.parser.events;

import app.xml.io.XmlScanner;

/**
 * Implements every ParserListener callback with an empty body, so a subclass overrides only the
 * events it needs; startDocument still declares ParseException.
 */
public class ParserEventAdapter implements ParserListener {
    public void setScanner(XmlScanner scanner) {}
    public void startDocument() throws ParseException {}
    public void endDocument() {}
    public void onCharacters(char[] chars, int offset, int length) {}
    public void processingInstruction(java.lang.String name, java.lang.String value) {}
}
