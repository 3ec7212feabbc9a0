package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondRadioListener implements ActionListener {

	/**
	 * State variables
	 */
	private ThreeOptionPanel panel;

	/**
	 * Constructor
	 *
	 * @param panel
	 */
	SecondRadioListener(ThreeOptionPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		// 1: placeholder
		ThreeOptionPanel threeOptionPanel = this.panel;

		// Routes a click on the second radio button to the panel, which deselects the other two.
		threeOptionPanel.selectTwo();
	}

}
