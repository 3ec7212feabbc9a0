package app.xml.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Read UTF-32 bytes into universal internal format UTF-16.
 */
final class Utf32Reader extends BufferedCharReader {
  
  // set while the low surrogate of a supplementary char is still to come
  private boolean highSurrogatePending = false;

  public Utf32Reader(InputStream is, String base, String publicId) {
    super(is, base, publicId);
  }

  // read and convert UTF-32 bytes, returning position of char at this.pos
  final int readChars(int shift) throws IOException {
    // start by shifting the buffer
    pos = shiftBuffer(shift);
    writePos = pos;
    char c = '\u0000';
    while (true) {
      try {
        while (readPos < byteCount) {
          // read & convert UTF-32 int into a UTF-16 surrogate pair
          this.chars[writePos] = readCodePoint();
          // A \r that ends a full block waits for the next one, where its \n may stand.
          if (chars[writePos] == '\r' && readPos + 4 == bufferSize && byteCount >= bufferSize)
            break;
          readPos += 4;
          writePos++;
          // extract line breaks
          c = chars[writePos - 1];
          if (c == '\r' || c == '\n') {
            recordLineBreak(writePos - 1);
            chars[writePos - 1] = '\n';
            // On \r\n the \n is consumed and not kept.
            if (c == '\r' && (bytes[readPos + order0] | bytes[readPos + order1] | bytes[readPos + order2]) == 0
                && bytes[readPos + order3] == '\n')
              readPos += 4;
          }
        }
        // Only a short block ends the input; a full one is followed by the next.
        if (byteCount < bufferSize) {
          setEnd(writePos);
          return pos;
        }
      } catch (ArrayIndexOutOfBoundsException e) {
        if (writePos >= bufferSize)
          return pos;
      }
      // byte buffer is exhausted, read in the next block
      fillBuffer();
    }
  }
  
  /** 
   * Parse 4-byte Universal Character Set character. 
   */  
  private char readCodePoint() throws IOException {
    int utf32 = (bytes[readPos + order0] & 0xff) << 24;
    utf32 |= (bytes[readPos + order1] & 0xff) << 16;
    utf32 |= (bytes[readPos + order2] & 0xff) << 8;
    utf32 |= bytes[readPos + order3] & 0xff;
    if (0xD800 <= utf32 && utf32 < 0xE000 || 0x10FFFF < utf32 || utf32 < 0) {
      ErrorMessages msgs = (owner != null) ? owner.errorHandler : new ErrorMessages();
      throw new IOException(msgs.getMessageWithArg(171, Integer.toHexString(utf32)));
    }
    if (utf32 < 0x10000) {
      if (utf32 == 0xffff || utf32 == 0xfffe) {
        ErrorMessages msgs = (owner != null) ? owner.errorHandler : new ErrorMessages();
        throw new IOException(msgs.getMessageWithArg(171, Integer.toHexString(utf32)));
      }
      return (char) (utf32);
    } else {
      if (!highSurrogatePending) {
        // first generate high surrogate
        int surrogateHigh = (utf32 - 0x10000 >> 10) + 0xD800;
        highSurrogatePending = true;
        // read the same bytes again for the low surrogate
        readPos = readPos - 4;
        return (char) (surrogateHigh);
      } else {
        int surrogateLow = (utf32 - 0x10000 & 0x3FF) + 0xDC00;
        highSurrogatePending = false;
        return (char) (surrogateLow);
      }
    }
  }

  /** Assign byte order. */
  final void setByteOrder(int requestedOrder) {
    if (requestedOrder == 1) { // UCS-4 4321
      order0 = 3;
      order1 = 2;
      order2 = 1;
      order3 = 0;
    } else
    if (requestedOrder == 3) { // UCS-4 3412
      order0 = 1;
      order1 = 0;
      order2 = 3;
      order3 = 2;
    } else
    if (requestedOrder == 4)  { // UCS-4 2143
      order0 = 2;
      order1 = 3;
      order2 = 0;
      order3 = 1;
    }
  }  

}
