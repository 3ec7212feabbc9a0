/*
 * Provides a bordered slider panel labelled as an output amplitude percentage, whose getAmplitude
 * and setAmplitude read and write the inherited slider value unchanged.
 */
package com.app.ui.amplitude;

import com.a.b.ui.ValueSliderPanel;

import javax.swing.BorderFactory;

public final class AmplitudeSlider extends ValueSliderPanel {

    public AmplitudeSlider() {
        // A setup failure is printed and swallowed, so construction still completes.
        try {
            super.setHeight(154);
            super.setLabelText("Out Ampl %");
            this.setBorder(BorderFactory.createEtchedBorder());
        } catch (Exception e) { e.printStackTrace(); }
    } // end constructor
    
    
    public final int getAmplitude() {
        return super.getValue();
    } // end method
    
    
    public final void setAmplitude(int value) {
        super.setValue(value);
    } // end method
} // end class
