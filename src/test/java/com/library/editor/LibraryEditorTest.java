/*
 * Opens a frame, switches its first generator panel into the library editor with Modes.editorMode,
 * and works the editor's buttons and tree, reading its private fields by reflection. The tests
 * cover new, plain and encrypted libraries, and loading a selection into the panel's controls.
 * They also cover editing and deleting tree nodes, saving with a backup and as .crs, declined
 * saves and cancelled loads, in-place renaming, other generators leaving the editor alone, and
 * Exit.
 */
package com.library.editor;

import static org.junit.Assert.*;

import com.GeneratorFrame;
import com.GeneratorFrameTest;
import com.a.b.a.model.Channel;
import com.a.b.a.model.Program;
import com.a.b.ui.GeneratorPanel;
import com.quaritra.export.EncryptedRifeLibLoader;
import com.quaritra.export.LibraryLoadTest;
import com.quaritra.export.RifeLibFileLoader;
import com.quaritra.wave.Encryptor;
import com.quaritra.wave.LicenseManager;
import java.io.File;
import java.lang.reflect.Field;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Modes;

public class LibraryEditorTest {

  private GeneratorFrame frame;
  private GeneratorPanel panel;
  private LibraryEditor editor;
  private Dialogs licenceMessages;

  @Before
  public void open() throws Exception {
    licenceMessages = Dialogs.answer("Close");
    frame = Modes.openFrame();
    panel = GeneratorFrameTest.panels(frame).get(0);
    editor = Modes.editorMode(panel);
  }

  @After
  public void close() {
    // activeEditor is static, so it is cleared before the next test's frame opens.
    GeneratorFrame.activeEditor = null;
    frame.dispose();
    licenceMessages.close();
  }

  JTree tree() {
    // Returns the first JTree inside the editor, or null when the editor shows none, as after a
    // cancelled load.
    return Dialogs.first(editor, JTree.class);
  }

  JTextComponent field(String name) throws Exception {
    Field f = LibraryEditor.class.getDeclaredField(name);
    f.setAccessible(true);
    return (JTextComponent) f.get(editor);
  }

  void click(String button) {
    Dialogs.find(editor, button).doClick();
  }

  JTree load(String path) throws Exception {
    // Keeps the tree shown before the click, so the wait below notices when it is replaced.
    JTree before = tree();
    // The path is set up before Load Library opens its file dialog.
    Dialogs.chooseFile(path);
    click("Load Library");
    // the loader hands the tree over on its own thread: editing comes on after the tree
    assertTrue(Modes.waitUntil(() -> tree() != null && tree() != before && Dialogs.find(editor, "Find").isEnabled(), 10000));
    return tree();
  }

  DefaultMutableTreeNode select(int... path) {
    return Modes.select(tree(), path);
  }

  static int children(TreeModel model, Object node) {
    return model.getChildCount(node);
  }

  @Test
  public void newLibraryShowsTheSampleAndLoadLibraryReadsPlainAndCrs() throws Exception {
    click("New Library");
    TreeModel sample = tree().getModel();
    // New Library's sample has three programs, and the first is named Cure.
    assertEquals(3, children(sample, sample.getRoot()));
    assertEquals("Cure", sample.getChild(sample.getRoot(), 0).toString());
    load(LibraryLoadTest.write(LibraryLoadTest.library(4, "plain")).getPath());
    assertEquals(4, children(tree().getModel(), tree().getModel().getRoot()));
    File crs = File.createTempFile("lib", ".crs");
    crs.deleteOnExit();
    // The .crs copy is encrypted with this machine's id.
    new Encryptor(LibraryLoadTest.library(5, "sealed"), crs.getPath()).encrypt(LicenseManager.getMachineId());
    load(crs.getPath());
    assertEquals(5, children(tree().getModel(), tree().getModel().getRoot()));
  }

  @Test
  public void selectingLoadsTheSequenceIntoTheControlsAndShowsTheProgram() throws Exception {
    load(LibraryLoadTest.write(LibraryLoadTest.library(2, "prog comment")).getPath());
    // select takes child indices from the root: (1, 1) is the second sequence of the second
    // program, whose fixture values are Saw, 440, 3 min 15 s.
    select(1, 1);
    assertEquals("Saw", panel.waveformSelector.getShape());
    assertEquals(440, panel.frequencyControl.getFromValue(), 0);
    assertEquals(3, panel.timeControl.getMinutes());
    assertEquals(15, panel.timeControl.getSeconds());
    // Selecting the program itself fills the program fields rather than the controls.
    select(1);
    assertEquals("Prog 1", field("programNameField").getText());
    assertEquals("prog comment", field("programCommentArea").getText());
  }

  @Test
  public void newApplyDeleteAndFindEditTheTree() throws Exception {
    click("New Library");
    select(0);
    // New Prg adds New Program right after the selected program 0, at index 1.
    click("New Prg");
    assertEquals("New Program", tree().getModel().getChild(tree().getModel().getRoot(), 1).toString());
    field("programNameField").setText("Evening");
    field("programCommentArea").setText("calm");
    // Apply writes the fields into the selected Program object.
    click("Apply");
    Program program = (Program) select(1).getUserObject();
    assertEquals("Evening", program.getName());
    assertEquals("calm", program.getDescription().getText());
    click("New Seq");
    // New Seq puts the new sequence first under the selected program.
    DefaultMutableTreeNode seq = select(1, 0);
    panel.waveformSelector.selectThree();
    panel.frequencyControl.selectKhz();
    panel.frequencyControl.setFromValue(2.5);
    panel.timeControl.setMinutes(1);
    panel.timeControl.setSeconds(30);
    panel.amplitudeControl.setAmplitude(40);
    Modes.behindCheck(panel.gateToggle, "ModeToggleListener", panel.gateToggle::selectOne);
    panel.gateTimeControl.setGate(5);
    panel.gateTimeControl.setDuty(30);
    field("sequenceNameField").setText("Low");
    // Apply maps the controls onto the Channel: minutes to range min, seconds to range max, the
    // from frequency to frequency max, amplitude to gain, gate to period and duty to pulse.
    click("Apply");
    Channel c = (Channel) seq.getUserObject();
    assertEquals("Low", c.getName());
    assertEquals("Saw", c.getWaveform().getType());
    assertEquals("Khz", c.getFrequency().getUnit());
    assertEquals(2.5, c.getFrequency().getMax(), 0);
    assertEquals(1, c.getRange().getMin());
    assertEquals(30, c.getRange().getMax());
    assertEquals(40, c.getGain().getValue());
    assertEquals(5, c.getTiming().getPeriod());
    assertEquals(30, c.getTiming().getPulse());
    field("findField").setText("Relax");
    click("Find");
    // Find selects the node with the given name.
    assertEquals("Relax", tree().getSelectionPath().getLastPathComponent().toString());
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      click("Delete");
      assertTrue(dialogs.all(), dialogs.all().contains("Delete program Relax"));
    }
    // The three sample programs plus New Program, less Relax, leave 3.
    assertEquals(3, children(tree().getModel(), tree().getModel().getRoot()));
  }

  @Test
  public void saveKeepsABackupAndSaveAsWritesCrsThatLoadsBack() throws Exception {
    // names and comments with markup characters and non-ASCII letters come back as they were
    File lib = LibraryLoadTest.write(LibraryLoadTest.library(2, "a &amp; &lt;b&gt; &quot;c&quot;")
        .replace("\"First\"", "\"Rain &amp; &lt;Sun&gt;\""));
    load(lib.getPath());
    select(0);
    field("programNameField").setText("Renamed \"é\" & <ü>");
    click("Apply");
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      // Yes answers the save question, and the wait ends once Save can be found and is enabled
      // again.
      click("Save");
      assertTrue(Modes.waitUntil(() -> Dialogs.find(editor, "Save") != null && Dialogs.find(editor, "Save").isEnabled(), 10000));
    }
    // Saving over the existing file must leave a .bak file beside it.
    File bak = new File(lib.getPath() + ".bak");
    bak.deleteOnExit();
    assertTrue(bak.exists());
    // Reading the file back through RifeLibFileLoader shows the escaped text decoded and the new
    // name kept, with the second program's second sequence still at 440.
    DefaultMutableTreeNode saved = new RifeLibFileLoader(null).loadFile(lib.getPath(), "lib");
    LibraryLoadTest.assertLibrary(saved, 2, "a & <b> \"c\"", "Renamed \"é\" & <ü>", "Rain & <Sun>");
    assertEquals(440, ((Channel) ((DefaultMutableTreeNode) saved.getChildAt(1).getChildAt(1)).getUserObject()).getFrequency().getMax(), 0);

    // The .crs path is made from the library's .xml path.
    File crs = new File(lib.getPath().replace(".xml", ".crs"));
    crs.deleteOnExit();
    Dialogs.chooseFile(crs.getPath());
    click("Save As");
    assertTrue(Modes.waitUntil(() -> crs.length() > 0 && Dialogs.find(editor, "Save").isEnabled(), 10000));
    // EncryptedRifeLibLoader must read the same library back.
    DefaultMutableTreeNode sealed = new EncryptedRifeLibLoader(null).loadFile(crs.getPath(), "lib");
    LibraryLoadTest.assertLibrary(sealed, 2, "a & <b> \"c\"", "Renamed \"é\" & <ü>", "Rain & <Sun>");
  }

  boolean modified() throws Exception {
    Field f = LibraryEditor.class.getDeclaredField("modified");
    f.setAccessible(true);
    return f.getBoolean(editor);
  }

  /** Closes the next file dialog unanswered, as Cancel does, once the given time has passed. */
  static void cancelFileDialog(long after) {
    Thread cancel = new Thread(() -> {
      try {
        // Polls every 50 ms until some FileDialog is showing, waits `after` ms, then disposes
        // every FileDialog, so the file choice comes back unanswered.
        while (!java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof java.awt.FileDialog && w.isShowing()))
          Thread.sleep(50);
        Thread.sleep(after);
        for (java.awt.Window w : java.awt.Window.getWindows())
          if (w instanceof java.awt.FileDialog) w.dispose();
      } catch (InterruptedException e) {
      }
    });
    // As a daemon thread, it does not keep the JVM running if no dialog ever appears.
    cancel.setDaemon(true);
    cancel.start();
  }

  @Test
  public void declinedSavesAndACancelledLoadKeepWhatTheUserHas() throws Exception {
    File lib = LibraryLoadTest.write(LibraryLoadTest.library(2, "old"));
    load(lib.getPath());
    cancelFileDialog(0);
    click("Load Library");
    // A cancelled load leaves no tree and New Seq disabled.
    assertNull(tree());
    assertFalse(Dialogs.find(editor, "New Seq").isEnabled());
    load(lib.getPath());
    select(0);
    field("programNameField").setText("Renamed");
    click("Apply");
    try (Dialogs dialogs = Dialogs.answer("No")) {
      click("Save");
    }
    // Answering No to the save question keeps the edit pending.
    assertTrue(modified());
    // Load offers the save first; it ends while the file dialog is open, and the dialog is cancelled
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      cancelFileDialog(1500);
      click("Load Library");
      // The wait ends once Load Library is enabled again after the cancelled dialog.
      assertTrue(Modes.waitUntil(() -> Dialogs.find(editor, "Load Library").isEnabled(), 10000));
    }
    assertNull(tree());
    assertFalse(Dialogs.find(editor, "New Seq").isEnabled());
    // The rename is on disk, so the offered save ran even though the load was cancelled.
    assertEquals("Renamed", ((Program) ((DefaultMutableTreeNode) new RifeLibFileLoader(null)
        .loadFile(lib.getPath(), "lib").getChildAt(0)).getUserObject()).getName());
  }

  /** Two single clicks on a row, more than a second apart: the editor's gesture for renaming. */
  boolean slowClicksEdit(int row) throws Exception {
    // The press lands 2 pixels inside the row's bounds.
    java.awt.Rectangle at = tree().getRowBounds(row);
    java.awt.event.MouseEvent click = new java.awt.event.MouseEvent(tree(), java.awt.event.MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, false);
    // The first call's result is ignored; it stands for the first click.
    tree().getCellEditor().isCellEditable(click);
    // 1100 ms puts the second click more than a second after the first.
    Thread.sleep(1100);
    return tree().getCellEditor().isCellEditable(click);
  }

  @Test
  public void onlyProgramsAndSequencesAreRenamedInPlace() throws Exception {
    click("New Library");
    // Row 0 is the root and must not be editable; row 1, the first program, must be.
    assertFalse(slowClicksEdit(0));
    assertTrue(slowClicksEdit(1));
  }

  @Test
  public void anotherGeneratorsRunAndCloseLeaveTheOpenEditor() throws Exception {
    GeneratorFrameTest.addGenerator(frame);
    GeneratorPanel other = GeneratorFrameTest.panels(frame).get(1);
    // Run, stop and close of the second panel must not touch the editor held by
    // GeneratorFrame.activeEditor or its place in the first panel's controlPanel.
    other.onAction(new java.beans.PropertyChangeEvent(this, "ACTION", "", "RUN_MANUAL"));
    other.onAction(new java.beans.PropertyChangeEvent(this, "ACTION", "", "STOP"));
    assertSame(editor, GeneratorFrame.activeEditor);
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      other.killGenerator();
    }
    assertSame(editor, GeneratorFrame.activeEditor);
    assertSame(panel.controlPanel, editor.getParent());
  }

  @Test
  public void exitReturnsTheGeneratorToManualMode() throws Exception {
    click("Exit");
    // After Exit, the editor is detached, activeEditor is cleared and the frequency control is
    // shown again.
    Dialogs.flush();
    assertNull(GeneratorFrame.activeEditor);
    assertNull(editor.getParent());
    assertTrue(panel.frequencyControl.isShowing());
  }
}
