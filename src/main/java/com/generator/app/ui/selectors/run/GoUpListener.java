/*
 * Turns each click into a GO_UP property change on the TransportPanel. Going from false to true
 * always differs, so every click fires.
 */
package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoUpListener implements ActionListener {
    private TransportPanel target;

    GoUpListener(TransportPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.firePropertyChange("GO_UP", false, true);
    }
}
