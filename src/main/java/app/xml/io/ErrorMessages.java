/*
 * Collects parse diagnostics in parallel arrays of 101 slots and turns them into an XmlException.
 * Every recording path ends in recordWithCause. It loads the message bundle and drops warnings
 * (severity 2) when disabled. Other severities mark the first and last error index. Each entry is
 * then stored at count. Reaching 100 entries, or a caller passing throwNow, calls throwIfErrors,
 * which throws only if an error, not just warnings, was stored. Message lookups build keys of the
 * form prefix-dash-four digits from a numeric id and format them with MessageFormat.
 */
package app.xml.io;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public final class ErrorMessages implements MarkupKeywords
{
  private static String bundleName = "oracle.xml.parser.v2.mesg.XMLErrorMesg";
  
  private Locale locale;
  
  private ResourceBundle bundle;
  /**
   * Entries at the same index across all these arrays form one record.
   */
  int[] codes = new int[101];
  int[] subcodes = new int[101];
  private int[] severities = new int[101];
  private int[] positions = new int[101];
  String[] messages = new String[101];
  private Exception[] exceptions = new Exception[101];
  
  String[] publicIds = new String[101];
  String[] systemIds = new String[101];
  /**
   * Next free slot; reset sets it back to 0 without clearing old entries, which are overwritten.
   */
  private int count = 0;
  /**
   * Index of the first non-warning entry; its message becomes the thrown exception's message.
   */
  private int firstErrorIndex = -1;
  int lastErrorIndex = -1;
  private boolean enabled = false;
  
  /**
   * Reused by every buildCode call; only positions 1, 2 and 4 to 7 change.
   */
  private char[] codeBuffer = { 'X', 'M', 'L', '-', '0', '0', '0', '0' };
  
  private void ensureBundle()
  {
    if ((this.locale == null) || (this.bundle == null)) {
      // The locale is fixed to en-US; if bundle lookup fails for any reason, the built-in
      // XmlErrorMessages bundle is used.
      this.locale = new Locale("en", "US");
      try {
        this.bundle = ResourceBundle.getBundle(bundleName, this.locale);
        
        return;
      }
      catch (Exception e)
      {
        this.bundle = new XmlErrorMessages();
        return;
      }
    }
  }
  
  public final void record(int code, int subcode, String systemId, String publicId, String message, int position, int severity, boolean throwNow)
    throws XmlException
  {
    recordWithCause(code, subcode, systemId, publicId, message, position, null, severity, throwNow);
  }
  
  final void recordWithCause(int code, int subcode, String systemId, String publicId, String message, int position, Exception cause, int severity, boolean throwNow)
    throws XmlException
  {
    ensureBundle();
    if (severity == 2) {
      if (!this.enabled) return;
      // With no error yet, warnings stop at 99 entries, leaving room for errors.
      if ((this.lastErrorIndex == -1) && (this.count == 99)) return;
    }
    else {
      if (this.firstErrorIndex == -1) {
        this.firstErrorIndex = this.count;
      }
      this.lastErrorIndex = this.count;
    }
    
    this.codes[this.count] = code;
    this.subcodes[this.count] = subcode;
    this.positions[this.count] = position;
    this.systemIds[this.count] = systemId;
    this.publicIds[this.count] = publicId;
    this.messages[this.count] = message;
    this.exceptions[this.count] = cause;
    this.severities[this.count] = severity;
    this.count += 1;
    
    // The 100th entry forces a check, so an error list cannot grow past that point.
    if ((throwNow) || (this.count == 100)) {
      throwIfErrors();
    }
  }
  
  final void recordFrom(XmlScanner scanner, String message, int position, int severity, boolean throwNow)
    throws XmlException
  {
    // Source identifiers and position are taken from the scanner at the moment of the call.
    recordWithCause(scanner.getColumn(), scanner.getLine(), scanner.getSystemId(), scanner.getPublicId(), message, position, null, severity, throwNow);
  }
  
  final void recordFromWithCause(XmlScanner scanner, String message, int position, Exception cause, int severity, boolean throwNow)
    throws XmlException
  {
    recordWithCause(scanner.getColumn(), scanner.getLine(), scanner.getSystemId(), scanner.getPublicId(), message, position, cause, severity, throwNow);
  }
  
  final void throwIfErrors()
    throws XmlException
  {
    if (this.count == 0) {
      return;
    }
    // Warnings alone never throw, even when count is nonzero.
    if (this.lastErrorIndex != -1) {
      throw new XmlException(this, this.firstErrorIndex);
    }
  }
  
  public final String getMessage(int id)
  {
    ensureBundle();
    String key = buildCode(id);
    return this.bundle
    .getString(key);
  }
  
  public final String getMessageWithArg(int id, String arg) {
    ensureBundle();
    String key = buildCode(id);
    String[] args = { arg };
    
    String text = MessageFormat.format(this.bundle.getString(key), args);
    return text;
  }
  
  public final String getMessageWithArgs(int id, String firstArg, String secondArg) {
    ensureBundle();
    String key = buildCode(id);
    String[] args = { firstArg, secondArg };
    
    String text = MessageFormat.format(this.bundle.getString(key), args);
    return text;
  }
  
  // builds the resource key, e.g. XML-0170, XSL-1001 or XSD-2001
  private String buildCode(int id)
  {
    this.codeBuffer[0] = 'X';
    
    if (id < 1000) {
      this.codeBuffer[1] = 'M';
      this.codeBuffer[2] = 'L';
    }
    else {
      this.codeBuffer[1] = 'S';
      if (id < 2000) {
        this.codeBuffer[2] = 'L';
      } else {
        this.codeBuffer[2] = 'D';
      }
    }
    // Digits are written right to left into positions 7 to 4. Example: id 170 writes 0, 7, 1, 0,
    // giving XML-0170. Ids of 10000 or more lose their high digits.
    for (int i = 1; i < 5; i++) {
      this.codeBuffer[(8 - i)] = ((char)(id % 10 + 48));
      id /= 10;
    }
    String str = new String(this.codeBuffer);
    return str;
  }
  
  final void reset()
  {
    this.count = 0;
    this.firstErrorIndex = -1;
    this.lastErrorIndex = -1;
  }
  
  final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
}
