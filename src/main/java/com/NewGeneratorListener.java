/*
 * Forwards each new-generator button click to onNewGenerator, which adds a panel only when the
 * license level allows.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGeneratorListener implements ActionListener {
	private GeneratorFrame window;
	NewGeneratorListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.onNewGenerator();
	}
}
