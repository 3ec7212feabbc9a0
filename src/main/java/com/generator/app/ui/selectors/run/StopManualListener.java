package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This will propagate actions from child components to the top-level parent so that it can coordinate
 * and perform any processing necessary for the component / child component combo.
 */
final class StopManualListener implements ActionListener {
    private RunControlPanel target;

    StopManualListener(RunControlPanel target) {
        this.target = target;
    }

    /**
     * STOP only fires the "ACTION" event. stopRun leaves the buttons for resetState.
     */
    public void actionPerformed(ActionEvent e) {
        target.stopRun();
    }
}
