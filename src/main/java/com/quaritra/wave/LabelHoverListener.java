/*
 * Makes the about dialog's website label behave as a link: a click opens Settings.getWebSiteURL
 * through BrowserLauncher, hovering turns the label red and leaving turns it blue.
 */
package com.quaritra.wave;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LabelHoverListener extends MouseAdapter
{
	private AboutDialog dialog;

	LabelHoverListener(AboutDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void mouseClicked(MouseEvent e)
	{
		BrowserLauncher.openUrl(Settings.getWebSiteURL());
	}

	public final void mouseEntered(MouseEvent e)
	{
		dialog.websiteLink.setForeground(Color.RED);
	}

	public final void mouseExited(MouseEvent e)
	{
		dialog.websiteLink.setForeground(Color.BLUE);
	}
}
