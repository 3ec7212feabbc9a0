/*
 * On any property change, reads the waveform selector and shows the matching wave name on both
 * displays.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class WaveformListener implements PropertyChangeListener {

	/**
	 * State variables
	 */
	private GeneratorPanel window;

	/**
	 * Constructor
	 *
	 * @param window
	 */
	WaveformListener(GeneratorPanel window) {
		this.window = window;
	}

	public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Update waveform display panel
		if (window.waveformSelector.isOneSelected()) {
			// Option one maps to "Sine", and option three to "Saw".
			window.primaryDisplay.setWaveName("Sine");
			window.secondaryDisplay.setWaveName("Sine");
		} else if (window.waveformSelector.isThreeSelected()) {
			window.primaryDisplay.setWaveName("Saw");
			window.secondaryDisplay.setWaveName("Saw");
		} else {
			// Reached when option two is selected and also when none is, so both cases show "Sqr".
			window.primaryDisplay.setWaveName("Sqr");
			window.secondaryDisplay.setWaveName("Sqr");
		}
	}

}
