package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This will propagate actions from child components to the top-level parent so that it can coordinate
 * and perform any processing necessary for the component / child component combo.
 */
final class RunControlListener implements ActionListener {
    private RunControlPanel target;

    RunControlListener(RunControlPanel target) {
        this.target = target;
    }

    /**
     * RUN goes through the license check in runOrPrompt rather than straight to startRun.
     */
    public void actionPerformed(ActionEvent e) {
        target.runOrPrompt();
    }
}
