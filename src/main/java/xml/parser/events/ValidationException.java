package xml.parser.events;

import app.xml.io.XmlScanner;

/**
 * ParseException subtype built from a message together with either an XmlScanner or a public id,
 * system id, line and column.
 */
public class ValidationException extends ParseException {

    public ValidationException(java.lang.String message, XmlScanner scanner) {
        super(message);
        scanner.getLine();
        scanner.getColumn();
    }

    public ValidationException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
        super(message);
    }

}
