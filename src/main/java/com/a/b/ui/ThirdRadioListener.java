package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdRadioListener implements ActionListener {

	/**
	 * State variables
	 */
	private ThreeOptionPanel panel;

	/**
	 * Constructor
	 * @param panel
	 */
	ThirdRadioListener(ThreeOptionPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		// 1: placeholder
		ThreeOptionPanel threeOptionPanel = this.panel;

        // Has no effect while the third option is locked, because selectThree checks the lock.
        threeOptionPanel.selectThree();
	}

}
