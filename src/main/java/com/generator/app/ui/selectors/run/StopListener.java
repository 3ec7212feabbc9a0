/*
 * Passes each click to the TransportPanel's onStop, which restores its buttons and then fires
 * STOP.
 */
package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener {
    private TransportPanel target;

    StopListener(TransportPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onStop();
    }
}
