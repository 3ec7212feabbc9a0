package com.generator.app.ui.selectors;

import com.a.b.ui.SweepModePanel;

/**
 * Simple On/Off switch component to set a Gate time setting.
 */
public final class ModeSwitch extends SweepModePanel {
    public ModeSwitch() {
        super();
        super.setOneText("On");
        super.setTwoText("Off");
        super.setTitle("Gate");
        // Starts on option two, "Off".
        selectTwo();
    }
}
