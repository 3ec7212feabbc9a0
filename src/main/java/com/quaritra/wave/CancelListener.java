package com.quaritra.wave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	private final ProgressPanel panel;

	CancelListener(ProgressPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * Invoked when an action occurs.
	 *
	 * @param e the event description
	 */
	public final void actionPerformed(ActionEvent e)
	{
		panel.cancelButton.setEnabled(false);
		panel.worker.cancel();
	}
}
