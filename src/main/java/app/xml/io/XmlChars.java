/*
 * Character classification for XML names and whitespace. Chars below 256 are answered from a flag
 * table filled once in the static block using Character.isLetter and isDigit plus a few extra name
 * characters. Higher chars use Character methods directly. A separate bit set and an upper-case
 * table are filled at the same time.
 */
package app.xml.io;

import java.util.BitSet;

public final class XmlChars implements MarkupKeywords
{
  // bit 1: whitespace, 2: digit, 4: letter, 8: extra name char, 16: extra name start char
  private static int[] charFlags = new int[256];
  private static char[] upperCase = new char[256];
  private static BitSet nameChars = new BitSet(256);
  
  static {
    for (int i = 97; i <= 122; i++) {
      nameChars.set(i);
    }
    for (int i = 65; i <= 90; i++) {
      nameChars.set(i);
    }
    for (int i = 48; i <= 57; i++) {
      nameChars.set(i);
    }
    nameChars.set(35);
    nameChars.set(32);
    nameChars.set(59);
    nameChars.set(47);
    nameChars.set(63);
    nameChars.set(58);
    nameChars.set(64);
    nameChars.set(61);
    nameChars.set(38);
    nameChars.set(36);
    nameChars.set(45);
    nameChars.set(95);
    nameChars.set(46);
    nameChars.set(43);
    nameChars.set(33);
    nameChars.set(42);
    nameChars.set(39);
    nameChars.set(40);
    nameChars.set(41);
    nameChars.set(44);
    nameChars.set(34);
    
    for (int i = 0; i < 256; i++) {
      char c = (char)i;
      charFlags[i] = 0;
      
      // Below 256, only space, tab, CR and LF count as whitespace.
      if ((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n')) {
        charFlags[i] = 1;
      }
      
      if (Character.isLetter(c)) {
        charFlags[i] |= 0x4;
      }
      
      if (Character.isDigit(c)) {
        charFlags[i] |= 0x2;
      }
      
      upperCase[i] = Character.toUpperCase(c);
    }
    
    // '.', '-' and the middle dot (183) may appear inside names; '_' may also start one.
    charFlags[46] |= 0x8;
    charFlags[45] |= 0x8;
    charFlags[95] |= 0x18;
    charFlags[183] |= 0x8;
  }
  
  public static final boolean isNameStartChar(char c)
  {
    if (c < '\u0100') {
      // Mask 0x14 is letter or extra start char. Example: '_' has flags 0x18, giving true; '1' has
      // flag 2, giving false.
      return (charFlags[c] & 0x14) != 0;
    }
    
    return (Character.isLetter(c)) || (c == '_');
  }
  
  public static final boolean isNameChar(char c)
  {
    if (c < '\u0100') {
      // Mask 0xE accepts digits, letters and the extra name characters.
      return (charFlags[c] & 0xE) != 0;
    }
    
    return (Character.isLetter(c)) || (Character.isDigit(c)) || (c == '-') || (c == '_') || (c == '.');
  }
  
  public static final boolean isWhitespace(char c)
  {
    if (c < '\u0100') {
      return (charFlags[c] & 0x1) != 0;
    }
    
    // Above 255, Java's broader whitespace definition applies.
    return Character.isWhitespace(c);
  }
}
