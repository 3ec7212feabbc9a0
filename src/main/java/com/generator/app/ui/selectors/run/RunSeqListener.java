/*
 * Passes each click to the TransportPanel's onRunSeq, which locks its buttons and fires RUN_SEQ.
 */
package com.generator.app.ui.selectors.run;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunSeqListener implements ActionListener {
    private TransportPanel target;

    RunSeqListener(TransportPanel target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.onRunSeq();
    }
}
