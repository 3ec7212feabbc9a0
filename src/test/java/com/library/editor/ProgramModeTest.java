/*
 * Drives the generator window's program mode end to end. Each test opens the frame, switches its
 * first panel into program mode, loads a library through the file dialog and clicks the runner's
 * buttons. A listener on the panel records the from-frequency and seconds on show each time the
 * generator starts, so played and durations list, in order, what was played. A Dialogs answers any
 * dialog with a Close button while the frame is open, and close() stops the generator before it
 * disposes the frame.
 */
package com.library.editor;

import static org.junit.Assert.*;

import com.GeneratorFrame;
import com.GeneratorFrameTest;
import com.a.b.ui.GeneratorPanel;
import com.quaritra.export.LibraryLoadTest;
import com.quaritra.wave.Encryptor;
import com.quaritra.wave.LicenseManager;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Modes;

public class ProgramModeTest {

  /**
   * Format arguments are id, name, wave shape and from-frequency in Hz. Every sequence lasts 0 min
   * 1 sec, so a two-sequence program runs for at least a second.
   */
  static final String SEQUENCE = "<sequence id=\"%d\" name=\"%s\"><wave>%s</wave><frequency><range>Hz</range>"
      + "<from>%d</from></frequency><time><min>0</min><sec>1</sec></time><amplitude>60</amplitude>"
      + "<comment>c</comment></sequence>";

  /** Programs "Two" (440 and 880 Hz sine and saw, a second each) and "Empty". */
  static String library() {
    return "<?xml version=\"1.0\" ?><rifelib name=\"l\"><program name=\"Two\" comment=\"two tones\">"
        + String.format(SEQUENCE, 0, "A", "Sine", 440) + String.format(SEQUENCE, 1, "B", "Saw", 880)
        + "</program><program name=\"Empty\" comment=\"nothing\"></program></rifelib>";
  }

  private GeneratorFrame frame;
  private GeneratorPanel panel;
  private ProgramRunnerPanel runner;
  private Dialogs licenceMessages;
  /**
   * Copy-on-write lists let the listener append while the test thread compares them; the values
   * for one start sit at the same index in both lists.
   */
  private final List<Double> played = new CopyOnWriteArrayList<>();
  private final List<Integer> durations = new CopyOnWriteArrayList<>();

  @Before
  public void open() throws Exception {
    // Started before the frame opens, so any dialog with a Close button that shows during the test
    // gets answered.
    licenceMessages = Dialogs.answer("Close");
    frame = Modes.openFrame();
    panel = GeneratorFrameTest.panels(frame).get(0);
    runner = Modes.programMode(panel);
    // GEN_STATUS_RUNNING fires as a sequence starts, so reading the controls at that moment
    // captures the values the runner applied for it.
    panel.addPropertyChangeListener("GEN_STATUS_RUNNING", e -> {
      played.add(panel.frequencyControl.getFromValue());
      durations.add(panel.timeControl.getSeconds());
    });
  }

  @After
  public void close() {
    // Any run still going is stopped before the frame is disposed.
    panel.stopGenerator();
    frame.dispose();
    licenceMessages.close();
  }

  /**
   * Answers the file dialog with f's path and clicks Load Lib. It returns the tree once one is
   * shown that differs from the tree before and Find is enabled; before is null on the first load.
   */
  JTree load(File f) throws Exception {
    JTree before = Dialogs.first(runner, JTree.class);
    Dialogs.chooseFile(f.getPath());
    Dialogs.find(runner, "Load Lib").doClick();
    // the loader hands the tree over on its own thread: the buttons come on after the tree
    assertTrue(Modes.waitUntil(() -> Dialogs.first(runner, JTree.class) != null
        && Dialogs.first(runner, JTree.class) != before && Dialogs.find(runner, "Find").isEnabled(), 10000));
    return Dialogs.first(runner, JTree.class);
  }

  /**
   * Throws NullPointerException when nothing is selected.
   */
  static String selected(JTree tree) {
    return tree.getSelectionPath().getLastPathComponent().toString();
  }

  @Test
  public void loadLibReadsPlainAndEncryptedLibraries() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    // library() holds programs Two and Empty, so the root has 2 children; the encrypted file below
    // is built with 3 programs.
    assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
    File crs = File.createTempFile("lib", ".crs");
    crs.deleteOnExit();
    // Sealed with this machine's id, which the encrypted loader needs to read the .crs file back.
    new Encryptor(LibraryLoadTest.library(3, "sealed"), crs.getPath()).encrypt(LicenseManager.getMachineId());
    tree = load(crs);
    assertEquals(3, tree.getModel().getChildCount(tree.getModel().getRoot()));
  }

  @Test
  public void selectingASequenceShowsItsValuesAndTheProgramsDescription() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    // Path 0, 1 is program Two's second sequence, B: Saw at 880 Hz for one second.
    Modes.select(tree, 0, 1);
    assertEquals("Saw", panel.waveformSelector.getShape());
    assertEquals(880, panel.frequencyControl.getFromValue(), 0);
    assertEquals(1, panel.timeControl.getSeconds());
    // The primary display's labels show the frequency with two decimals.
    assertTrue(Dialogs.text(panel.primaryDisplay), Dialogs.text(panel.primaryDisplay).contains("880.00"));
    // paramDisplay is private, so it is read by reflection. Its text area holds the program's
    // comment attribute.
    JTextArea description = Dialogs.first((java.awt.Container) Modes.field(panel, "paramDisplay", null), JTextArea.class);
    assertEquals("two tones", description.getText());
  }

  @Test
  public void runProgPlaysEachSequenceInTurnAndRunSeqPlaysOne() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    Modes.select(tree, 0);
    // Two one-second sequences played in turn mean at least 1000 ms must pass before the run ends.
    long start = System.currentTimeMillis();
    Dialogs.find(runner, "Run Prog").doClick();
    assertTrue(Modes.waitUntil(() -> !runner.runControls.isRunning(), 20000));
    assertEquals(List.of(440.0, 880.0), played);
    assertEquals(List.of(1, 1), durations);
    assertTrue(System.currentTimeMillis() - start >= 1000);
    // Run Seq on sequence A appends only its 440 Hz to the two values recorded by Run Prog.
    Modes.select(tree, 0, 0);
    Dialogs.find(runner, "Run Seq").doClick();
    assertTrue(Modes.waitUntil(() -> !runner.runControls.isRunning(), 20000));
    assertEquals(List.of(440.0, 880.0, 440.0), played);
  }

  @Test
  public void prevNextStopFindAndExit() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    Modes.select(tree, 0, 0);
    // Next and Prev move the selection between sibling sequences A and B.
    Dialogs.find(runner, "Next").doClick();
    assertEquals("B", selected(tree));
    Dialogs.find(runner, "Prev").doClick();
    assertEquals("A", selected(tree));
    Dialogs.find(runner, "Run Seq").doClick();
    assertTrue(panel.isRunning());
    Dialogs.find(runner, "STOP").doClick();
    assertFalse(panel.isRunning());
    // The runner's first text field is the search box; Find selects the program named Empty.
    Dialogs.first(runner, JTextField.class).setText("Empty");
    Dialogs.find(runner, "Find").doClick();
    assertEquals("Empty", selected(tree));
    // Yes confirms the exit question, whose text must be among the answered dialogs.
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      Dialogs.find(runner, "Exit").doClick();
      assertTrue(dialogs.all(), dialogs.all().contains("Exit Program Mode"));
    }
    // flush lets queued work finish before the test checks that the runner is detached and the
    // frequency control shows again.
    Dialogs.flush();
    assertNull(runner.getParent());
    assertTrue(panel.frequencyControl.isShowing());
  }

  @Test
  public void anotherLibraryReplacesTheSelectionAndMayHaveNoExtension() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    Modes.select(tree, 0);
    // An empty suffix shows that a library loads without an extension.
    File plain = File.createTempFile("lib", "");
    plain.deleteOnExit();
    // Renamed so the new tree can be told apart by its first program's name.
    java.nio.file.Files.writeString(plain.toPath(), library().replace("Two", "Other"));
    tree = load(plain);
    assertEquals("Other", tree.getModel().getChild(tree.getModel().getRoot(), 0).toString());
    // With nothing chosen in the new tree, Run Prog's message is answered Ok and nothing plays.
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      Dialogs.find(runner, "Run Prog").doClick();
    }
    assertEquals(List.of(), played);
    Modes.select(tree, 0);
    tree.clearSelection();
  }

  @Test
  public void nothingToPlayGivesTheProgramsMessage() throws Exception {
    JTree tree = load(LibraryLoadTest.write(library()));
    // Index 1 is Empty, which has no sequences. Run Prog reports that, and Run Seq, with a program
    // rather than a sequence selected, asks for a sequence.
    Modes.select(tree, 1);
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      Dialogs.find(runner, "Run Prog").doClick();
      Dialogs.find(runner, "Run Seq").doClick();
      assertTrue(dialogs.all(), dialogs.all().contains("doesn't have any sequences")
          && dialogs.all().contains("Please select a sequence"));
    }
    assertEquals(List.of(), played);
    assertFalse(runner.runControls.isRunning());
  }
}
