/*
 * Forwards each config button click to the frame's showDialog, which opens the modal configuration
 * dialog.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigListener implements ActionListener {
	private GeneratorFrame window;
	ConfigListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.showDialog();		
	}
}
