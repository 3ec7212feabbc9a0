package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondRadioListener implements ActionListener {

	/**
	 * State variables
	 */
	private ThreeOptionPanel threeOptionPanel;

	/**
	 * Constructor
	 *
	 * @param threeOptionPanel
	 */
	SecondRadioListener(ThreeOptionPanel threeOptionPanel) {
		this.threeOptionPanel = threeOptionPanel;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		// Routes a click on the second radio button to the threeOptionPanel, which deselects the other two.
		threeOptionPanel.selectTwo();
	}

}
