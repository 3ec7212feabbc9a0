package com.quaritra.wave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChannelOutputListener implements ActionListener
{
	private ConfigDialog dialog;

	ChannelOutputListener(ConfigDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Invoked when an action occurs.
	 *
	 * @param e the event description
	 */
	public final void actionPerformed(ActionEvent e)
	{
		Settings.setSelectedChannel(dialog.outputCombo.getSelectedIndex());
	}
}
