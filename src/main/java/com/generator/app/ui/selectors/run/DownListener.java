/*
 * Turns each click into a GO_DOWN property change on the TransportPanel. Going from false to true
 * always differs, so every click fires.
 */
package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownListener implements ActionListener {
    private TransportPanel target;

    DownListener(TransportPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.firePropertyChange("GO_DOWN", false, true);
    }
}
