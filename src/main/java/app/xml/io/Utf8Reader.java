/*
 * Decodes UTF-8 from the inherited byte buffer into the char buffer, turning CR, LF and CR LF into
 * one LF and reporting each line break. readChars loops on the charTypes class of each byte.
 * Running off either buffer throws ArrayIndexOutOfBoundsException, which is caught to save
 * positions and refill input or return. Multi-byte sequences go through readCodePoint. It checks
 * continuation bytes and rejects overlong forms, surrogates, 0xFFFE, 0xFFFF and values past
 * 0x10FFFF. It returns a four-byte character as two UTF-16 units over two calls, using
 * surrogateHalf.
 */
package app.xml.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

final class Utf8Reader extends BufferedCharReader
{
  /**
   * True after a high surrogate has been returned and before its low surrogate has been.
   */
  private boolean surrogateHalf = false;
  
  public Utf8Reader(InputStream stream, String encoding, String systemId)
  {
    super(stream, encoding, systemId);
  }
  
  final int readChars(int offset)
    throws IOException
  {
    this.pos = shiftBuffer(offset);
    this.writePos = this.pos;
    int out = this.writePos;
    int in = this.readPos;
    while (true)
    {
      try
      {
        while (true)
        {
          byte current = this.bytes[in];
          byte type;
          // Class 0 covers bytes below 0x80 other than CR and LF, copied straight through.
          if ((type = charTypes[(current & 0xFF)]) == 0)
          {
            this.chars[out] = ((char)current);
            in++;
            out++;
            continue;
          }
          if (type == 1)
          {
            // A CR that ends a full block waits for the next one, where its LF may stand.
            if ((current == 13) && (in == this.bufferSize - 1) && (this.byteCount >= this.bufferSize)) {
              throw new ArrayIndexOutOfBoundsException(in + 1);
            }
            this.chars[out] = '\n';
            recordLineBreak(out);
            out++;
            in++;
            // CR LF counts as one line break
            if ((current == 13) && (this.bytes[in] == 10)) {
              in++;
            }
            continue;
          }
          if (type == 2)
          {
            // readCodePoint reads and advances readPos, so in is synced before and after the call.
            this.readPos = in;
            this.chars[out] = ((char)readCodePoint());
            in = this.readPos;
            out++;
            continue;
          }
          if (in >= this.byteCount)
          {
            this.chars[out] = '\uffff';
            this.endMark = out;
            this.writePos = out;
            this.readPos = in;
            return this.pos;
          }
          this.chars[out] = ((char)readCodePoint());
          out++;
        }
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        // Positions are saved first so decoding can resume exactly where it stopped.
        this.writePos = out;
        this.readPos = in;
        // Output room left means input ran out, so more bytes are loaded and the loop restarts;
        // otherwise the char block is full.
        if (out < this.bufferSize)
        {
          fillBuffer();
          in = this.readPos;
          continue;
        }
        return this.pos;
      }
    }
  }
  
  private boolean checkContinuation(int index)
    throws UTFDataFormatException
  {
    // Continuation bytes have the form 10xxxxxx, so the top two bits must equal 0x80.
    if ((this.bytes[(this.readPos + index)] & 0xC0) != 128)
    {
      // Message text comes from the owner's error handler when there is one, else from a fresh
      // ErrorMessages.
      ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
      
      throw new UTFDataFormatException(errors.getMessage(170));
    }
    return true;
  }
  
  private int readCodePoint()
    throws UTFDataFormatException
  {
    int i;
    
    // Two-byte form 110xxxxx. Example: C3 A9 gives (3 << 6) + 0x29 = 233. Results below 128 are
    // overlong and rejected.
    if ((this.bytes[this.readPos] & 0xE0) == 192) { checkContinuation(1);
      i = ((this.bytes[this.readPos] & 0x1F) << 6) + (this.bytes[(this.readPos + 1)] & 0x3F);
      
      this.readPos += 2;
      if (i < 128)
      {
        ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
        
        throw new UTFDataFormatException(errors.getMessageWithArg(171, String.valueOf(i)));
      }
      
      return i;
    }
    if ((this.bytes[this.readPos] & 0xF0) == 224) { checkContinuation(1);
      checkContinuation(2);
      i = ((this.bytes[this.readPos] & 0xF) << 12) + ((this.bytes[(this.readPos + 1)] & 0x3F) << 6) + (this.bytes[(this.readPos + 2)] & 0x3F);
      
      // Rejects the surrogate range 0xD800 to 0xDFFF, 0xFFFE, 0xFFFF and overlong values below
      // 0x800. readPos moves only after the check passes.
      if (((i >= 55296) && (i < 57344)) || (i == 65535) || (i == 65534) || (i < 2048))
      {
        ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
        
        throw new UTFDataFormatException(errors.getMessageWithArg(171, Integer.toHexString(i)));
      }
      
      this.readPos += 3;
      return i;
    }
    if ((this.bytes[this.readPos] & 0xF8) == 240) { checkContinuation(1);
      checkContinuation(2);
      checkContinuation(3);
      i = ((this.bytes[this.readPos] & 0x7) << 18) + ((this.bytes[(this.readPos + 1)] & 0x3F) << 12) + ((this.bytes[(this.readPos + 2)] & 0x3F) << 6) + (this.bytes[(this.readPos + 3)] & 0x3F);
      
      if ((i >= 65536) && (i <= 1114111)) {
        int j;
        if (!this.surrogateHalf)
        {
          // return the high surrogate now and re-read the same bytes for the low one
          j = (i - 65536 >> 10) + 55296;
          this.surrogateHalf = true;
          // Net readPos change is zero, so readChars sees the same lead byte again and comes back
          // for the low half.
          this.readPos -= 4;
        }
        else {
          j = (i - 65536 & 0x3FF) + 56320;
          this.surrogateHalf = false;
        }
        this.readPos += 4;
        return j;
      }
      
      ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
      
      throw new UTFDataFormatException(errors.getMessageWithArg(171, Integer.toHexString(i)));
    }
    // Five-byte and six-byte lead bytes are reported with their own messages; anything else, such
    // as a stray continuation byte or 0xFE, falls through to the generic error.
    if ((this.bytes[this.readPos] & 0xFC) == 248)
    {
      ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
      
      throw new UTFDataFormatException(errors.getMessage(172));
    }
    if ((this.bytes[this.readPos] & 0xFE) == 252)
    {
      ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
      
      throw new UTFDataFormatException(errors.getMessage(173));
    }
    
    ErrorMessages errors = this.owner != null ? this.owner.errorHandler : new ErrorMessages();
    
    throw new UTFDataFormatException(errors.getMessage(170));
  }
  
  // byte classes: 0 single byte, 1 line break, 2 lead or continuation byte, 3 end-of-data marker
  private static byte[] charTypes = new byte[256];
  static
  {
    charTypes[10] = 1;
    charTypes[13] = 1;
    
    // Continuation bytes 0x80-0xBF go to readCodePoint too, which rejects them without a lead
    // byte. 0xFF is excluded here so that it can be set to type 3 below.
    for (int i = 128; i < 255; i++) {
      charTypes[i] = 2;
    }
    
    charTypes[255] = 3;
  }
}
