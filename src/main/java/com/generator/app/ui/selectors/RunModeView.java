/*
 * Three-option Mode selector with the choices Man, Prog and Edit, which starts with Man selected.
 */
package com.generator.app.ui.selectors;

import com.a.b.ui.ThreeOptionPanel;

/**
 * Selector for Run Mode.
 */
public final class RunModeView extends ThreeOptionPanel {
    public RunModeView() {
        super();
        super.setOneText("Man");
        super.setTwoText("Prog");
        super.setThreeText("Edit");
        super.setTitle("Mode");
        selectOne();
    }

}
