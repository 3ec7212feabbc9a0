/*
 * Program transport control with Prev, Next, Run Seq, Run Prog and STOP buttons around a status
 * strip. Prev and Next fire GO_UP and GO_DOWN straight from their listeners. Run Seq and Run Prog
 * call onRunSeq and onRunProg, which disable navigation and both run buttons, turn the strip green
 * and set running before firing RUN_SEQ or RUN_PROG. STOP calls onStop, which restores the buttons
 * first and then fires STOP. Every event goes to listeners as a boolean change from false to true.
 */
package com.generator.app.ui.selectors.run;

import com.quaritra.wave.Icons;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.plaf.InsetsUIResource;

public final class TransportPanel extends JPanel {

  private JButton prevButton;
  private JButton nextButton;
  private JButton runSeqButton;
  private JButton runProgButton;
  private JButton stopButton;
  private JPanel statusPanel;

  private FixedLayout layout = new FixedLayout();
  /**
   * Set by onRunProg and onRunSeq, cleared only by resetButtons, and read through isRunning.
   */
  private boolean running = false;

  public TransportPanel() {
    prevButton = new JButton();
    nextButton = new JButton();
    runSeqButton = new JButton();
    runProgButton = new JButton();
    stopButton = new JButton();
    statusPanel = new JPanel();
    try {
      this.setSize(new Dimension(100, 125));
      this.setLayout(layout);
      prevButton.setFont(new Font("Dialog", Font.BOLD, 11));
      prevButton.setToolTipText("");
      prevButton.setMargin(new InsetsUIResource(1, 1, 1, 1));
      prevButton.setSelected(false);
      prevButton.setText("   Prev        ");
      prevButton.setIcon(Icons.loadIcon(Icons.previous, "", this.getClass()));
      prevButton.addActionListener(new GoUpListener(this));
      nextButton.setFont(new Font("Dialog", Font.BOLD, 11));
      nextButton.setText("  Next        ");
      nextButton.setIcon(Icons.loadIcon(Icons.next, "", this.getClass()));
      nextButton.setMargin(new Insets(1, 1, 1, 1));
      nextButton.setSelected(false);
      nextButton.addActionListener(new DownListener(this));
      runSeqButton.setFont(new Font("Dialog", Font.BOLD, 11));
      runSeqButton.setToolTipText("");
      runSeqButton.setText("Run Seq  ");
      runSeqButton.setIcon(Icons.loadIcon(Icons.startSeq, "", this.getClass()));
      runSeqButton.setMargin(new Insets(1, 1, 1, 1));
      runSeqButton.addActionListener(new RunSeqListener(this));
      runProgButton.setFont(new Font("Dialog", Font.BOLD, 11));
      runProgButton.setText("  Run Prog");
      runProgButton.setIcon(Icons.loadIcon(Icons.runPrg, "", this.getClass()));
      runProgButton.setMargin(new Insets(1, 1, 1, 1));
      runProgButton.addActionListener(new RunProgListener(this));
      stopButton.setFont(new Font("Dialog", Font.BOLD, 11));
      stopButton.setToolTipText("");
      stopButton.setText("  STOP       ");
      stopButton.setIcon(Icons.loadIcon(Icons.stopProg, "", this.getClass()));
      stopButton.setMargin(new Insets(1, 1, 1, 1));
      stopButton.addActionListener(new StopListener(this));
      layout.setWidth(100);
      layout.setHeight(125);
      statusPanel.setBorder(BorderFactory.createEtchedBorder());
      this.add(prevButton, new BoundsConstraint(4, 3, 91, 18));
      this.add(runProgButton, new BoundsConstraint(4, 71, 91, 18));
      this.add(nextButton, new BoundsConstraint(4, 22, 91, 18));
      this.add(statusPanel, new BoundsConstraint(4, 41, 91, 10));
      this.add(runSeqButton, new BoundsConstraint(4, 52, 91, 18));
      this.add(stopButton, new BoundsConstraint(4, 92, 91, 30));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * STOP stays enabled so the running program can still be stopped.
   */
  public void onRunProg() {
    statusPanel.setBackground(new Color(0, 236, 0));
    running = true;
    prevButton.setEnabled(false);
    nextButton.setEnabled(false);
    runSeqButton.setEnabled(false);
    runProgButton.setEnabled(false);
    firePropertyChange("RUN_PROG", false, true);
  }

  public void onRunSeq() {
    statusPanel.setBackground(new Color(0, 236, 0));
    running = true;
    prevButton.setEnabled(false);
    nextButton.setEnabled(false);
    runSeqButton.setEnabled(false);
    runProgButton.setEnabled(false);
    firePropertyChange("RUN_SEQ", false, true);
  }

  /**
   * Resetting before firing means STOP listeners already see isRunning as false.
   */
  public void onStop() {
    resetButtons();
    firePropertyChange("STOP", false, true);
  }

  public boolean isRunning() {
    return running;
  }

  public void disableButtons() {
    prevButton.setEnabled(false);
    nextButton.setEnabled(false);
    statusPanel.setEnabled(false);
    runSeqButton.setEnabled(false);
    runProgButton.setEnabled(false);
    stopButton.setEnabled(false);
  }

  /**
   * This method does not check running and turns on every button, even during a run.
   */
  public void enableButtons() {
    prevButton.setEnabled(true);
    nextButton.setEnabled(true);
    statusPanel.setEnabled(true);
    runSeqButton.setEnabled(true);
    runProgButton.setEnabled(true);
    stopButton.setEnabled(true);
  }

  /**
   * Leaves the STOP button alone, so a STOP disabled by disableButtons stays disabled.
   */
  public void resetButtons() {
    statusPanel.setBackground(new Color(236, 236, 236));
    running = false;
    prevButton.setEnabled(true);
    nextButton.setEnabled(true);
    runSeqButton.setEnabled(true);
    runProgButton.setEnabled(true);
  }
}
