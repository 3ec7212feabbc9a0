/*
 * Opens a GeneratorFrame through Modes.openFrame before each test and disposes it after. The tests
 * check the toolbar, the refusal of a second start, the licence message behind New Generator, the
 * ten generator slots, and the toolbar's dialogs, resize and view switch. The static helpers are
 * shared with other tests: panels finds generator panels, button finds a toolbar button by
 * tooltip, and addGenerator calls the frame's private method by reflection.
 */
package com;

import static org.junit.Assert.*;

import com.a.b.ui.GeneratorPanel;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JToolBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Modes;

public class GeneratorFrameTest {

  private GeneratorFrame frame;

  @Before
  public void open() {
    frame = Modes.openFrame();
  }

  @After
  public void close() {
    frame.dispose();
  }

  /**
   * Searches the component tree depth first; a GeneratorPanel is collected, but its own children
   * are not searched further.
   */
  public static List<GeneratorPanel> panels(Container c) {
    List<GeneratorPanel> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (child instanceof GeneratorPanel) found.add((GeneratorPanel) child);
      else if (child instanceof Container) found.addAll(panels((Container) child));
    }
    return found;
  }

  public static JButton button(GeneratorFrame frame, String tip) {
    // The toolbar must be the content pane's first component; a tooltip with no match returns
    // null.
    for (Component c : ((JToolBar) frame.getContentPane().getComponent(0)).getComponents())
      if (c instanceof JButton && tip.equals(((JButton) c).getToolTipText())) return (JButton) c;
    return null;
  }

  /** What New Generator does behind its licence check. */
  public static void addGenerator(GeneratorFrame frame) throws Exception {
    // The private no-argument addGenerator is reached by reflection, which lets the tests add
    // panels without passing the licence check.
    Method add = GeneratorFrame.class.getDeclaredMethod("addGenerator");
    add.setAccessible(true);
    add.invoke(frame);
  }

  @Test
  public void startShowsToolbarWithIconsAndOneGenerator() {
    assertEquals(1, panels(frame).size());
    for (String tip : new String[] {"New Generator", "Config Signal", "About", "Resize Window", "Change View"}) {
      assertNotNull(tip, button(frame, tip).getIcon());
    }
  }

  @Test
  public void secondStartIsRefused() throws Exception {
    String cp = System.getProperty("java.class.path");
    // The first instance runs in its own JVM on the test's class path; the second one starts three
    // seconds later.
    Process first = new ProcessBuilder("java", "-cp", cp, "com.StartApp").redirectErrorStream(true).start();
    try {
      Thread.sleep(3000);
      Process second = new ProcessBuilder("java", "-cp", cp, "com.StartApp").redirectErrorStream(true).start();
      String out = new BufferedReader(new InputStreamReader(second.getInputStream())).readLine();
      // The second process must print the refusal as its first output line and exit with code 1
      // while the first stays alive.
      assertEquals(1, second.waitFor());
      assertEquals("Program already running.", out);
      assertTrue(first.isAlive());
    } finally {
      // destroy runs in finally, so the first instance does not outlive a failed assertion.
      first.destroy();
    }
  }

  @Test
  public void newGeneratorWithoutLicenceShowsTheLicenceMessage() {
    try (Dialogs dialogs = Dialogs.answer("Close")) {
      button(frame, "New Generator").doClick();
      assertTrue(dialogs.all(), dialogs.all().contains("basic license version activation key"));
    }
    assertEquals(1, panels(frame).size());
  }

  @Test
  public void generatorsFillTheLowestFreeSlotUpToTen() throws Exception {
    // Nine additions on top of the start generator fill all ten slots, which must disable New
    // Generator.
    for (int i = 1; i < 10; i++) addGenerator(frame);
    assertEquals(10, panels(frame).size());
    assertFalse(button(frame, "New Generator").isEnabled());
    frame.onGeneratorEvent(new PropertyChangeEvent(this, "KILL_GENERATOR", null, 3));
    assertEquals(9, panels(frame).size());
    assertTrue(button(frame, "New Generator").isEnabled());
    // With number 3 freed by KILL_GENERATOR, the next generator must take number 3, the lowest
    // free slot.
    addGenerator(frame);
    assertTrue(panels(frame).stream().anyMatch(p -> p.generatorNumber == 3));
  }

  @Test
  public void toolbarOpensDialogsRepacksAndSwitchesTheView() {
    try (Dialogs dialogs = Dialogs.answer("Cancel")) {
      button(frame, "Config Signal").doClick();
      assertTrue(dialogs.all(), dialogs.all().contains("Config Signal Parameters"));
    }
    try (Dialogs dialogs = Dialogs.answer("Close")) {
      button(frame, "About").doClick();
      assertTrue(dialogs.all(), dialogs.all().contains("Version"));
    }
    frame.setSize(100, 100);
    button(frame, "Resize Window").doClick();
    assertEquals(frame.getPreferredSize(), frame.getSize());
    GeneratorPanel panel = panels(frame).get(0);
    // Change View puts bottomPanel into the panel and takes controlPanel out; a second click puts
    // controlPanel back.
    button(frame, "Change View").doClick();
    assertSame(panel, panel.bottomPanel.getParent());
    assertNull(panel.controlPanel.getParent());
    button(frame, "Change View").doClick();
    assertSame(panel, panel.controlPanel.getParent());
  }
}
