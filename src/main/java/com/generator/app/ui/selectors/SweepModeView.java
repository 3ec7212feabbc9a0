/*
 * Two-option Sweep selector whose first option is Off and second is On, so it starts on Off.
 */
package com.generator.app.ui.selectors;

import com.a.b.ui.SweepModePanel;

/**
 * Selector for Sweep Mode.
 */
public final class SweepModeView extends SweepModePanel {
    public SweepModeView() {
        super();
        super.setOneText("Off");
        super.setTwoText("On");
        super.setTitle("Sweep");
        selectOne();
    }
}
