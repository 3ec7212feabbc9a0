/*
 * Parses small documents through XmlParserFacade and compares the root element's text content. The
 * cases cover single-byte, UTF-8, UTF-16 and UCS-4 input, CR and CR LF line breaks, text longer
 * than one buffer block, and character and entity references. One test drives BufferedCharReader
 * directly to check line numbers across a refill.
 */
package app.xml.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class XmlReadersTest {

  static String text(byte[] xml) throws Exception {
    XmlParserFacade parser = new XmlParserFacade();
    parser.parse(new ByteArrayInputStream(xml));
    return parser.getDocument().getDocumentElement().getTextContent();
  }

  /**
   * The declared encoding and the charset of the bytes are set separately, so an "ASCII"
   * declaration can carry ISO-8859-1 bytes, as the Café case does.
   */
  static String text(String declaration, String body, String charset) throws Exception {
    return text(("<?xml version=\"1.0\" encoding=\"" + declaration + "\"?><r>" + body + "</r>").getBytes(charset));
  }

  @Test
  public void singleByteAndUtf8TextKeepsEveryCharAndLineBreak() throws Exception {
    assertEquals("Café", text("ASCII", "Café", "ISO-8859-1"));
    // the CR of a CR LF pair is the last byte of the first 16388-byte block
    String x = "x".repeat(16384);
    assertEquals(x + "\ny", text("ASCII", x + "\r\ny", "US-ASCII"));
    assertEquals(x + "\ny", text("UTF-8", x + "\r\ny", "UTF-8"));
    try {
      // There is no declaration here, and 0xA9 starts no UTF-8 sequence, so parsing must throw
      // UTFDataFormatException.
      text(new byte[] {'<', 'r', '>', (byte) 0xA9, '<', '/', 'r', '>'});
      fail("a continuation byte without a lead byte was read");
    } catch (java.io.UTFDataFormatException e) {
    }
  }

  @Test
  public void utf16AndUcs4KeepTheCharAfterALineBreakAndReadPastOneBlock() throws Exception {
    String lines = "a\nbc\r\nd\n\ne\rf";
    assertEquals("a\nbc\nd\n\ne\nf", text("UTF-16", lines, "UTF-16"));
    assertEquals("a\nbc\nd\n\ne\nf", text("UCS-4", lines, "UTF-32BE"));
    String x = "x".repeat(20000);
    assertEquals(x + "\ny", text("UTF-16", x + "\r\ny", "UTF-16LE"));
    assertEquals(x, text("UCS-4", x, "UTF-32BE"));
  }

  @Test
  public void referencesKeepTheirCharacters() throws Exception {
    assertEquals("x\uD83D\uDE00y", text("UTF-8", "x&#x1F600;y", "UTF-8"));
    // Entity a is referenced twice, and both expansions must yield Ab.
    assertEquals("xAbyAb", text(("<?xml version=\"1.0\"?><!DOCTYPE r [<!ENTITY a \"Ab\">]>"
        + "<r>x&a;y&a;</r>").getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void lineNumbersStayRightAcrossARefill() throws Exception {
    BufferedCharReader reader = new BufferedCharReader(
        new ByteArrayInputStream("a\n".repeat(20000).getBytes(StandardCharsets.US_ASCII)), null, null);
    reader.readChars(0);
    reader.setPosition(16386);
    int line = reader.getLineNumber();
    // the last four chars are kept at the start of the buffer
    reader.readChars(16384);
    // After a shift of 16384, the char read at 16386 sits at 16386 - 16384 = 2, so the line number
    // there must be the same.
    reader.setPosition(2);
    assertEquals(line, reader.getLineNumber());
  }

  @Test(timeout = 10000, expected = xml.dom.DomException.class)
  public void aNodeIsNotItsOwnChild() {
    ElementNode element = new ElementNode(null, null, "e", "e");
    element.appendChild(element, false);
  }
}
