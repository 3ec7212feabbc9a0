/*
 * Wraps an XmlScanner so that parameter entity references starting with '%' are expanded inside
 * its reads. The constructor copies the wrapped scanner's buffer, position, source stack, entity
 * table and handlers, and makes this object the owner of the current source; getActive copies the
 * buffer, position, source and stack back. Most read overrides first loop on parseXmlDeclaration
 * to expand any leading references, then delegate to the superclass, then call parseTextDecl to
 * unwind entity sources that have run out.
 */
package app.xml.io;

import java.io.IOException;

final class ParameterEntityParser extends XmlScanner {
    XmlScanner parser;
    int savedPosition;

    ParameterEntityParser(XmlScanner scanner) {
        parser = scanner;
        entityTable = parser.entityTable;
        source = parser.source;
        source.setOwner(this);
        chars = parser.chars;
        pos = parser.pos;
        sourceStack = parser.sourceStack;
        stackTop = parser.stackTop;
        // This is the wrapped scanner's stackTop at construction time. parseTextDecl stops once stackTop
        // is back at this value.
        savedPosition = parser.stackTop;
        entitySource = parser.entitySource;
        errorHandler = parser.errorHandler;
        declHandler = parser.declHandler;
    }

    // Closes every exhausted entity source and replaces it with a single space.
    private void parseTextDecl() throws XmlException, IOException {
        boolean skip = true;
        // Runs only while stackTop differs from savedPosition, which means input is still being read
        // from an entity.
        while (skip && savedPosition != stackTop) {
            // If skipSpaces returns true and input remains, one space is pushed and the loop ends;
            // if it returns false and input remains, the loop ends with nothing pushed.
            skip = skipSpaces();
            // An exhausted entity is popped and replaced by a space, and skip is set true so the
            // next outer source is checked too, until stackTop equals savedPosition.
            if (isAtEnd()) {
                popSource();
                source.pushChar(' ');
                skip = true;
            } else if (skip) {
                source.pushChar(' ');
                skip = false;
            }
        }
    }

    /**
     * Returns false when the current character is not '%', and true when whitespace follows the
     * '%'. Otherwise the position steps back so parseXmlDeclaration can consume the '%' itself and
     * expand the reference, and the check repeats on the expanded text.
     */
    public final boolean parsePercentRef() throws XmlException, IOException {
        try {
            if (chars[pos] == '%') {
                pos++;
                if (skipSpaces()) {
                    return true;
                }
                pos--;
                parseXmlDeclaration();
                boolean result = parsePercentRef();
                parseTextDecl();
                return result;
            } else return false;
        } catch (ArrayIndexOutOfBoundsException aiooe) {
            // buffer exhausted: load more characters and try again
            pos = source.readChars(1000);
            return parsePercentRef();
        }
    }

    /**
     * Both a missing ';' (code 100) and an unknown name (code 250) are only recorded through
     * errorHandler, so the caller still gets the lookup result, which is null in the second case.
     */
    final EntityReference readEntityRef(boolean param) throws XmlException, IOException {
        String name = super.readQName();
        if (!super.consumeChar(';')) {
            errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100, ";"), 100, 0, false);
        }
        EntityReference ref = entityTable.getEntity(name, param);
        if (ref == null) errorHandler.recordFrom(this, errorHandler.getMessageWithArg(250, name), 250, 0, false);
        return ref;
    }

    final ParameterEntityParser getSnapshot() {
        return this;
    }

    // Hands the current input state back to the wrapped scanner and returns it.
    final XmlScanner getActive() throws XmlException {
        // The space is pushed after popSource, onto whichever source is current at that point.
        popSource();
        parser.source = source;
        parser.stackTop = stackTop;
        parser.pos = pos;
        parser.chars = chars;
        source.pushChar(' ');
        return parser;
    }

    // Expands a parameter entity reference starting with '%'.
    private boolean parseXmlDeclaration() throws XmlException, IOException {
        if (super.consumeChar('%')) {
            EntityReference ref = readEntityRef(true);
            // Returns false when there is no '%' or the name is unknown, and otherwise returns
            // expandEntity's result, which the empty while loops in callers use to expand
            // references that directly follow one another.
            if (ref == null) return false;
            boolean textDecl = expandEntity(ref);
            skipSpaces();
            return textDecl;
        } else return false;
    }

    public final int readChar() throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        int ch = super.readChar();
        parseTextDecl();
        return ch;
    }

    public final void requireSpace() throws XmlException, IOException {
        // A parameter entity reference that is expanded also counts as the required separator.
        // Because skipSpaces runs first, a reference that comes right after whitespace is not
        // expanded here.
        if (!skipSpaces() && !parseXmlDeclaration()) {
            errorHandler.recordFrom(this, errorHandler.getMessage(190), 190, 0, false);
        }
    }

    public final int readCharRef() throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        int ch = super.readCharRef();
        parseTextDecl();
        return ch;
    }

    public final String readComment() throws XmlException, IOException {
        String comment = super.readComment();
        parseTextDecl();
        return comment;
    }

    // Reads a parameter entity reference and returns its replacement text.
    private String readParameterEntityText() throws XmlException, IOException {
        String string = "";
        String name = super.readQName();
        EntityReference entity = entityTable.getEntity(name, true);
        if (!super.consumeChar(';')) {
            errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100, ";"), 100, 0, false);
        }
        // An undefined name records error 151 and gives "". An entity whose getLength() is -1
        // returns getValue() without calling expandEntity, and false from expandEntity also gives
        // "".
        if (entity == null) {
            errorHandler.recordFrom(this, errorHandler.getMessageWithArg(151, name), 151, 1, false);
            return string;
        } else if (entity.getLength() == -1) return entity.getValue();
        else if (expandEntity(entity) == false) return string;
        else {
            // Collects text up to each '%', recursing for nested references, and stops at the end
            // of the entity's source, which it pops so reading resumes outside. Example: for the
            // value 'a%b;c' with b = 'x', the result is 'axc'.
            while (true) {
                string = string.concat(super.readUntilPercentOrChar(65535));
                if (super.consumeChar('%')) {
                    string = string.concat(readParameterEntityText());
                } else if (isAtEnd()) {
                    popSource();
                    break;
                }
            }
            return string;
        }
    }

    /**
     * Works like the loop in readParameterEntityText but returns when the next character equals
     * ch, leaving it unread, and returns at the end of input without popping. Example: given
     * 'ab%e;"' with ch '"' and e = 'c', the result is 'abc'.
     */
    final String readUntilPercentOrChar(int ch) throws XmlException, IOException {
        String string = "";
        loop:
        while (true) {
            string = string.concat(super.readUntilPercentOrChar(ch));
            if (super.peekChar() == ch) return string;
            else if (super.consumeChar('%')) {
                string = string.concat(readParameterEntityText());
            } else if (isAtEnd()) break loop;
        }
        return string;
    }

    public final String readName() throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        String name = super.readName();
        parseTextDecl();
        return name;
    }

    public final String readProcessingInstruction() throws XmlException, IOException {
        String value = super.readPI();
        parseTextDecl();
        return value;
    }

    public final String readQName() throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        mark = pos;
        scanNameChars();
        if (super.consumeChar(':')) {
            scanNameChars();
        }
        String string = XmlScanner.symbolTable.intern2(chars, mark, pos - mark);
        parseTextDecl();
        return string;
    }

    // parts[0] receives the prefix (or ""), parts[1] the local name.
    public final String readQNameParts(String[] parts) throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        mark = pos;
        scanNameChars();
        parts[0] = XmlScanner.symbolTable.intern2(chars, mark, pos - mark);
        // colona is the prefix length, so the local name starts just past the ':'. Example: for
        // 'xs:int' at mark 10, the local name spans 13 to 16 and the full name spans 10 to 16.
        int colona = pos - mark;
        if (super.consumeChar(':')) {
            scanNameChars();
            parts[1] = XmlScanner.symbolTable.intern2(chars, mark + colona + 1, pos - (mark + colona + 1));
        } else {
            parts[1] = parts[0];
            parts[0] = "";
        }
        String string = XmlScanner.symbolTable.intern2(chars, mark, pos - mark);
        parseTextDecl();
        return string;
    }

    public final String readQuotedLiteral() throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        String literal = super.readQuotedLiteral();
        parseTextDecl();
        return literal;
    }

    public final char[] readSpaces(int[] setSpec) throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        char[] spaces = super.readSpaces(setSpec);
        parseTextDecl();
        return spaces;
    }

    /**
     * Advances one character at a time until MISC_CLOSE matches, recursing when the first three
     * characters of MISC_OPEN match. At the end of input it records errors 115 and 193, passing
     * true for the second one only.
     */
    public final void skipMisc() throws XmlException, IOException {
        while ((isAtEnd() == false)) {
            if (super.matchChars(MarkupKeywords.MISC_OPEN, 0, 3)) {
                skipMisc();
            } else if (super.matchChars(MarkupKeywords.MISC_CLOSE, 0, MarkupKeywords.MISC_CLOSE.length)) {
                parseTextDecl();
                return;
            } else {
                pos++;
            }
        }
        errorHandler.recordFrom(this, errorHandler.getMessage(115), 115, 0, false);
        errorHandler.recordFrom(this, errorHandler.getMessage(193), 193, 0, true);
        parseTextDecl();
    }

    public final void skipQName() throws XmlException, IOException {
        super.skipQName();
        parseTextDecl();
    }

    final void skipQuotedLiteral() throws XmlException, IOException {
        super.skipQuotedLiteral();
        parseTextDecl();
    }

    public final void skipPast(int ch) throws XmlException, IOException {
        super.skipPast(ch);
        parseTextDecl();
    }

    public final boolean consumeChar(int ch) throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        boolean value = super.consumeChar(ch);
        parseTextDecl();
        return value;
    }

    public final boolean matchChars(char[] cArray, int offset, int length) throws XmlException, IOException {
        while (parseXmlDeclaration()) ;
        boolean value = super.matchChars(cArray, offset, length);
        parseTextDecl();
        return value;
    }
}
