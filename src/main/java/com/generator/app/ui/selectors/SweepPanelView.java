/*
 * Two-option Mode selector, Auto then Man, set to width 70 and relaid with 60, which starts on
 * Auto.
 */
package com.generator.app.ui.selectors;

import com.a.b.ui.SweepModePanel;

/**
 * Selector for sweeping mode.
 */
public final class SweepPanelView extends SweepModePanel {

    public SweepPanelView() {
        super();
        super.setWidth(70);
        super.relayout(60);
        super.setOneText("Auto");
        super.setTwoText("Man");
        super.setTitle("   Mode   ");
        selectOne();
    }
}
