/*
 * Main window that hosts up to maxGenerators (ten) generator panels in a scrolling vertical grid,
 * with a toolbar for adding generators, configuration, help, resizing, view switching and
 * synchronized run/stop. Slots live in a NamedList keyed "0" to "9", seeded with nulls before any
 * panel exists, so slot index, grid row and the number given to each panel are the same value.
 * Each new panel gets two property-change listeners: status changes refresh the synchro button,
 * and generator events remove a panel or resize the scroll area from the summed pool counts. The
 * constructor loads the ini file, if one is set, then creates the first generator, and closing the
 * window exits the process.
 */
package com;

import com.a.b.ui.GeneratorPanel;
import com.library.editor.LibraryEditor;
import com.quaritra.wave.ConfigLoader;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Icons;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.NamedList;
import com.quaritra.wave.Settings;
import com.quaritra.wave.Messages;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public final class GeneratorFrame extends JFrame {
  /**
   * Size the scroll area is held to once more than three pool points exist; its width is also used
   * for smaller heights.
   */
  private static Dimension maxSize = new Dimension(740, 500);
  /**
   * Pixels of scroll-area height per pool point while the total is three or less, so 2 points give
   * 400.
   */
  private static int rowHeight = 200;
  /**
   * Static, so shared by every frame; onGeneratorEvent clears it when its generator number matches
   * the killed one.
   */
  public static LibraryEditor activeEditor = null;

  private BorderLayout borderLayout = new BorderLayout();
  private JPanel contentPane;
  private JToolBar toolBar = new JToolBar();
  private JButton newButton = new JButton();
  private JButton configButton = new JButton();
  private JButton aboutButton = new JButton();
  private JButton resizeButton = new JButton();
  private JButton synchroButton = new JButton();
  private JButton viewButton = new JButton();
  private JScrollPane scrollPane = new JScrollPane();
  /**
   * Grid shown in the scroll viewport; each row is a FlowLayout wrapper holding one
   * GeneratorPanel.
   */
  private JPanel generatorPanel = new JPanel();
  private GridBagLayout gridLayout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  /**
   * The run and stop icons are swapped onto the synchro button by onStatusChanged, depending on
   * whether any generator is running.
   */
  private ImageIcon runIcon = Icons.loadIcon(Icons.syncRun, "", this.getClass());
  private ImageIcon stopIcon = Icons.loadIcon(Icons.syncStop, "", this.getClass());
  /**
   * Number of slots seeded in generators and the cap on generatorCount; reaching it disables the
   * new button.
   */
  private int maxGenerators = 10;
  /**
   * Live panel count, raised in addGenerator and lowered on KILL_GENERATOR.
   */
  private int generatorCount = 0;
  /**
   * Tracks whether synchroButton is on the toolbar, so it is added or removed once per change.
   */
  private boolean synchroShown = false;
  /**
   * True while panels show bottomPanel instead of controlPanel; addGenerator resets it.
   */
  private boolean viewAlternate = false;
  /**
   * RUN_SYNCHRO when nothing is running, otherwise STOP; toggleSynchro reads it to decide which
   * way to act.
   */
  private String synchroMode = "STOP";
  private int totalPoints = 0;
  private NamedList generators = null;

  //Construct the frame
  public GeneratorFrame(String basePath) {
    Icons.loadIcon(Icons.logo, "", this.getClass());
    generators = new NamedList();

    // Must run before any addGenerator: it sets the settings base directory and seeds the null
    // slots that the slot search and every generators.get(i) rely on.
    initGenerators(basePath);
    // Lets processWindowEvent receive window events so closing the window exits.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // Any exception while building the UI is printed, and the frame is left as far as it got.
    try {
      contentPane = (JPanel) this.getContentPane();

      contentPane.setLayout(borderLayout);
      this.setTitle(Messages.appTitle);
      newButton.addActionListener(new NewGeneratorListener(this));
      configButton.addActionListener(new ConfigListener(this));
      aboutButton.addActionListener(new AboutListener(this));
      resizeButton.addActionListener(new ResizeListener(this));
      synchroButton.addActionListener(new SynchroListener(this));
      viewButton.addActionListener(new ViewToggleListener(this));

      newButton.setIcon(Icons.loadIcon(Icons.newGen, "", this.getClass()));
      newButton.setToolTipText("New Generator");
      configButton.setIcon(Icons.loadIcon(Icons.configObj, "", this.getClass()));
      configButton.setToolTipText("Config Signal");
      aboutButton.setIcon(Icons.loadIcon(Icons.help, "", this.getClass()));
      aboutButton.setToolTipText("About");
      resizeButton.setToolTipText("Resize Window");
      resizeButton.setIcon(Icons.loadIcon(Icons.resize, "", this.getClass()));
      viewButton.setIcon(Icons.loadIcon(Icons.changeView, "", this.getClass()));
      viewButton.setToolTipText("Change View");

      toolBar.add(newButton);
      toolBar.add(configButton);
      toolBar.add(aboutButton);
      toolBar.add(resizeButton);
      toolBar.add(viewButton);
      toolBar.addSeparator(new Dimension(20, 0));
      contentPane.add(toolBar, BorderLayout.NORTH);

      this.getContentPane().add(scrollPane, BorderLayout.CENTER);

      generatorPanel.setBackground(Color.BLUE);
      generatorPanel.setLayout(gridLayout);
      this.getContentPane().add(scrollPane, BorderLayout.CENTER);
      // The grid becomes the scroll pane's view, so rows taller than the scroll area's preferred
      // height can be scrolled.
      scrollPane.getViewport().add(generatorPanel);

      loadConfig();
      // Creates generator 0; addGenerator already packs the frame, and the final validate and pack
      // follow it.
      addGenerator();
      this.validate();
      this.pack();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills the lowest empty slot with a new GeneratorPanel and returns its number, or -1 when every
   * slot is taken; for example, with slots 0 and 2 filled, the new panel gets 1 and grid row 1.
   */
  private int addGenerator() {
    int genNum = -1;
    viewAlternate = false;

    for (int i = 0; i < maxGenerators; i++) {
      if (generators.get(i) == null) {
        genNum = i;
        break;
      }
    }

    if (genNum > -1) {
      generatorCount++;
      // The slot index is passed to the panel; removal later matches panels by generatorNumber
      // against the killed number.
      GeneratorPanel genPan = new GeneratorPanel(this, genNum);
      genPan.addPropertyChangeListener(new StatusListener(this));
      generators.replace("" + genNum, genPan);
      JPanel bufferPanel = new JPanel();
      genPan.addPropertyChangeListener(new GeneratorEventListener(this));

      // special scrollPane layout setup
      FlowLayout cellLayout = new FlowLayout();
      cellLayout.setAlignment(FlowLayout.CENTER);
      cellLayout.setVgap(0);
      cellLayout.setHgap(0);
      bufferPanel.setLayout(cellLayout);
      bufferPanel.add(genPan);

      constraints.gridx = 0;
      // The row equals the slot number, so panels stay in slot order even when a freed lower slot
      // is reused.
      constraints.gridy = genNum;
      constraints.fill = GridBagConstraints.BOTH;
      generatorPanel.add(bufferPanel, constraints);

      genPan.setVisible(true);

      // With the default cap, the tenth panel disables the new button; onGeneratorEvent re-enables
      // it after a removal.
      if (generatorCount >= maxGenerators) {
        newButton.setEnabled(false);
      }

      toolBar.validate();
      // Recomputes the scroll-area height, since the new panel may add pool points.
      updateSize();
    }

    return genNum;
  }

  /**
   * Centres the dialog over this frame from the dialog's preferred size: a 740x500 frame at
   * (100,50) with a 300x200 dialog places it at (320,200); being modal, show blocks until it
   * closes.
   */
  public final void showDialog() {
    com.quaritra.wave.ConfigDialog dlg = new com.quaritra.wave.ConfigDialog(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();

    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }

  /**
   * Runs for every property change from any panel and recounts running generators across all
   * slots, so the button reflects every panel, not just the sender.
   */
  final void onStatusChanged(PropertyChangeEvent evt) {
    if ("GEN_STATUS_STOPED".equals(evt.getPropertyName())) {
      evt.getNewValue();
    }
    else if ("GEN_STATUS_RUNNING".equals(evt.getPropertyName())) {
      evt.getNewValue();
    }

    // With nothing running, the next click should start all, so the mode becomes RUN_SYNCHRO with
    // the run icon; otherwise the button stops them.
    if (countRunning() <= 0) {
      synchroButton.setIcon(runIcon);
      synchroButton.setToolTipText("Run Synchronized");
      synchroMode = "RUN_SYNCHRO";
    }
    else {
      synchroButton.setIcon(stopIcon);
      synchroButton.setToolTipText("Stop Synchronized");
      synchroMode = "STOP";
    }

    // The synchro button is shown only with two or more generators; since only this method adds or
    // removes it, its presence changes only on status events.
    if (generatorCount >= 2 && !synchroShown) {
      toolBar.add(synchroButton);
      synchroShown = true;
    }
    else if (generatorCount < 2 && synchroShown) {
      toolBar.remove(synchroButton);
      synchroShown = false;
    }
  }

  /**
   * KILL_GENERATOR removes the generator whose number is the event's Integer value; the two pool
   * events only resize the scroll area.
   */
  public final void onGeneratorEvent(PropertyChangeEvent evt) {
    if ("KILL_GENERATOR".equals(evt.getPropertyName())) {
      int genNum = ( (Integer) evt.getNewValue()).intValue();
      // Any exception during removal is caught, and only a message is printed.
      try {
        if (activeEditor != null
            && activeEditor.getGeneratorNumber() == genNum) {
          activeEditor = null;
        }
        generatorCount--;
        // Walks the grid's wrapper panels and removes the wrapper whose GeneratorPanel carries the
        // killed number, stopping that panel first.
        Component[] c = generatorPanel.getComponents();
        GeneratorPanel p;
        for (int i = 0; i < c.length; i++) {
          Component k = c[i];
          if (k instanceof JPanel) {
            Component[] g = ( (JPanel) k).getComponents();
            for (int j = 0; j < g.length; j++) {
              Component l = g[j];
              if (l instanceof GeneratorPanel) {
                p = (GeneratorPanel) l;

                if (p.generatorNumber == genNum) {
                  p.stopGenerator();
                  generatorPanel.remove(k);
                  generatorPanel.validate();
                  generatorPanel.repaint();
                  k = null;
                }
              }
            }
          }
        }

        // The panel is also fetched by slot and stopped; an empty slot yields null here, so the
        // call throws into the catch.
        p = (GeneratorPanel) generators.get(genNum);
        p.stopGenerator();
        // Removes any toolbar button whose text is the killed number.
        c = toolBar.getComponents();
        for (int i = 0; i < c.length; i++) {
          Component k = c[i];
          if (k instanceof JButton
              && ( (JButton) k).getText().equals("" + genNum)) {
            toolBar.remove(k);
            toolBar.validate();
            toolBar.repaint();
          }
        }
        // Emptying the slot lets addGenerator reuse this number.
        generators.replace("" + genNum, null);
        generatorPanel.validate();
        generatorPanel.repaint();
        if (generatorCount < maxGenerators) {
          newButton.setEnabled(true);
        }
        toolBar.validate();
        updateSize();
      }
      catch (Exception e) {
        System.out.println("Error at removing generator...");
      }
    }
    else if ("ADD_POINTS_TO_POOL".equals(evt.getPropertyName())) {
      updateSize();
    }
    else if ("SUB_POINTS_FROM_POOL".equals(evt.getPropertyName())) {
      updateSize();
    }
  }

  /**
   * Counts non-empty slots whose panel reports running; an exception ends the loop early, and the
   * partial total is returned.
   */
  private int countRunning() {
    int runCount = 0;
    try {
      for (int i = 0; i < maxGenerators; i++) {
        if (generators.get(i) != null &&
            ( (GeneratorPanel) generators.get(i)).isRunning()) {
          runCount += 1;
        }
      }
      return runCount;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return runCount;
  }

  /**
   * Shows the about dialog with the upgrade prompt, then the feature status when takeKeyMissing
   * returns false.
   */
  public final void showAbout() {
    DialogUtil.showAboutDialog(this, Messages.msgUpgradePrompt);
    if (!LicenseManager.takeKeyMissing()) {
      DialogUtil.showFeatureStatus(this);
    }
  }

  /**
   * Seeds one null entry per slot under keys "0" upward, which addGenerator treats as free.
   */
  private void initGenerators(String basePath) {
    Settings.setBaseDirectory(basePath);

    for (int i = 0; i < maxGenerators; i++) {
      generators.add("" + i, null);
    }
  }

  /**
   * An empty ini path skips loading; a loader exception prints only its message, and construction
   * continues.
   */
  private void loadConfig() {
    try {
      if (!"".equals(Settings.getIniPathFile())) {
        new ConfigLoader(this).loadConfig(Settings.getIniPathFile());
      }
    }
    catch (Exception ee) {
      System.out.print(ee.getMessage());
    }
  }

  /**
   * Adding needs license level 2 or higher, and every panel is first switched back to its control
   * panel so all share the default view; below that level, the about dialog names the level
   * required.
   */
  public final void onNewGenerator() {
  	if (LicenseManager.getCurrentLevel() >= 2) {
      swapPanels();
      addGenerator();
  	}
  	else {
  		DialogUtil.showAboutDialog(this, Messages.msgFeatureRequiresPrefix + LicenseManager.levelNameAt(2) + Messages.msgVersionKeySuffix);
      if (!LicenseManager.takeKeyMissing()) {
        DialogUtil.showFeatureStatus(this);
      }
  	}
  }

  //Overridden so we can exit when window is closed
  protected final void processWindowEvent(WindowEvent e) {
    // super runs first, so registered window listeners see the closing event before the process
    // exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /**
   * Revalidates and packs the frame back to its current preferred size.
   */
  public final void refreshLayout() {
    this.validate();
    this.pack();
  }

  /**
   * Sizes the scroll area from the total pool points of all panels: up to three points allow
   * rowHeight each, so 2 points give 740x400 and zero gives zero height, while more than three cap
   * it at 740x500.
   */
  private void updateSize() {
    totalPoints = 0;
    for (int i = 0; i < generators.getCount(); i++) {
      GeneratorPanel p = (GeneratorPanel) generators.get(i);
      if (p != null) {
        totalPoints += p.getPoolCount();
      }
    }

    if (totalPoints > 3) {
      scrollPane.setMaximumSize(maxSize);
      scrollPane.setPreferredSize(maxSize);
    }
    else {
      scrollPane.setMaximumSize(new Dimension(maxSize.width, totalPoints * rowHeight));
      scrollPane.setPreferredSize(new Dimension(maxSize.width, totalPoints * rowHeight));
    }

    this.validate();
    this.pack();
  }

  /**
   * Puts each panel's controlPanel back in place of its bottomPanel; viewAlternate is left alone,
   * so callers set it themselves.
   */
  private void swapPanels() {
    try {
      GeneratorPanel p;
      for (int i = 0; i < maxGenerators; i++) {
        if (generators.get(i) != null) {
          p = (GeneratorPanel) generators.get(i);
          p.remove(p.bottomPanel);
          p.add(p.controlPanel);

          p.validate();
          p.repaint();
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * In RUN_SYNCHRO mode, starts every idle generator. Otherwise stops every running one. The mode
   * itself changes only in onStatusChanged.
   */
  public final void toggleSynchro() {
    GeneratorPanel p;

    if ("RUN_SYNCHRO".equals(synchroMode)) {
      try {
        // An exception on one panel ends this loop, leaving later slots as they were.
        for (int i = 0; i < maxGenerators; i++) {
          if (generators.get(i) != null) {
            p = (GeneratorPanel) generators.get(i);
            if (!p.isRunning()) {
              p.startRun();
            }
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    else {
      try {
        for (int i = 0; i < maxGenerators; i++) {
          if (generators.get(i) != null) {
            p = (GeneratorPanel) generators.get(i);
            if (p.isRunning()) {
              p.stopRun();
            }
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Flips every panel between controlPanel (default) and bottomPanel, tracking the state in
   * viewAlternate; the return to the default view reuses swapPanels.
   */
  public final void toggleView() {
    GeneratorPanel p;

    if (!viewAlternate) {
      try {
        for (int i = 0; i < maxGenerators; i++) {
          if (generators.get(i) != null) {
            p = (GeneratorPanel) generators.get(i);
            p.remove(p.controlPanel);
            p.add(p.bottomPanel);
            p.validate();
            p.repaint();
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      this.validate();
      this.repaint();
      viewAlternate = true;
    }
    else {
      swapPanels();
      this.validate();
      this.repaint();
      viewAlternate = false;
    }
  }
}
