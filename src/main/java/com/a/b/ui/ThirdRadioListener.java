/*
 * Routes a click on the third radio button to the panel's selectThree, which has no effect while
 * option three is locked.
 */
package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdRadioListener implements ActionListener {

	/**
	 * State variables
	 */
	private ThreeOptionPanel threeOptionPanel;

	/**
	 * Constructor
	 * @param threeOptionPanel
	 */
	ThirdRadioListener(ThreeOptionPanel threeOptionPanel) {
		this.threeOptionPanel = threeOptionPanel;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
        threeOptionPanel.selectThree();
	}

}
