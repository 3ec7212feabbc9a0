package app.xml.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Read UTF-16 bytes into universal internal format UTF-16.
 */
final class Utf16Reader extends BufferedCharReader {
  
  boolean surrogatesAllowed = false;

  // set after a high surrogate until its low surrogate is read
  private boolean pendingHighSurrogate = false;

  public Utf16Reader(InputStream is, String base, String publicId) {
    super(is, base, publicId);
  }

  /**
   * Tracks pairing across calls. A high surrogate must be followed directly by a low one, and a
   * low one needs a pending high. Every surrogate is rejected unless surrogatesAllowed is set.
   */
  private boolean isBadSurrogate(int code) {
    // special handling for surrogates
    if (0xD800 <= code && code < 0xE000) {
      if (!surrogatesAllowed)
        return true;
      else if (code < 0xDC00) {
        if (pendingHighSurrogate) 
          return true;
        pendingHighSurrogate = true;
      } else if (code < 0xE000) {
        if (!pendingHighSurrogate)
          return true;
        pendingHighSurrogate = false;
      }
    } else if (pendingHighSurrogate)
      return true;
    return false;
  }
  
  final int readChars(int shift) throws IOException {
    // start by shifting the buffer
    int code = 0;
    pos = shiftBuffer(shift);
    writePos = pos;
    while (true) {
      try {
        while (readPos < byteCount) {
          // read a code unit and reject bad surrogates and non-characters
          code = (bytes[readPos + order0] & 0xff) << 8;
          code |= (bytes[readPos + order1] & 0xff);
          // 65534 and 65535 are non-characters, and 65535 is also the end mark that setEnd writes
          // into chars.
          if (isBadSurrogate(code) || code == 65535 || code == 65534) {
            ErrorMessages msgs = (owner != null) ? owner.errorHandler : new ErrorMessages();
            throw new IOException(msgs.getMessageWithArg(171, Integer.toHexString(code)));
          }
          // A \r that ends a full block waits for the next one, where its \n may stand.
          if (code == '\r' && readPos + 2 == bufferSize && byteCount >= bufferSize)
            break;
          this.chars[writePos] = (char) code;
          readPos += 2;
          writePos++;
          // extract line breaks
          code = chars[writePos - 1];
          if (code == '\r' || code == '\n') {
            recordLineBreak(writePos - 1);
            chars[writePos - 1] = '\n';
            // On \r\n the \n is consumed and not kept.
            if (code == '\r' && bytes[readPos + order0] == 0 && bytes[readPos + order1] == '\n')
              readPos += 2;
          }
        }
        // Only a short block ends the input; a full one is followed by the next.
        if (byteCount < bufferSize) {
          setEnd(writePos);
          return pos;
        }
      } catch (ArrayIndexOutOfBoundsException e) {
        // A full char buffer returns to the caller. Otherwise the byte buffer ran out and is
        // refilled.
        if (writePos >= bufferSize)
          return pos;
      }
      // byte buffer is exhausted, read in the next block
      fillBuffer();
    }
  }
  
  /** Assign byte order. */
  final void setByteOrder(int requestedOrder) {
    // Only value 1 swaps the bytes; any other value keeps the most significant byte first.
    if (requestedOrder == 1) { // little-endian
      order0 = 1;
      order1 = 0;
    }
  }  

}
