package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelSecondListener implements ActionListener {

    private SweepModePanel panel;

    PanelSecondListener(SweepModePanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // 1: placeholder
        SweepModePanel sweepPanel = this.panel;

        // Routes a click on the second button to the panel, which deselects the first and fires
        // "value".
        sweepPanel.selectTwo();
    }

}
