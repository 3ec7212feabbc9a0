/*
 * On any property change, reads the gate mode switch. If option one is selected, it disables the
 * gate toggle, the gate time sliders and the amplitude controls; otherwise it re-enables them. It
 * then refreshes the displays.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enables or disables the gate controls when the mode switch changes.
 */
final class GateModeListener implements PropertyChangeListener {

	/**
	 * State variables
	 */
	private GeneratorPanel generator;

	/**
	 * Constructor
	 *
	 * @param generator
	 */
	GateModeListener(GeneratorPanel generator) {
		this.generator = generator;
	}

	public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (generator.gateModeSwitch.isOneSelected()) {
		    generator.gateToggle.disableButtons();
		    generator.gateTimeControl.disableSliders();
		    generator.amplitudeControl.disableControls();
		} else {
		    generator.gateToggle.enableButtons();
            // Gate time sliders stay disabled while the toggle's second option is selected, so
            // re-enabling the toggle does not override that choice.
            if (!generator.gateToggle.isTwoSelected()) {
                generator.gateTimeControl.enableSliders();
            }
		    generator.amplitudeControl.enableControls();
		}

		generator.updateDisplays();
	}

}
