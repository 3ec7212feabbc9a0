/*
 * Forwards each view button click to toggleView, which swaps every generator panel between its
 * control and bottom sub-panels.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewToggleListener implements ActionListener {
	private GeneratorFrame window;
	ViewToggleListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.toggleView();		
	}
}
