/*
 * Forwards each synchro button click to toggleSynchro, which starts all idle generators or stops
 * all running ones, by the current mode.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SynchroListener implements ActionListener {
	private GeneratorFrame window;
	SynchroListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.toggleSynchro();		
	}
}
