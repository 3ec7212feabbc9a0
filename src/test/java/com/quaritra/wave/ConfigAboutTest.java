/*
 * Drives the main window's configuration and About dialogs through Dialogs, which fills each
 * dialog in and then clicks the named button. A save must update Settings and write the file named
 * by iniPathFile, and ConfigLoader must read that file back. iniPath keeps the setting so close()
 * can restore it after each test.
 */
package com.quaritra.wave;

import static org.junit.Assert.*;

import com.GeneratorFrame;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Modes;

public class ConfigAboutTest {

  private GeneratorFrame frame;
  /**
   * Read when the test instance is created, before open() or any test changes it.
   */
  private final Object iniPath = Settings.getSettings().get("iniPathFile");

  @Before
  public void open() {
    frame = Modes.openFrame();
  }

  @After
  public void close() {
    Settings.getSettings().put("iniPathFile", iniPath);
    frame.dispose();
  }

  /**
   * Selects item in the first combo box that lists it, in component order, and fails when none
   * does.
   */
  static void choose(java.awt.Window dialog, String item) {
    for (JComboBox<?> combo : Dialogs.all(dialog, JComboBox.class)) {
      for (int i = 0; i < combo.getItemCount(); i++) {
        if (item.equals(combo.getItemAt(i))) {
          combo.setSelectedIndex(i);
          return;
        }
      }
    }
    fail("no " + item);
  }

  @Test
  public void configSaveSetsSettingsAndWritesTheFileThatLoadsAtStart() throws Exception {
    File ini = File.createTempFile("init", ".xml");
    ini.deleteOnExit();
    Settings.getSettings().put("iniPathFile", ini.getPath());
    try (Dialogs dialogs = Dialogs.answer("Save", d -> {
      // Chooses 22050 Hz, 2 channels and Right; Settings reports Right as selected channel 1.
      choose(d, "22050.0");
      choose(d, "2");
      choose(d, "Right");
    })) {
      frame.showDialog();
    }
    assertEquals(22050f, Settings.getSampleRate(), 0);
    assertEquals(2, Settings.getChannelsNo());
    assertEquals(1, Settings.getSelectedChannel());
    // Other values are set first, so reloading the file must bring back the saved ones.
    Settings.setSampleRate(44100f);
    Settings.setChannelsNo(1);
    Settings.setSelectedChannel(2);
    try (Dialogs errors = Dialogs.answer("Ok")) {
      new ConfigLoader(frame).loadConfig(ini.getPath());
      // An empty text means the load showed no dialog.
      assertEquals("", errors.all());
    }
    assertEquals(22050f, Settings.getSampleRate(), 0);
    assertEquals(2, Settings.getChannelsNo());
    assertEquals(1, Settings.getSelectedChannel());
    assertTrue(Files.readString(ini.toPath()).startsWith("<?xml"));
  }

  @Test
  public void configCancelChangesNothingAndASaveErrorIsShownOverTheFrame() throws Exception {
    float rate = Settings.getSampleRate();
    // 8000.0 is chosen and then cancelled, so the rate read before must remain.
    try (Dialogs dialogs = Dialogs.answer("Cancel", d -> choose(d, "8000.0"))) {
      frame.showDialog();
    }
    assertEquals(rate, Settings.getSampleRate(), 0);
    // The directory does not exist, so the save fails. One Dialogs clicks Save, the other answers
    // the error with Ok.
    Settings.getSettings().put("iniPathFile", "/no/such/dir/init.xml");
    try (Dialogs save = Dialogs.answer("Save"); Dialogs errors = Dialogs.answer("Ok")) {
      frame.showDialog();
      assertTrue(errors.all(), errors.all().contains("Cannot save on file the generator current settings"));
    }
  }

  @Test
  public void aboutShowsVersionAndLevelAndRefusesAnyKey() throws Exception {
    // Types a key into the first text field and clicks Activate. The About text must show the
    // version as inactive, the reply must say the key is invalid, and the level stays 0.
    try (Dialogs about = Dialogs.answer("Activate", d -> Dialogs.first(d, JTextField.class).setText("1234567890abcdef-trie"));
        Dialogs outcome = Dialogs.answer("Ok")) {
      frame.showAbout();
      assertTrue(about.all(), about.all().contains("Version " + Settings.getVersion() + " inactive"));
      assertTrue(outcome.all(), outcome.all().contains("Invalid activation key"));
    }
    assertEquals(0, LicenseManager.getCurrentLevel());
  }
}
