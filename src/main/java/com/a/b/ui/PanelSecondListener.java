package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelSecondListener implements ActionListener {

    private SweepModePanel sweepPanel;

    PanelSecondListener(SweepModePanel sweepPanel) {
        this.sweepPanel = sweepPanel;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // Routes a click on the second button to the sweepPanel, which deselects the first and fires
        // "value".
        sweepPanel.selectTwo();
    }

}
