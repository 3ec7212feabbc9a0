/*
 * Relays each generator panel property change to onStatusChanged, which updates the synchronized
 * run/stop button and its visibility.
 */
package com;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class StatusListener implements PropertyChangeListener {
	private GeneratorFrame window;
	StatusListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void propertyChange(PropertyChangeEvent e) {
		window.onStatusChanged(e);
	}
}
