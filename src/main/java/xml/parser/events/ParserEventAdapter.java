package xml.parser.events;

import app.xml.io.XmlScanner;

/**
 * Every ParserListener method is a no-op here, so a subclass overrides only the ones it needs.
 */
public class ParserEventAdapter implements ParserListener {
    public void onStart (XmlScanner scanner) {}
    public void onFinish() throws ParseException {}
    public void onReset() {}
    public void onCharacters(char[] chars, int offset, int length) {}
    public void onNamedValue(java.lang.String name, java.lang.String value) {}
}
