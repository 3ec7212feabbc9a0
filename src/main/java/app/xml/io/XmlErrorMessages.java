/*
 * Supplies message texts for XML parsing, XSL and schema errors as a ResourceBundle backed by a
 * Hashtable that the constructor fills once. Keys are a family prefix, a dash and a four-digit
 * code, such as XML-0124 or XSL-1013. Values are pattern texts in which {0}, {1} and {2} mark
 * positional arguments. ResourceBundle.getObject and getString reach the table through
 * handleGetObject, so creating an instance is the only setup needed before lookups.
 */
package app.xml.io;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

final class XmlErrorMessages extends ResourceBundle implements MarkupKeywords {

  /**
   * Message texts keyed by error code.
   */
  private Hashtable messages = new Hashtable(20);

  /**
   * Each put adds one code. Hashtable.put replaces any earlier value for the same key, so a code
   * repeated later in this list would keep only its last text. The table starts with capacity 20
   * and grows as the entries are added.
   */
  XmlErrorMessages() {
    // Severity labels rather than error texts; none of them takes an argument.
    messages.put("XML-0001", "Fatal Error");
    messages.put("XML-0002", "Error");
    messages.put("XML-0003", "Warning");

    // Codes 0100 to 0151 describe DTD, validation and well-formedness errors. Under
    // java.text.MessageFormat rules a doubled apostrophe prints as one, so formatting XML-0101
    // with a and b yields Expected 'a' or 'b'.
    messages.put("XML-0100", "Expected \'\'{0}\'\'.");
    messages.put("XML-0101", "Expected \'\'{0}\'\' or \'\'{1}\'\'.");
    messages.put("XML-0102", "Expected \'\'{0}\'\', \'\'{1}\'\', or \'\'{2}\'\'.");
    messages.put("XML-0103", "Illegal token in content model.");
    // Codes 0104 to 0107 take the missing ID, entity value, notation or element name as their only
    // argument.
    messages.put("XML-0104", "Could not find element with ID \'\'{0}\'\'.");
    messages.put("XML-0105", "ENTITY type Attribute value \'\'{0}\'\' does not match any unparsed Entity.");
    messages.put("XML-0106", "Could not find Notation \'\'{0}\'\'.");
    messages.put("XML-0107", "Could not find declaration for element \'\'{0}\'\'.");
    messages.put("XML-0108", "Start of root element expected.");
    // In a Java string literal \' is an ordinary apostrophe; unlike the {n} messages around it,
    // this text has no argument slot.
    messages.put("XML-0109", "PI names starting with \'xml\' are reserved.");
    messages.put("XML-0110", "#PCDATA expected in mixed-content declaration.");
    messages.put("XML-0111", "Element \'\'{0}\'\' repeated in mixed-content declaration.");
    messages.put("XML-0112", "Error opening external DTD \'\'{0}\'\'.");
    messages.put("XML-0113", "Unable to open input source ({0}).");
    messages.put("XML-0114", "Bad conditional section start syntax, expected \'[\'.");
    messages.put("XML-0115", "Expected \']]>\' to end conditional section.");
    messages.put("XML-0116", "Entity \'\'{0}\'\' already defined, using the first definition.");
    messages.put("XML-0117", "NDATA not allowed in parameter entity declaration.");
    messages.put("XML-0118", "NDATA value required.");
    messages.put("XML-0119", "Entity Value should start with quote.");
    messages.put("XML-0120", "Entity value not well-formed.");
    messages.put("XML-0121", "End tag does not match start tag \'\'{0}\'\'.");
    messages.put("XML-0122", "\'=\' missing in attribute.");
    messages.put("XML-0123", "\'>\' Missing from end tag.");
    messages.put("XML-0124", "An attribute cannot appear more than once in the same start tag.");
    messages.put("XML-0125", "Attribute value should start with quote.");
    messages.put("XML-0126", "\'<\' cannot appear in attribute value.");
    messages.put("XML-0127", "Reference to an external entity not allowed in attribute value.");
    messages.put("XML-0128", "Reference to unparsed entity not allowed in element content.");
    messages.put("XML-0129", "Namespace prefix \'\'{0}\'\' used but not declared.");
    messages.put("XML-0130", "Root element name must match the DOCTYPE name.");
    messages.put("XML-0131", "Element \'\'{0}\'\' already declared.");
    messages.put("XML-0132", "Element cannot have more than one ID attribute.");
    messages.put("XML-0133", "Attr type missing.");
    messages.put("XML-0134", "ID attribute must be declared #IMPLIED or #REQUIRED.");
    messages.put("XML-0135", "Attribute \'\'{0}\'\' already defined, using the first definition.");
    messages.put("XML-0136", "Notation \'\'{0}\'\' already declared.");
    messages.put("XML-0137", "Attribute \'\'{0}\'\' used but not declared.");
    messages.put("XML-0138", "REQUIRED attribute \'\'{0}\'\' is not specified.");
    // 0139 reports a repeated ID value and 0140 an IDREF with no matching ID; each takes the value
    // as {0}.
    messages.put("XML-0139", "ID value \'\'{0}\'\' is not unique.");
    messages.put("XML-0140", "IDREF value \'\'{0}\'\' does not match any ID attribute value.");
    messages.put("XML-0141", "Attribute value \'\'{0}\'\' should be one of the declared enumerated values.");
    messages.put("XML-0142", "Unknown attribute type.");
    messages.put("XML-0143", "Unrecognized text at end of attribute value.");
    messages.put("XML-0144", "FIXED type Attribute value not equal to the default value \'\'{0}\'\'.");
    messages.put("XML-0145", "Unexpected text in content of Element \'\'{0}\'\'.");
    messages.put("XML-0146", "Unexpected text in content of Element \'\'{0}\'\', expected elements \'\'{1}\'\'.");
    messages.put("XML-0147", "Invalid element \'\'{0}\'\' in content of \'\'{1}\'\', expected closing tag.");
    messages.put("XML-0148", "Invalid element \'\'{0}\'\' in content of \'\'{1}\'\', expected elements \'\'{2}\'\'.");
    messages.put("XML-0149", "Element \'\'{0}\'\' used but not declared.");
    // Only the second argument is quoted here, so formatting with book and title gives Element
    // book not complete, expected elements 'title'.
    messages.put("XML-0150", "Element {0} not complete, expected elements \'\'{1}\'\'.");
    messages.put("XML-0151", "Entity \'\'{0}\'\' used but not declared.");

    // Codes 0170 to 0173 report character-level input problems; 0171 takes the offending character
    // as its one argument.
    messages.put("XML-0170", "Invalid UTF8 encoding.");
    messages.put("XML-0171", "Invalid XML character({0}).");
    messages.put("XML-0172", "5-byte UTF8 encoding not supported.");
    messages.put("XML-0173", "6-byte UTF8 encoding not supported.");

    // Codes 0180 to 0195 cover node creation, DTD syntax, end of input and output writing.
    messages.put("XML-0180", "User Supplied NodeFactory returned a Null Pointer.");
    messages.put("XML-0190", "Whitespace required.");
    messages.put("XML-0191", "\'>\' required to end DTD.");
    messages.put("XML-0192", "Unexpected text in DTD.");
    messages.put("XML-0193", "Unexpected EOF.");
    messages.put("XML-0194", "Unable to write to output stream.");
    messages.put("XML-0195", "Encoding not supported in PrintWriter.");

    // Codes 0200 to 0287 are generic token and entity messages. 0200 wraps both arguments in
    // quotes while 0201 inserts them bare: Expected 'a' instead of 'b' against Expected a instead
    // of b.
    messages.put("XML-0200", "Expected \'\'{0}\'\' instead of \'\'{1}\'\'.");
    messages.put("XML-0201", "Expected {0} instead of {1}.");
    messages.put("XML-0202", "Expected {0} to be {1}.");
    messages.put("XML-0205", "Expected {0}.");
    messages.put("XML-0206", "Expected {0} or {1}.");
    messages.put("XML-0210", "Unexpected {0}.");
    messages.put("XML-0211", "\'\'{0}\'\' is not allowed in {1}.");
    messages.put("XML-0220", "Invalid InputSource.");
    messages.put("XML-0221", "Invalid char in text.");
    // 0230 takes the old and the new encoding name, in that order, as {0} and {1}.
    messages.put("XML-0230", "Illegal change of encoding: from {0} to {1}.");
    messages.put("XML-0231", "Encoding \'\'{0}\'\' is not currently supported.");
    messages.put("XML-0240", "Unable to open InputSource.");
    messages.put("XML-0241", "Unable to open entity {0}.");
    // Same text as XML-0112 under a different code, so either code gives identical output.
    messages.put("XML-0242", "Error opening external DTD \'\'{0}\'\'.");
    messages.put("XML-0250", "Missing entity \'\'{0}\'\'.");
    messages.put("XML-0251", "Cyclic Entity Reference in entity \'\'{0}\'\'.");
    messages.put("XML-0280", "Bad character ({0}).");
    messages.put("XML-0281", " NMToken must have atleast one NameChar.");
    messages.put("XML-0282", "{0} not allowed in a PubIdLiteral.");
    messages.put("XML-0284", "Illegal white space before optional character in content model.");
    messages.put("XML-0285", "Illegal mixed content model.");
    messages.put("XML-0286", "Content list not allowed inside mixed content model.");
    messages.put("XML-0287", "Content particles not allowed inside mixed content model.");

    // Codes 0400 to 0402 cover internal errors and size limits. The numbering has gaps, so a code
    // such as XML-0300 has no entry and handleGetObject returns null for it.
    messages.put("XML-0400", "An internal error condition occurred.");
    messages.put("XML-0401", "Index/size out of bounds.");
    messages.put("XML-0402", "String size too large.");

    // Codes 0403 to 0418 describe DOM operation failures such as adding a disallowed node type,
    // modifying a node that cannot be changed or using a node in another document.
    messages.put("XML-0403", "Node of this type cannot be added.");
    messages.put("XML-0404", "Node doesn't belong to the current document.");
    messages.put("XML-0405", "Invalid character in name.");
    messages.put("XML-0406", "Node cannot have any data.");

    messages.put("XML-0407", "Node cannot be modified.");
    messages.put("XML-0408", "Node does not exist.");
    messages.put("XML-0409", "Object not supported in current implementation.");
    messages.put("XML-0410", "The attribute is already in use, please use clone to reuse.");
    messages.put("XML-0411", "Object is not,or is no longer,usable.");
    messages.put("XML-0412", "Attempt made to create or change an object in a way incorrect with regard to namespaces.");
    messages.put("XML-0413", "Attempt made to reference a node in a context where it does not exist.");
    messages.put("XML-0414", "Implementation does not support the object requested.");
    messages.put("XML-0415", "Data is specified for a node which does not support data.");
    messages.put("XML-0416", "Attempt made to modify an object where modifications are not allowed");
    messages.put("XML-0417", "invalid or Illegal string is specified.");
    messages.put("XML-0418", " node is used in a different document than the one that created it.");

    // XSL codes start at 1000 and cover stylesheet loading, expression parsing, extension
    // functions and template checks.
    messages.put("XSL-1000", "Error while parsing XSL file ({0}).");
    messages.put("XSL-1001", "XSL Stylesheet does not belong to XSLT namespace.");
    messages.put("XSL-1002", "Error while processing include XSL file ({0}).");
    messages.put("XSL-1003", "Unable to write to output stream ({0}).");
    messages.put("XSL-1004", "Error while parsing input XML document ({0}).");
    messages.put("XSL-1005", "Error while reading input XML stream ({0}).");
    messages.put("XSL-1006", "Error while reading input XML URL ({0}).");
    messages.put("XSL-1007", "Error while reading input XML reader ({0}).");
    // Same text as XML-0129 under the XSL prefix.
    messages.put("XSL-1008", "Namespace prefix \'\'{0}\'\' used but not declared.");
    messages.put("XSL-1009", "Attribute \'\'{0}\'\' not found in \'\'{1}\'\'.");
    messages.put("XSL-1010", "Element \'\'{0}\'\' not found in \'\'{1}\'\'.");
    messages.put("XSL-1011", "Cannot construct XML PI with content: \'\'{0}\'\'.");
    messages.put("XSL-1012", "Cannot construct XML comment with content: \'\'{0}\'\'.");
    messages.put("XSL-1013", "Error in expression: \'\'{0}\'\'.");
    messages.put("XSL-1014", "Expecting node-set before relative location path.");
    messages.put("XSL-1015", "Function \'\'{0}\'\' not found.");
    messages.put("XSL-1016", "Extension function namespace should start with \'\'{0}\'\'.");
    messages.put("XSL-1017", "Literal expected in {0} function. Found \'\'{1}\'\'.");
    messages.put("XSL-1018", "Parse Error in {0} function.");
    messages.put("XSL-1019", "Expected \'\'{0}\'\' instead of \'\'{1}\'\'.");
    messages.put("XSL-1020", "Error in extension function arguments.");
    messages.put("XSL-1021", "Error parsing external document: \'\'{0}\'\'.");
    messages.put("XSL-1022", "Error while testing predicates. Not a nodeset type.");
    messages.put("XSL-1023", "Literal Mismatch.");
    messages.put("XSL-1024", "Unknown multiply operator.");
    messages.put("XSL-1025", "Expression error: Empty string.");
    messages.put("XSL-1026", "Unknown expression at EOF: {0}.");
    messages.put("XSL-1027", "Closing } not found in Attribute Value template.");
    messages.put("XSL-1028", "Expression value type \'\'{0}\'\' not recognized by {1}.");
    messages.put("XSL-1029", "Cannot transform child \'\'{0}\'\' in \'\'{1}\'\'.");
    messages.put("XSL-1030", "Attribute value \'\'{0}\'\' not expected for \'\'{1}\'\'.");
    messages.put("XSL-1031", "Variable not defined: \'\'{0}\'\'.");
    messages.put("XSL-1032", "Found a single } outside expression in Attribute value template.");
    messages.put("XSL-1033", "Token not recognized:\'\'!\'\'.");
    messages.put("XSL-1034", "Namespace definition not found for prefix \'\'{0}\'\'.");
    messages.put("XSL-1035", "Axis \'\'{0}\'\' not found");
    messages.put("XSL-1036", "Cannot convert {0} to NodeSet.");
    messages.put("XSL-1037", "Unsupported feature: \'\'{0}\'\'.");
    messages.put("XSL-1038", "Expected Node-set in Path Expression.");
    // Codes 1039 to 1045 all concern extension functions; each takes a constructor, method or
    // class name as {0}, and 1044 takes a second argument as {1}.
    messages.put("XSL-1039", "Extension function error: Error invoking constructor for \'\'{0}\'\'");
    messages.put("XSL-1040", "Extension function error: Overloaded constructors for \'\'{0}\'\'");
    messages.put("XSL-1041", "Extension function error: Constructor not found for \'\'{0}\'\'");
    messages.put("XSL-1042", "Extension function error: Overloaded method \'\'{0}\'\'");
    messages.put("XSL-1043", "Extension function error: Method not found \'\'{0}\'\'");
    messages.put("XSL-1044", "Extension function error: Error invoking \'\'{0}\'\':\'\'{1}\'\'");
    messages.put("XSL-1045", "Extension function error: Class not found \'\'{0}\'\'");
    messages.put("XSL-1046", "Apply import cannot be called when current template is null.");
    // 1047 and 1048 each take an element name as {0} and a second name as {1}.
    messages.put("XSL-1047", "Invalid instantiation of \'\'{0}\'\' in \'\'{1}\'\' context.");
    messages.put("XSL-1048", "The \'\'{0}\'\' element children must precede all other element children of an \'\'{1}\'\' element.");
    messages.put("XSL-1049", "Template \'\'{0}\'\' invoked but not defined.");
    messages.put("XSL-1050", "Duplicate variable \'\'{0}\'\' definition.");

    // Same text as XML-0400 under the XSL prefix.
    messages.put("XSL-1900", "An internal error condition occurred.");

    // The only schema message; it takes the schema name as {0} and its location as {1}.
    messages.put("XSD-2000", "Can not build schema \'\'{0}\'\' located at \'\'{1}\'\'");

  }

  /**
   * Returns the stored text for a code, or null when the key is absent; ResourceBundle.getObject
   * then tries the parent bundle and throws MissingResourceException if none supplies it. Keys
   * match exactly, including case, so xml-0100 finds nothing.
   */
  final protected java.lang.Object handleGetObject(java.lang.String i) {
    return messages.get(i);
  }

  /**
   * Supplies no enumeration of the codes; lookups by key go only through handleGetObject.
   */
  final public Enumeration getKeys() {
    return null;
  }
}
