package xml.parser.events;

import app.xml.io.XmlScanner;

public interface ParserListener {
    void onStart(XmlScanner scanner);
    /**
     * XmlStreamParser catches a thrown ParseException, reports it and keeps parsing.
     */
    void onFinish() throws ParseException;
    void onReset();
    void onCharacters(char[] chars, int offset, int length);
    void onNamedValue(java.lang.String name, java.lang.String value);
}
