/*
 * Reacts to changes of the sweep control. When its second option is selected at license level 2 or
 * above, it locks the frequency control's third option and shows "Sweep" on both displays. Below
 * that level it shows a dialog and puts the control back on its first option. Any other selection
 * calls lockThree(false) and clears both countdown texts.
 */
package com.a.b.ui;

import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.Messages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SweepListener implements PropertyChangeListener {

    /**
     * State variables.
     */
    private GeneratorPanel generator;

    /**
     * Constructor
     *
     * @param generator
     */
    SweepListener(GeneratorPanel generator) {
        this.generator = generator;
    }

    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (generator.sweepControl.isTwoSelected()) {
            // Level 2 or higher allows sweep; for example, level 1 takes the else branch.
            if (LicenseManager.getCurrentLevel() >= 2)
            {
                generator.frequencyControl.lockThree(true);
                generator.primaryDisplay.setCountdown("Sweep                        ");
                generator.secondaryDisplay.setCountdown("Sweep                                  ");
            }
            else {
                DialogUtil.showAboutDialog(generator.frame, Messages.msgFeatureRequiresVersion2);

                // The status dialog appears only when takeKeyMissing returns false; selectOne then
                // moves the control off option two.
                if (!LicenseManager.takeKeyMissing()) DialogUtil.showFeatureStatus(generator.frame);
                generator.sweepControl.selectOne();
            }
        } else {
            generator.frequencyControl.lockThree(false);
            generator.primaryDisplay.setCountdown("");
            generator.secondaryDisplay.setCountdown("");
        }

    }

}
