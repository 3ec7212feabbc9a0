package app.xml.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Character source for text that does not come through a byte decoder of the scanner's own: the
 * replacement text of an internal entity, a Reader in another encoding, or an EBCDIC stream whose
 * code page is only known once its XML declaration has been read.
 */
final class ExternalEntitySource extends BufferedCharReader {

  /** Set by the scanner when the chars come from a decoder: their line breaks are normalised. */
  boolean decoderSet = false;

  private final String text;
  private final InputStream stream;
  private Reader reader;
  private String charsetName = "Cp037";
  private char[] stopAt;
  private int stopLength;
  private int declarationEnd = -1;
  private boolean afterCR = false;

  private ExternalEntitySource(String text, Reader reader, InputStream stream, String systemId,
      String publicId) {
    this.text = text;
    this.reader = reader;
    this.stream = stream;
    this.systemId = systemId;
    this.publicId = publicId;
  }

  /** The replacement text of an internal entity. */
  ExternalEntitySource(String text, String systemId, String publicId) {
    this(text, new StringReader(text), null, systemId, publicId);
    // spends the first fill's four kept chars, so that the text is read from the buffer's start
    shiftBuffer(bufferSize);
  }

  /**
   * A stream in a single-byte code page, decoded with the charset named by setCharsetName (EBCDIC
   * Cp037 until then). Each byte stays in bytes[] at the index of its char.
   */
  ExternalEntitySource(InputStream stream, String systemId, String publicId) {
    this(null, null, stream, systemId, publicId);
  }

  /** Chars already decoded by a Reader. */
  ExternalEntitySource(Reader reader, String systemId, String publicId) {
    this(null, reader, null, systemId, publicId);
  }

  /** Restarts an entity's text so that it can be expanded again. */
  void reset() {
    reader = new StringReader(text);
    pos = bufferSize;
    endMark = bufferSize << 2;
    afterCR = false;
  }

  /** The source that the entity is referenced from; the entity's ids are taken from it. */
  void setParent(BufferedCharReader parent) {
    systemId = parent.systemId;
    publicId = parent.publicId;
  }

  /**
   * The first `length` chars of `stop` end the declaration that names the charset: the chars
   * after it are decoded again when setCharsetName is called.
   */
  void initWith(char[] stop, int length) {
    stopAt = stop;
    stopLength = length;
  }

  /** Decodes the rest of the stream with the given Java charset. */
  void setCharsetName(String charsetName) throws java.io.UnsupportedEncodingException {
    this.charsetName = charsetName;
    if (declarationEnd < 0) return;
    for (int i = declarationEnd; i < writePos; i++)
      if (chars[i] != '\n') chars[i] = decode(bytes[i]);
  }

  private char decode(byte b) throws java.io.UnsupportedEncodingException {
    return new String(new byte[] {b}, charsetName).charAt(0);
  }

  @Override
  int readChars(int shift) throws IOException {
    pos = shiftBuffer(shift);
    writePos = pos;
    while (writePos < bufferSize) {
      int c = nextChar();
      if (c == -1) {
        setEnd(writePos);
        break;
      }
      if (decoderSet) {
        // CR, LF and CR LF each become one '\n'
        boolean lineFeedAfterCR = c == '\n' && afterCR;
        afterCR = c == '\r';
        if (lineFeedAfterCR) continue;
        if (afterCR) c = '\n';
      }
      if (c == '\n') recordLineBreak(writePos);
      chars[writePos++] = (char) c;
    }
    return pos;
  }

  private int nextChar() throws IOException {
    if (reader != null) return reader.read();
    int b = stream.read();
    if (b == -1) return -1;
    bytes[writePos] = (byte) b;
    char c = decode((byte) b);
    if (stopAt != null && declarationEnd < 0 && writePos >= stopLength - 1) {
      boolean matched = c == stopAt[stopLength - 1];
      for (int i = 1; i < stopLength && matched; i++)
        matched = chars[writePos - i] == stopAt[stopLength - 1 - i];
      if (matched) declarationEnd = writePos + 1;
    }
    return c;
  }

  @Override
  public void close() {
    try {
      if (ownsInput) {
        if (reader != null) reader.close();
        if (stream != null) stream.close();
      }
    } catch (IOException e) {
    }
  }
}
