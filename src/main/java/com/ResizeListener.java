/*
 * Forwards each resize button click to refreshLayout, which revalidates the frame and packs it to
 * its preferred size.
 */
package com;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResizeListener implements ActionListener { 
	private GeneratorFrame window;
	ResizeListener(GeneratorFrame window) {
		this.window = window;
	}
	
	public final void actionPerformed(ActionEvent e) {
		window.refreshLayout();
	}
}
