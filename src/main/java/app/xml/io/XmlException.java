/*
 * Exception built from one ErrorMessages entry's message, identifiers, code and subcode at a given
 * index.
 */
package app.xml.io;

public final class XmlException extends xml.parser.events.ValidationException
{
  XmlException()
  {
    super("ERROR", null);
  }
  
  XmlException(ErrorMessages errors, int index)
  {
    super(errors.messages[index], errors.systemIds[index], errors.publicIds[index], errors.codes[index], errors.subcodes[index]);
  }
}
