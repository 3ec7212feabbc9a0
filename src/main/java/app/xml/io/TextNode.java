/*
 * Text node that gathers characters in a growable char buffer and tracks whether everything
 * appended so far is whitespace. lastIndex is the position of the last stored char, so lastIndex +
 * 1 is the length. getTextContent builds the string once from the buffer and caches it in
 * nodeValue.
 */
package app.xml.io;

import java.io.Serializable;

public class TextNode extends NamedNode implements xml.dom.Text, Serializable
{
  private char[] buffer;
  private int lastIndex;
  private int capacity;
  private boolean allWhitespace = true;
  
  /**
   * Leaves the buffer unset, so only the array constructor prepares the node for appendText.
   */
  TextNode() { super("#text", (short)3); }
  
  TextNode(char[] chars, int offset, int length) {
    super("#text", (short)3);
    this.capacity = length;
    // With -1, the first append skips the growth check and writes at position 0 into a buffer
    // sized exactly to it.
    this.lastIndex = -1;
    this.buffer = new char[this.capacity];
    appendText(chars, offset, length);
  }
  
  public final void appendText(char[] chars, int offset, int length)
  {
    // Once a non-whitespace char is seen, the flag stays false and later appends skip the scan.
    if (this.allWhitespace) {
      int end = offset + length;
      for (int i = offset; i < end; i++) {
        if (!XmlChars.isWhitespace(chars[i])) {
          this.allWhitespace = false;
          break;
        }
      }
    }
    // grow the buffer by at least 128 characters when the new text does not fit
    if ((this.lastIndex != -1) && (length > this.capacity - (this.lastIndex + 1)))
    {
      // Example: capacity 10 with lastIndex 9, appending 5 gives 15. That is below 10 + 128, so
      // the new capacity is 138.
      int newCapacity = length + this.lastIndex + 1;
      int minCapacity = this.capacity + 128;
      
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      char[] oldBuffer = this.buffer;
      this.buffer = new char[newCapacity];
      System.arraycopy(oldBuffer, 0, this.buffer, 0, this.lastIndex + 1);
      this.capacity = newCapacity;
    }
    System.arraycopy(chars, offset, this.buffer, this.lastIndex + 1, length);
    this.lastIndex += length;
  }
  
  public final String getValue() { return getTextContent(); }
  
  public final String getTextContent()
  {
    // The cached string is returned on later calls.
    if (this.nodeValue == null)
      this.nodeValue = new String(this.buffer, 0, this.lastIndex + 1);
    return this.nodeValue;
  }
}
