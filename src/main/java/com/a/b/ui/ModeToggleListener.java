/*
 * Reacts to any property change from a GeneratorPanel's gate toggle by checking which of its two
 * buttons is selected and bringing the gate-time sliders and the generator's modulation in line
 * with it. Selecting the first option needs license level 2 or higher; below that the user sees a
 * message, maybe a feature status dialog, and the toggle is pushed back to its second option.
 * Every path ends with the panel refreshing its displays.
 */
package com.a.b.ui;

import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.Messages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This will propagate actions from child components to the top-level parent so that it can coordinate
 * and perform any processing necessary for the component / child component combo.
 */
final class ModeToggleListener implements PropertyChangeListener {
    private GeneratorPanel target;

    ModeToggleListener(GeneratorPanel target) {
        this.target = target;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (((SweepModePanel) target.gateToggle).oneButton.isSelected()) {
            if (LicenseManager.getCurrentLevel() >= 2) {
                target.gateTimeControl.enableSliders();
                // The generator may be null; the sliders still change, but cycles and depth come
                // from the slider values only when a generator exists.
                if (target.generator != null) {
                    target.generator.enableModulation();
                    target.generator.setCycles(target.gateTimeControl.getGate());
                    target.generator.setModulationDepth(target.gateTimeControl.getDuty());
                }
            } else {
                DialogUtil.showAboutDialog(target.frame, Messages.msgFeatureRequiresVersion2);
                // The feature status dialog appears only when takeKeyMissing returns false.
                if (!LicenseManager.takeKeyMissing()) {
                    DialogUtil.showFeatureStatus(target.frame);
                }
                // Moves the toggle off the option the license refused; the sliders keep their
                // earlier state.
                target.gateToggle.selectTwo();
            }
        } else {
            target.gateTimeControl.disableSliders();
            if (target.generator != null) {
                target.generator.disableModulation();
            }
        }
        target.updateDisplays();
    }
}
