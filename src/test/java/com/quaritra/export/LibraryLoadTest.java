/*
 * Tests both library loaders directly. library() builds XML with a given number of programs and
 * write() stores text in a temporary file. assertLibrary walks the tree a loader returns, from the
 * root through program nodes to sequence nodes, and checks each parsed value. Cases cover plain,
 * encrypted, large multi-byte, Latin-1 with CRLF line ends, and malformed input; the loaders get a
 * null owner except where an error dialog is expected.
 */
package com.quaritra.export;

import static org.junit.Assert.*;

import com.a.b.a.model.Channel;
import com.a.b.a.model.Program;
import com.quaritra.wave.Encryptor;
import com.quaritra.wave.LicenseManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.Test;
import testsupport.Dialogs;

public class LibraryLoadTest {

  /**
   * A kHz sweep to 2.5, a 7 / 40 gate and 3 min 15 sec. Format arguments are id, name, wave, from
   * value and comment.
   */
  static final String SEQUENCE =
      "<sequence id=\"%d\" name=\"%s\">\n<wave>%s</wave>\n<frequency>\n<range>kHz</range>\n"
          + "<sweep>yes</sweep>\n<from>%s</from>\n<to>2.5</to>\n</frequency>\n"
          + "<gate>\n<frequency>7</frequency>\n<duty>40</duty>\n</gate>\n"
          + "<time>\n<min>3</min>\n<sec>15</sec>\n</time>\n<amplitude>80</amplitude>\n"
          + "<comment>%s</comment>\n</sequence>\n";

  /**
   * Program p is named "Prog p" and uses comment both as its attribute and as each sequence's
   * comment. It holds First (Sine, 1.5) and Second (Saw, 440). comment is inserted as written, so
   * character references in it reach the parser.
   */
  public static String library(int programs, String comment) {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<rifelib name=\"lib\">\n");
    for (int p = 0; p < programs; p++) {
      xml.append("<program name=\"Prog ").append(p).append("\" comment=\"").append(comment).append("\">\n");
      xml.append(String.format(SEQUENCE, 0, "First", "Sine", "1.5", comment));
      xml.append(String.format(SEQUENCE, 1, "Second", "Saw", "440", comment));
      xml.append("</program>\n");
    }
    return xml.append("</rifelib>\n").toString();
  }

  /**
   * Writes UTF-8 bytes to a file deleted when the JVM exits.
   */
  public static File write(String text) throws Exception {
    File f = File.createTempFile("lib", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  /**
   * The Channel stored as the user object of sequence seq under program program.
   */
  static Channel sequence(DefaultMutableTreeNode root, int program, int seq) {
    return (Channel) ((DefaultMutableTreeNode) root.getChildAt(program).getChildAt(seq)).getUserObject();
  }

  /**
   * Default names, matching what library() generates.
   */
  static void assertLibrary(DefaultMutableTreeNode root, int programs, String comment) {
    assertLibrary(root, programs, comment, "Prog 0", "First");
  }

  /** As assertLibrary, with the first program's name and each program's first sequence name. */
  public static void assertLibrary(DefaultMutableTreeNode root, int programs, String comment, String firstProgram,
      String firstSequence) {
    assertEquals(programs, root.getChildCount());
    for (int p = 0; p < programs; p++) {
      Program program = (Program) ((DefaultMutableTreeNode) root.getChildAt(p)).getUserObject();
      // Only program 0 may carry another name, so a renamed first program can still be checked.
      assertEquals(p == 0 ? firstProgram : "Prog " + p, program.getName());
      assertEquals(comment, program.getDescription().getText());
      assertEquals(2, root.getChildAt(p).getChildCount());
      Channel first = sequence(root, p, 0);
      assertEquals(firstSequence, first.getName());
      assertEquals("Sine", first.getWaveform().getType());
      assertEquals("kHz", first.getFrequency().getUnit());
      // The sweep flag arrives as the frequency label, and from/to land as max/min: 1.5 in max,
      // 2.5 in min.
      assertEquals("yes", first.getFrequency().getLabel());
      assertEquals(1.5, first.getFrequency().getMax(), 0);
      assertEquals(2.5, first.getFrequency().getMin(), 0);
      // Gate frequency 7 maps to period and duty 40 to pulse; minutes 3 and seconds 15 become
      // range min and max.
      assertEquals(7, first.getTiming().getPeriod(), 0);
      assertEquals(40, first.getTiming().getPulse(), 0);
      assertEquals(3, first.getRange().getMin());
      assertEquals(15, first.getRange().getMax());
      assertEquals(80, first.getGain().getValue(), 0);
      assertEquals(comment, first.getChannelDescription().getText().trim());
      assertEquals(440, sequence(root, p, 1).getFrequency().getMax(), 0);
      assertEquals("Saw", sequence(root, p, 1).getWaveform().getType());
    }
  }

  @Test
  public void plainLibraryLoadsIntoProgramsAndSequences() throws Exception {
    File f = write(library(2, "two tones"));
    assertLibrary(new RifeLibFileLoader(null).loadFile(f.getPath(), "lib"), 2, "two tones");
  }

  @Test
  public void encryptedLibraryLoadsWithTheMachineId() throws Exception {
    File f = File.createTempFile("lib", ".crs");
    f.deleteOnExit();
    new Encryptor(library(2, "sealed"), f.getPath()).encrypt(LicenseManager.getMachineId());
    // Decoded as ISO-8859-1 so every byte maps to a char. The absence of "rifelib" shows the file
    // is not stored as plain XML.
    assertFalse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).contains("rifelib"));
    assertLibrary(new EncryptedRifeLibLoader(null).loadFile(f.getPath(), "lib"), 2, "sealed");
  }

  @Test
  public void largeNonAsciiLibraryKeepsEveryValue() throws Exception {
    // dense two- and three-byte characters and character references, so that block and buffer
    // ends fall inside both
    String comment = "é&#233;€&#x263A;ß&#241;日本".repeat(8);
    // 60 programs, each carrying the 8-times comment in its attribute and both sequences, exceed 4
    // × 16384 characters.
    String text = library(60, comment);
    assertTrue(text.length() > 4 * 16384);
    // The expected text is the comment with its character references resolved.
    assertLibrary(new RifeLibFileLoader(null).loadFile(write(text).getPath(), "lib"), 60, "éé€☺ßñ日本".repeat(8));
  }

  @Test
  public void libraryInAnotherEncodingLoadsThroughItsDecoder() throws Exception {
    // Declared ISO-8859-1, with CRLF line ends, and written in that charset, so é is a single byte
    // that the loader must decode by the declared encoding.
    String text = library(1, "Café").replace("encoding=\"UTF-8\"", "encoding=\"ISO-8859-1\"").replace("\n", "\r\n");
    File f = File.createTempFile("lib", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    assertLibrary(new RifeLibFileLoader(null).loadFile(f.getPath(), "lib"), 1, "Café");
  }

  @Test
  public void malformedLibraryEndsInTheLoadersErrorPath() throws Exception {
    // The program element is never closed, so parsing fails.
    File f = write("<?xml version=\"1.0\" ?>\n<rifelib><program name=\"a\" comment=\"b\"></rifelib>");
    JFrame frame = new JFrame();
    // Ok answers any dialog the loader shows over frame. The failure must still surface as an
    // exception carrying the parser error prefix.
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      new RifeLibFileLoader(frame).loadFile(f.getPath(), "lib");
      fail("no error");
    } catch (Exception e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("XML Parser initialization error: "));
    } finally {
      frame.dispose();
    }
  }
}
