/*
 * Manual run control with RUN and STOP buttons and a small status strip between them. RUN goes
 * through RunControlListener to runOrPrompt, which starts a run only at license level 1 or above.
 * startRun clears manual, turns the strip green, enables STOP and fires ACTION with RUN_MANUAL.
 * STOP goes through StopManualListener to stopRun, which only fires ACTION with STOP, so whoever
 * listens must call resetState to restore the buttons. enableButtons reads the manual flag to turn
 * back on only the button that fits the current state.
 */
package com.generator.app.ui.selectors.run;

import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Icons;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.Messages;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This panel provides control for manual mode, giving a RUN and STOP button for switching states.
 */
public final class RunControlPanel extends JPanel {
    private JButton runButton;
    private JPanel statusPanel;
    private JButton stopButton;
    private FixedLayout layout = new FixedLayout();
    /**
     * True while no run is active. It is false from startRun until resetState.
     */
    private boolean manual = true;
    
    /**
     * The frame used as parent for the license dialogs in runOrPrompt.
     */
    private Frame owner = null;

    /**
     * Construct the panel.
     */
    public RunControlPanel(Frame owner) {
        runButton = new JButton();
        stopButton = new JButton();
        statusPanel = new JPanel();
        this.owner = owner;
        // Any exception during setup is printed and not rethrown.
        try {
            this.setSize(new Dimension(90, 88));
            this.setLayout(layout);
            layout.setWidth(90);
            layout.setHeight(88);
            runButton.setMargin(new Insets(2, 2, 2, 2));
            runButton.setText("  RUN  ");
            runButton.setIcon(Icons.loadIcon(Icons.play, "", this.getClass()));
            runButton.addActionListener(new RunControlListener(this));
            stopButton.setMargin(new Insets(2, 2, 2, 2));
            stopButton.setText(" STOP  ");
            stopButton.setIcon(Icons.loadIcon(Icons.stop, "", this.getClass()));
            stopButton.addActionListener(new StopManualListener(this));
            statusPanel.setBorder(BorderFactory.createEtchedBorder());
            this.add(runButton, new BoundsConstraint(2, 2, 86, 32));
            this.add(statusPanel, new BoundsConstraint(2, 37, 86, 12));
            this.add(stopButton, new BoundsConstraint(2, 52, 86, 32));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startRun() {
        manual = false;
        runButton.setEnabled(false);
        statusPanel.setBackground(new Color(0, 236, 0));
        stopButton.setEnabled(true);
        // STOP and RUN_MANUAL differ, so this always reaches ACTION listeners.
        firePropertyChange("ACTION", "STOP", "RUN_MANUAL");
    }

    public void stopRun() {
        // Changes neither the buttons nor manual. Without a later resetState, RUN stays disabled
        // and STOP stays enabled.
        firePropertyChange("ACTION", "RUN_MANUAL", "STOP");
    }

    /**
     * Leaves manual as it is, so a later enableButtons can restore the right pair.
     */
    public void disableButtons() {
        runButton.setEnabled(false);
        stopButton.setEnabled(false);
        statusPanel.setEnabled(false);
    }

    public void enableButtons() {
        // RUN stays off while a run is going
        runButton.setEnabled(manual);
        // STOP is on only during a run. With manual true it stays off, and with manual false it
        // comes on.
        if (manual) {
            stopButton.setEnabled(false);
        } else {
            stopButton.setEnabled(true);
        }
        statusPanel.setEnabled(true);
    }

    public void runOrPrompt() {
        // Below level 1 no run starts. The user gets a message, and also the feature status dialog
        // if takeKeyMissing returns false.
        if (LicenseManager.getCurrentLevel() < 1) {
            DialogUtil.showAboutDialog(owner, Messages.msgFeatureRequiresVersion1);
            if (!LicenseManager.takeKeyMissing()) {
                DialogUtil.showFeatureStatus(owner);
            }
        } else {
            startRun();
        }
    }

    public void resetState() {
        manual = true;
        runButton.setEnabled(true);
        // Grey replaces the green that startRun set on the strip.
        statusPanel.setBackground(new Color(236, 236, 236));
        stopButton.setEnabled(false);
    }
}
