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
            parser.scanner = new XmlScanner(parser.limit, parser.errorReporter, parser.contentHandler, parser.primaryInput, scannerFlag);
            parser.scanner.pushStream(input, null, null);
            XmlDocumentParser current = parser;
            current.contentHandler.onStart(current.scanner);
            try {
                // Runs right after onStart, before any markup has been parsed.
                current.contentHandler.onFinish();
            } catch (ParseException e) {
                // A listener's ParseException is reported with code 99, and parsing continues.
                current.errorReporter.reportException(current.scanner, e.getMessage(), 99, e, 1, true);
            }
            current.parseMisc();
            current.parseDoctypeDecl();
            current.parseMisc();
            current.parseRootElement();
            current.parseMisc();
            if (!current.scanner.isAtEnd()) {
                current.errorReporter.report(current.scanner, current.errorReporter.message(100, "EOF"), 100, 1, false);
            }
            current.finishDocument(current.errorReporter);
            // onReset runs only when errorLevel is still -1.
            if (current.errorReporter.errorLevel == -1) {
                current.contentHandler.onReset();
            }
            current.errorReporter.finish();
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
