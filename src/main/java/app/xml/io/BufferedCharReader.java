package app.xml.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Raw character input buffer. This reader buffers bytes,
 * converts them to chars in a secondary buffer of known size
 * and records the line breaks it meets.
 * @see Utf16Reader
 * @see Utf32Reader
 */
public class BufferedCharReader {

  XmlScanner owner = null;
  
	int bufferSize;
	private int fillCount;
	protected char[] chars;
	protected int pos;
	int writePos;
	int endMark;
	byte[] bytes;
	int readPos;
	private int bytesRead;
	int byteCount;
	int[] lineBreaks;
	private int lineBreakCapacity = 1024;
	private int lineIndex;
	private int lineBase;
	private int lineCount;
	String systemId;
	String publicId;
	private InputStream input;
	boolean ownsInput = false;
	// byte offsets within a code unit, most significant first
	int order0 = 0;
	int order1 = 1;
	int order2 = 2;
	int order3 = 3;
	EntityReference entity = null;

// CONSTANTS
	
	// 1: line break byte, 3: end of input marker
	private static byte[] charTable = new byte[256];
	static {
		// fillBuffer writes -1 (0xFF) after a short block, so byte 255 maps to 3 and is checked
		// against byteCount.
		charTable[10] = 1;
		charTable[13] = 1;
		charTable[255] = 3;
	}
	
// CONSTRUCTORS
  
  public BufferedCharReader() {
  	this(16388);
  }
  
	public BufferedCharReader(int size) {
	  this.owner = null;
		bufferSize = size;
		chars = new char[bufferSize];
		bytes = new byte[bufferSize];
		// Every index starts at the end, so the first readChars finds no bytes and calls
		// fillBuffer.
		readPos = bufferSize;
		pos = bufferSize;
		fillCount = 0;
		bytesRead = bufferSize;
		writePos = bufferSize;
		byteCount = bufferSize << 2;
		endMark = bufferSize << 2;
		lineBreaks = new int[lineBreakCapacity];
		// The first fill keeps 4 chars, so text starts at index 4, and pos - 3 gives column 1
		// there.
		lineBreaks[0] = 3; // initial offset
		lineIndex = 0;
		lineBase = 0;
		lineCount = 1;
	}
	
	/**
	 * Construct a reader from an InputStream.
	 */
	public BufferedCharReader(InputStream inputStream, String inputSystemId, String inputPublicId) {
		this();
		input = inputStream;
		systemId = inputSystemId;
		publicId = inputPublicId;
	}

// METHODS

  public void close() {
    try {
      // Only a stream this reader owns is closed; errors on close are ignored.
      if (input != null && ownsInput)
        input.close();
    } catch (java.io.IOException e) {
    }
  }
	
	/** Read and convert bytes into chars, returning the start position. */
	int readChars(int shift) throws IOException {
	  // start by shifting the buffer
	  pos = shiftBuffer(shift);
	  writePos = pos;
	  while (true) {
  	  // convert as many bytes to chars as possible at one go;
  	  // running off the end of either buffer ends the pass
  	  try {
        while (true) {
          switch (charTable[bytes[readPos] & 0xff]) {
            case 0 :
              chars[writePos] = (char) (bytes[readPos] & 0xff);
              writePos++;
              readPos++;
              break;
            case 1 : // [\r\n]
              // A \r that ends a full block waits for the next one, where its \n may stand.
              if (bytes[readPos] == '\r' && readPos == bufferSize - 1 && byteCount >= bufferSize)
                throw new ArrayIndexOutOfBoundsException(readPos + 1);
              chars[writePos] = '\n';
              recordLineBreak(writePos++);
              // A lone \r becomes '\n' as well, and \r\n yields a single '\n'.
              if (bytes[readPos++] == '\r' && bytes[readPos] == '\n')
                readPos++;
              break;
            case 3 : // end of input marker, or a real 0xFF byte
              // 0xFF is the end marker only at byteCount; elsewhere it is a data byte copied
              // through.
              if (readPos >= byteCount) {
                setEnd(writePos);
                return pos;
              }
              chars[writePos] = (char) (bytes[readPos] & 0xff);
              writePos++;
              readPos++;
              break;
          }
  		  }
  	  } catch (ArrayIndexOutOfBoundsException e) {
  	    // A full char buffer returns so the caller can consume and shift; otherwise the bytes ran
  	    // out.
  	    if (writePos >= bufferSize)
  	      return pos;
  	  }
  	  // byte buffer is exhausted, read in the next block
      fillBuffer();
	  }
	}
	
	/** Fill underlying byte[] from stream. */
	final void fillBuffer() throws IOException {
    // The unread tail of a full block, such as a multi-byte sequence cut by its end, moves to the
    // front and the next block is read in behind it.
    int offset = (readPos < bufferSize && byteCount >= bufferSize) ? bufferSize - readPos : 0;
    System.arraycopy(bytes, readPos, bytes, 0, offset);
    readPos = 0;
		bytesRead = offset;
		int avail = bufferSize - offset;
    int chunkSize;
    while (avail != 0) {
      // read may return fewer bytes than asked, so loop until the block is full or the stream
      // ends.
      if ((chunkSize = input.read(bytes, bytesRead, avail)) != -1) {
        bytesRead += chunkSize;
        avail -= chunkSize;
      } else {
      	break;
      }
    }
    // A full block gets no marker; reading past it throws and triggers the next fill.
    if (bytesRead < bufferSize)
      bytes[bytesRead] = (byte) -1;
    byteCount = bytesRead;
	}
	
	/**
	 * Shift existing chars in this buffer by the specified
	 * amount and return the new write index. The line break
	 * table is shifted along with the chars.
	 */
	final int shiftBuffer(int shift) {
	  // on the first fill keep the last four chars
	  if (fillCount <= 0)
	    shift = bufferSize - 4;
	  if (shift <= 0) {
	    // nothing is kept
	    shift = bufferSize;
	  }
	  // residue is the number of chars kept; for example, size 16388 with shift 16384 keeps 4.
	  int residue = bufferSize - shift;
	  // and update the lineBreaks reference:
	  if (fillCount > 0) {
	    int restoreEnd = lineCount;
	    // keep the last line break at or before the shift point
      for (int i = restoreEnd - 1; i >= 0; i--) {
        if (shift >= lineBreaks[i]) {
          restoreEnd = i;
          break;
        }
      }
      int lineNo = 0;
      for (int i = restoreEnd; i < lineCount; i++)
        lineBreaks[lineNo++] = lineBreaks[i] - shift;
      lineCount = lineNo;
      lineBase += restoreEnd;
      // the cached index moves with the table
      lineIndex = Math.max(lineIndex - restoreEnd, 0);
	  }
	  // now we shift by the requested amount
  	if (residue <= 0) { 
	  	residue = 0;
  	} else {
	    System.arraycopy(chars, shift, chars, 0, residue);
	  }
	  fillCount++;
	  return residue;
	}
	
	/** Directly access our underlying character array. */
	public final char[] getChars() {
		return chars;
	}
	
	/**
	 * Get the buffer position.
	 */
	public final int getPosition() {
		return pos;
	}
  
  /** Return the current line number of this reader. */
	public int getLineNumber() {
    // When this reader is the owner's current source, the owner's position is live and overwrites
    // pos.
    pos = (owner != null && owner.source == this) ? owner.pos : pos;
		// The scan resumes at the cached lineIndex, so breaks before it are not rechecked.
		for (int i = lineIndex; i < lineCount; i++) {
		  if (pos > lineBreaks[i])
		    continue;
		  lineIndex = i;
		  return lineBase + i;
		}
		lineIndex = lineCount;
		return lineBase + lineCount;
	}
	
	/** Return the current column number of this reader. */
	public int getColumn() {
	  getLineNumber();
	  // Needs lineIndex of at least 1, that is, pos past lineBreaks[0].
	  return pos - lineBreaks[lineIndex - 1];
	}
	
	/** Assign byte order. */
	void setByteOrder(int requestedOrder) {}
	
	/** Push bytes back in front of the read position. */
	final void unread(int[] chars, int from, int length) {
	  // Pushes chars[from..length) in front of readPos, last first, each cut to a byte; readPos
	  // must be at least length - from.
	  while (length > from)
	    bytes[--readPos] = (byte) chars[--length];
	}
  
  /**
   * Push a character back in front of the current position,
   * the owning scanner's position when there is an owner.
	 */
	final void pushChar(int ch) {
	  // With an owner, the owner's position moves back, not this reader's pos.
	  if (owner != null)
	    chars[--owner.pos] = (char) ch;
	  else
		  chars[--pos] = (char) ch;
	}

	/** Push characters back, last one first. */
	final void pushChars(char[] s, int offset, int length) {
	  // Pushing last to first leaves s[offset] at the current position.
	  while (length-- > 0)
	    pushChar(s[offset + length]);
	}
	
	/** 
	 * Mark end of input. We place U+FFFF at this position
	 * if it lies within the buffer.
	 */
	final void setEnd(int newEndMark) {
	  endMark = newEndMark;
	  // At bufferSize there is no room for the mark, so only endMark tells where input ends.
	  if (newEndMark < bufferSize)
	    chars[newEndMark] = 65535;
	}
	
	/**
	 * Remember the offset of a line break, growing the table
	 * when it is full.
	 * @param offset the offset where we last performed a line break
	 */
	final void recordLineBreak(int offset) {
	  try {
		  lineBreaks[lineCount++] = offset;
	  } catch (ArrayIndexOutOfBoundsException e) {
	    // lineCount was already advanced past the free slot
	    int[] oldBreaks = lineBreaks;
	    // Doubles the table, for example from 1024 to 2048 entries; one doubling covers the single
	    // missing slot.
	    lineBreaks = new int[lineBreakCapacity << 1];
	    System.arraycopy(oldBreaks, 0, lineBreaks, 0, lineBreakCapacity);
	    lineBreakCapacity = lineBreakCapacity << 1;
	    lineBreaks[lineCount - 1] = offset;
	  }
	}

	/** Remember scanner we belong to */
	public final void setOwner(XmlScanner owner) {
	  this.owner = owner;
	}
	
	/** Set the buffer position. */
	public final void setPosition(int pos) {
	  this.pos = pos;
	}

}
