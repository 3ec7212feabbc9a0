/*
 * Shows an indeterminate progress bar, a message and a Cancel button while a library file loads in
 * the background. configure must come first, since it sets the frame, library name, path and mode
 * that loadLibrary reads; startWork then enables Cancel and starts an ActionTask, a BackgroundTask
 * given this panel. loadLibrary keeps the loaded tree node for getResult and announces the outcome
 * as a LIBRARY_LOADED or LIBRARY_LOAD_FAILED property change.
 */
package com.quaritra.wave;

import com.quaritra.export.EncryptedRifeLibLoader;
import com.quaritra.export.RifeLibFileLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;
import javax.swing.tree.TreeNode;

public final class ProgressPanel extends JPanel
{
	private JProgressBar progressBar;
	JLabel messageLabel;
	JButton cancelButton;
	private Border barBorder, spacerBorder;
	BackgroundTask worker;
	private String libraryName;
	private String libraryPath;
	private boolean fullMode;
	private TreeNode loadedNode;
	private JFrame frame;
	private ActionListener cancelListener;

        public ProgressPanel()
	{
		progressBar = new JProgressBar();
		messageLabel = new JLabel("Working...", JLabel.CENTER);
		barBorder = BorderFactory.createEmptyBorder(0, 5, 5, 0);
		spacerBorder = BorderFactory.createEmptyBorder(50, 0, 5, 0);
		libraryName = null;
		libraryPath = null;
		fullMode = false;
		cancelListener = new CancelListener(this);
		Border outside = BorderFactory.createLineBorder(Color.black);
		this.setBorder(BorderFactory.createTitledBorder(outside, "Progress Monitor"));
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(cancelListener);
		// Stays disabled until startWork, because CancelListener calls worker.cancel() and worker
		// is null before then.
		cancelButton.setEnabled(false);

		JPanel panel = new JPanel();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(panel);
		add(progressBar);
		add(messageLabel);
		messageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

		panel.setBorder(spacerBorder);
		Border inside = progressBar.getBorder();
		progressBar.setBorder(BorderFactory.createCompoundBorder(barBorder, inside));
		progressBar.setIndeterminate(true);
	}

	final Object loadLibrary()
	{
		try
		{
			try
			{
				if(fullMode)
				{
					// fullMode picks the encrypted loader; otherwise the plain file loader reads
					// the same name and path.
					loadedNode = new EncryptedRifeLibLoader(frame).loadFile(libraryName, libraryPath);
				}
				else
				{
					loadedNode = new RifeLibFileLoader(frame).loadFile(libraryName, libraryPath);
				}
			}
			catch(Exception e)
			{
				// Any loader failure becomes an InterruptedException so it shares the failure
				// branch below, with the node cleared to null.
				loadedNode = null;
				throw new InterruptedException();
			}
		}
		catch(InterruptedException e)
		{
			this.firePropertyChange("LIBRARY_LOAD_FAILED", null, loadedNode);
			// The returned strings are only status text; the loaded node is reached through
			// getResult or the event's new value.
			return "Interrupted";
		}

		this.firePropertyChange("LIBRARY_LOADED", null, loadedNode);
		return "All Done";
	}

	public final TreeNode getResult()
	{
		return loadedNode;
	}


	public final void configure(String message,
		JFrame parentFrame,String libraryName,String libraryPath,boolean fullMode)
	{
		frame = parentFrame;
		this.libraryName = libraryName;
		this.libraryPath = libraryPath;
		this.fullMode = fullMode;
		this.messageLabel.setText(message);
	}

	public final void startWork()
	{
		cancelButton.setEnabled(true);
		worker = new ActionTask(this);
		worker.start();
	}
}
