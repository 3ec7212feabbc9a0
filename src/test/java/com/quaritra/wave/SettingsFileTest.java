/*
 * Feeds ConfigLoader settings files and gives a SaveProgressPanel a path it cannot write. Each
 * loader gets a JFrame owner, and its dialogs are answered Ok with their text kept, so an empty
 * dialogs.all() means nothing was reported. Loaded values are read back through Settings' static
 * getters, so the tests share that state.
 */
package com.quaritra.wave;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JFrame;
import org.junit.Test;
import testsupport.Dialogs;

public class SettingsFileTest {

  @Test
  public void settingsFileIsReadIntoSettings() throws Exception {
    File f = File.createTempFile("init", ".xml");
    f.deleteOnExit();
    Files.writeString(f.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<waveGenRootInit ver=\"1.25\">"
        + "\n\t<sampleRate>22050.0</sampleRate>\n\t<bitsPerSample>8</bitsPerSample>"
        + "\n\t<channelsNo>2</channelsNo>\n\t<selectedChannel>1</selectedChannel>"
        + "\n\t<publicKey>ga8923h</publicKey>\n</waveGenRootInit>");
    JFrame frame = new JFrame();
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      new ConfigLoader(frame).loadConfig(f.getPath());
      assertEquals("", dialogs.all());
    } finally {
      frame.dispose();
    }
    assertEquals(22050f, Settings.getSampleRate(), 0);
    assertEquals(8, Settings.getBitsPerSample());
    assertEquals(2, Settings.getChannelsNo());
    assertEquals(1, Settings.getSelectedChannel());
  }

  @Test
  public void aBadValueIsReportedWithMessageAndDetailAndKeepsTheDefault() throws Exception {
    File f = File.createTempFile("init", ".xml");
    f.deleteOnExit();
    // channelsNo holds "two", which is not an integer; every other value is valid.
    Files.writeString(f.toPath(), "<?xml version=\"1.0\" ?><waveGenRootInit><sampleRate>44100.0</sampleRate>"
        + "<bitsPerSample>16</bitsPerSample><channelsNo>two</channelsNo><selectedChannel>2</selectedChannel>"
        + "<publicKey>k</publicKey></waveGenRootInit>");
    // Set beforehand so the last assertion shows that the bad value left channels at 1.
    Settings.setChannelsNo(1);
    JFrame frame = new JFrame();
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      new ConfigLoader(frame).loadConfig(f.getPath());
      assertTrue(dialogs.all(), dialogs.all().contains("Initialization Error ! ChannelsNo value should be pozitive integer."));
    } finally {
      frame.dispose();
    }
    assertEquals(1, Settings.getChannelsNo());
  }

  @Test
  public void aMissingFileIsReportedAndLoadingStops() {
    JFrame frame = new JFrame();
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      // A path under a directory that does not exist.
      new ConfigLoader(frame).loadConfig("/no/such/dir/init.xml");
      assertTrue(dialogs.all(), dialogs.all().contains("No such file"));
    } finally {
      frame.dispose();
    }
  }

  @Test
  public void aLibraryThatCannotBeWrittenIsReportedAsNotSaved() throws Exception {
    SaveProgressPanel saver = new SaveProgressPanel();
    java.util.List<String> events = new java.util.ArrayList<>();
    // Records each property name the saver fires, in order.
    saver.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
    JFrame frame = new JFrame();
    // A path under a missing directory makes saveLibrary return "Failed".
    saver.start("Saving", frame, new javax.swing.tree.DefaultMutableTreeNode("lib"), "/no/such/dir/lib.xml", false);
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      assertEquals("Failed", saver.saveLibrary());
    } finally {
      frame.dispose();
    }
    // The failure event must fire and the success event must not.
    assertTrue(events.toString(), events.contains("LIBRARY_SAVE_FAILED") && !events.contains("LIBRARY_SAVED"));
  }
}
