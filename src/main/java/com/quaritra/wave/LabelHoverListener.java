package com.quaritra.wave;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LabelHoverListener extends MouseAdapter
{
	private AboutDialog label;

	LabelHoverListener(AboutDialog label)
	{
		this.label = label;
	}

	public final void mouseClicked(MouseEvent e)
	{
		BrowserLauncher.openUrl(Settings.getWebSiteURL());
	}

	public final void mouseEntered(MouseEvent e)
	{
		AboutDialog label = this.label;
		label.websiteLink.setForeground(Color.RED);
	}

	public final void mouseExited(MouseEvent e)
	{
		AboutDialog label = this.label;
		label.websiteLink.setForeground(Color.BLUE);
	}
}
