package app.xml.io;

import java.io.IOException;
import java.io.InputStream;

import xml.parser.events.ParseException;

public abstract class XmlStreamParser implements MarkupKeywords {

    XmlDocumentParser parser = new XmlDocumentParser();
    private boolean scannerFlag;

    XmlStreamParser() {
    }

    /**
     * The steps must run in this order. Misc content is allowed around the doctype and the root
     * element, and anything left after that is reported as error 100 "EOF".
     */
    public final void parse(InputStream input) throws XmlException, IOException {
        try {
            parser.reset();
            parser.scanner = new XmlScanner(parser.doctype, parser.errorReporter, parser.contentHandler, parser.primaryInput, scannerFlag);
            parser.scanner.pushStream(input, null, null);
            XmlDocumentParser current = parser;
            current.contentHandler.onStart(current.scanner);
            try {
                // Runs right after onStart, before any markup has been parsed.
                current.contentHandler.onFinish();
            } catch (ParseException e) {
                // A listener's ParseException is reported with code 99, and parsing continues.
                current.errorReporter.recordFromWithCause(current.scanner, e.getMessage(), 99, e, 1, true);
            }
            current.skipMisc();
            current.parseDoctypeDecl();
            current.skipMisc();
            current.parseRootElement();
            current.skipMisc();
            if (!current.scanner.isAtEnd()) {
                current.errorReporter.recordFrom(current.scanner, current.errorReporter.getMessageWithArg(100, "EOF"), 100, 1, false);
            }
            current.setErrorReporter(current.errorReporter);
            // onReset runs only when lastErrorIndex is still -1.
            if (current.errorReporter.lastErrorIndex == -1) {
                current.contentHandler.onReset();
            }
            current.errorReporter.throwIfErrors();
        } finally {
            // The scanner is closed even if parsing throws.
            parser.scanner.close();
        }
    }

    public final void reset(boolean codeGen) {
        // Acts only when scannerFlag is set. The flag is cleared, so a second call does nothing.
        if (false != scannerFlag) {
            parser = new XmlDocumentParser(parser);
            scannerFlag = false;
        }
    }
}
