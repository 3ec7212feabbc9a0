/*
 * Forwards each About button click to its frame's showAbout, which shows the about dialog.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutListener implements ActionListener {
	private GeneratorFrame window;
	AboutListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.showAbout();
	}
}
