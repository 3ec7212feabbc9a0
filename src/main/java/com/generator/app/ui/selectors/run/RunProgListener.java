/*
 * Passes each click to the TransportPanel's onRunProg, which locks its buttons and fires RUN_PROG.
 */
package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunProgListener implements ActionListener {
    private TransportPanel target;

    RunProgListener(TransportPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onRunProg();
    }
}
