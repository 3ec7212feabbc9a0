/*
 * Relays every property change a generator panel fires to the frame's onGeneratorEvent, which
 * handles removal and pool-size changes.
 */
package com;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class GeneratorEventListener implements PropertyChangeListener {
	private GeneratorFrame window;
	GeneratorEventListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void propertyChange(PropertyChangeEvent e) {
		window.onGeneratorEvent(e);
	}
}
