package com.generator.app.ui.selectors;

import com.a.b.ui.ThreeOptionPanel;

/**
 * Selector for wave form.
 */
public final class WaveSelectView extends ThreeOptionPanel {
    public WaveSelectView() {
        super();
        super.setOneText("Sine");
        super.setTwoText("Sqr");
        super.setThreeText("Saw");
        super.setTitle("Shape");
        selectOne();
    }

    /**
     * Get the shape (sine, saw or sqr) of the currently selected wave.
     * @return Shape designator
     */
    public String getShape() {
        // Returns the label of the selected option, or "XXX" when none of the three is selected.
        if (isOneSelected()) {
            return "Sine";
        } else if (isThreeSelected()) {
            return "Saw";
        } else if (isTwoSelected()) {
            return "Sqr";
        }
        return "XXX";
    }
}
