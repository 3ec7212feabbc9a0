/*
 * Runs one parse of an input stream through a shared XmlDocumentParser. It resets the parser,
 * builds a new XmlScanner over the stream and hands it to the content handler, then parses misc,
 * the doctype, misc, the root element and trailing misc in that order. Errors are collected in
 * errorReporter and thrown together by throwIfErrors, and the scanner is closed in the finally
 * block. reset replaces the parser with one built from the old parser only when scannerFlag is
 * true.
 */
package app.xml.io;

import java.io.IOException;
import java.io.InputStream;

import xml.parser.events.ParseException;

public abstract class XmlStreamParser implements MarkupKeywords {

    XmlDocumentParser parser = new XmlDocumentParser();
    private boolean scannerFlag;

    XmlStreamParser() {
    }

    public final void parse(InputStream input) throws XmlException, IOException {
        try {
            parser.reset();
            parser.scanner = new XmlScanner(parser.doctype, parser.errorReporter, parser.contentHandler, parser.prologHandler, scannerFlag);
            parser.scanner.pushStream(input, null, null);
            parser.contentHandler.setScanner(parser.scanner);
            try {
                // Runs right after setScanner, before any markup has been parsed.
                parser.contentHandler.startDocument();
            } catch (ParseException e) {
                parser.errorReporter.recordFromWithCause(parser.scanner, e.getMessage(), 99, e, 1, true);
            }
            parser.skipMisc();
            parser.parseDoctypeDecl();
            parser.skipMisc();
            parser.parseRootElement();
            parser.skipMisc();
            // Input left after the trailing misc is recorded as error 100 with "EOF" as its
            // argument, and is thrown only later by throwIfErrors.
            if (!parser.scanner.isAtEnd()) {
                parser.errorReporter.recordFrom(parser.scanner, parser.errorReporter.getMessageWithArg(100, "EOF"), 100, 1, false);
            }
            parser.finishDocument(parser.errorReporter);
            // endDocument runs only when lastErrorIndex is still -1.
            if (parser.errorReporter.lastErrorIndex == -1) {
                parser.contentHandler.endDocument();
            }
            parser.errorReporter.throwIfErrors();
        } finally {
            parser.scanner.close();
        }
    }

    public final void reset(boolean codeGen) {
        if (scannerFlag) {
            parser = new XmlDocumentParser(parser);
            scannerFlag = false;
        }
    }
}
