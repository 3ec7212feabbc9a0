/*
 * Dialog for editing the signal settings. populateFields fills the combos from the option lists in
 * Settings and preselects the current values; the constructor then wires the listeners and places
 * every component at fixed bounds. channelsCombo forwards its actions through a
 * ForwardingListener, and a change of output selection is written to Settings at once by
 * ChannelOutputListener. Save parses the selected strings back into numbers, stores them in
 * Settings and, when an init file path is set, rewrites that file as XML; Cancel only closes the
 * dialog.
 */
package com.quaritra.wave;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class ConfigDialog extends JDialog implements ActionListener
{
	private JPanel mainPanel = new JPanel();
	private JPanel buttonsPanel;
	private JPanel headerPanel;
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel centerPanel;
	private JLabel iconLabel;
	private BorderLayout contentLayout;
	private FlowLayout flowLayout;
	private JPanel signalPanel;
	private FixedLayout mainLayout;
	private FixedLayout signalLayout;
	private JComboBox sampleRateCombo;
	private JComboBox bitsCombo;
	private JComboBox channelsCombo;
	/**
	 * Values last saved by this dialog; they feed only the XML written on save, while the combos
	 * take their selections from Settings.
	 */
	private float sampleRate;
	private int channelsNo;
	private int bitsPerSample;
	private String selectedChannel;
	private Frame owner;

	private JLabel sampleRateLabel;
	private JLabel bitsLabel;
	private JLabel channelsLabel;
	private JComboBox deviceCombo;
	private JLabel deviceLabel;
	private JLabel outputLabel;
	JComboBox outputCombo;
	private JLabel titleLabel;

	public ConfigDialog()
	{
		this(null);
	}

	public ConfigDialog(Frame owner)
	{
		super(owner);

		buttonsPanel = new JPanel();
		headerPanel = new JPanel();
		centerPanel = new JPanel();
		saveButton = new JButton();
		iconLabel = new JLabel();
		contentLayout = new BorderLayout();
		flowLayout = new FlowLayout();
		mainLayout = new FixedLayout();
		sampleRateCombo = new JComboBox();
		bitsCombo = new JComboBox();
		channelsCombo = new JComboBox();
		sampleRate = 44100;
		channelsNo = 1;
		bitsPerSample = 16;
		selectedChannel = "Both";
		sampleRateLabel = new JLabel();
		bitsLabel = new JLabel();
		channelsLabel = new JLabel();
		deviceCombo = new JComboBox();
		deviceLabel = new JLabel();
		outputLabel = new JLabel();
		outputCombo = new JComboBox();
		titleLabel = new JLabel();
		cancelButton = new JButton();
		signalPanel = new JPanel();
		signalLayout = new FixedLayout();
		try
		{
			this.owner = owner;
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

			// Runs before any listener is added, so the selections it makes reach neither
			// ChannelOutputListener nor the ForwardingListener.
			populateFields();

			iconLabel.setIcon(Icons.loadIcon(Icons.configObj, "", getClass()));
			setTitle(Messages.appTitle);
			mainPanel.setLayout(mainLayout);
			centerPanel.setLayout(contentLayout);
			buttonsPanel.setLayout(flowLayout);
			headerPanel.setLayout(flowLayout);
			headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			saveButton.setText("Save");
			saveButton.addActionListener(this);
			cancelButton.addActionListener(this);
			sampleRateLabel.setText("Sample rate");
			bitsLabel.setText("Bits sample size");
			channelsLabel.setText("Channels number");
			deviceLabel.setText("Output device");
			mainPanel.setBorder(BorderFactory.createEtchedBorder());
			outputLabel.setText("Channels output");
			channelsCombo.addActionListener(new ForwardingListener(this));
			outputCombo.addActionListener(new ChannelOutputListener(this));
			titleLabel.setFont(new Font("Dialog", Font.BOLD, 12));

			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			titleLabel.setText("Config Signal Parameters");
			cancelButton.setToolTipText("");
			cancelButton.setText("Cancel");
			signalPanel.setLayout(signalLayout);
			signalPanel.setBorder(BorderFactory.createEtchedBorder());
			sampleRateCombo.add(new JButton("test"),0);
      headerPanel.add(iconLabel);
			headerPanel.add(titleLabel);
			mainPanel.add(buttonsPanel, new BoundsConstraint(5, 246, 390, -1));
			mainPanel.add(centerPanel, new BoundsConstraint(2, 8, 390, 45));

			centerPanel.add(headerPanel, BorderLayout.CENTER);
			buttonsPanel.add(saveButton, null);
			buttonsPanel.add(cancelButton);
			mainPanel.add(signalPanel, new BoundsConstraint(40, 58, 315, 169));
			signalPanel.add(sampleRateCombo, new BoundsConstraint(163, 53, 87, -1));
			signalPanel.add(deviceCombo, new BoundsConstraint(163, 23, 113, -1));
			signalPanel.add(deviceLabel, new BoundsConstraint(40, 23, 103, 15));
			signalPanel.add(channelsCombo, new BoundsConstraint(163, 84, 48, -1));
			signalPanel.add(outputCombo, new BoundsConstraint(163, 114, 62, -1));
			signalPanel.add(sampleRateLabel, new BoundsConstraint(40, 53, 103, 15));
			signalPanel.add(channelsLabel, new BoundsConstraint(40, 84, 103, 15));

			signalPanel.add(outputLabel, new BoundsConstraint(40, 120, 103, -1));
			this.getContentPane().add(mainPanel, BorderLayout.CENTER);
			setResizable(true);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The channel output choice only applies when more than the first channel option is selected.
	 */
	private void updateOutputEnabled()
	{
		// Goes by position, not value: whichever option Settings.getChannelOptions lists first
		// disables the output combo, whatever its number.
		if(channelsCombo.getSelectedIndex() == 0)
		{
			outputCombo.setEnabled(false);
		}
		else
		{
			outputCombo.setEnabled(true);
		}
	}

	/**
	 * Public entry to the enable rule, so code outside the dialog can re-run it after the channel
	 * selection changes.
	 */
	public final void refreshOutputState()
	{
		updateOutputEnabled();
	}

	public final void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == saveButton)
		{
			try
			{
				// Items are the strings added in populateFields; with no selection getItemAt(-1)
				// gives null and parseFloat throws, which the outer catch reports before the
				// dialog closes.
				sampleRate = Float.parseFloat((String) sampleRateCombo.
					getItemAt(sampleRateCombo.getSelectedIndex()));
				bitsPerSample = Integer.parseInt((String) bitsCombo.getItemAt(bitsCombo.
					getSelectedIndex()));
				channelsNo = Integer.parseInt((String) channelsCombo.getItemAt(channelsCombo.
					getSelectedIndex()));
				// Stored as the index text, so the file holds for example 2 for Both rather than
				// the label; ConfigLoader reads it back as an integer.
				selectedChannel = String.valueOf(outputCombo.getSelectedIndex());
				Settings.setSampleRate(Float.parseFloat((String) sampleRateCombo.
					getItemAt(sampleRateCombo.getSelectedIndex())));
				Settings.setBitsPerSample(Integer.parseInt((String) bitsCombo.getItemAt(bitsCombo.
					getSelectedIndex())));
				Settings.setChannelsNo(Integer.parseInt((String) channelsCombo.getItemAt(channelsCombo.
					getSelectedIndex())));
				// Settings is updated before the file write, so a failed write still leaves the
				// new values in effect for this session.
				Settings.setSelectedChannel(outputCombo.getSelectedIndex());
				FileOutputStream out;
				// With no path, or an empty one, the save goes no further than Settings.
				if((Settings.getIniPathFile() != null) &&
					!"".equals(Settings.getIniPathFile()))
				{
					try
					{
						out = new FileOutputStream(new File(Settings.getIniPathFile()));
						out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>".getBytes());
						out.write(("\n<waveGenRootInit ver=\"" + Settings.getVersion() + "\">").
							getBytes());
						// A float concatenates with its fraction, so 44100 is written as 44100.0.
						out.write(("\n\t<sampleRate>" + this.sampleRate + "</sampleRate>").getBytes());
						out.write(("\n\t<bitsPerSample>" + this.bitsPerSample + "</bitsPerSample>").
							getBytes());
						out.write(("\n\t<channelsNo>" + this.channelsNo + "</channelsNo>").getBytes());
						out.write(("\n\t<selectedChannel>" + this.selectedChannel + "</selectedChannel>").
							getBytes());
						out.write("\n\t<publicKey>ga8923h</publicKey>".getBytes());
						out.write("\n</waveGenRootInit>".getBytes());
						out.close();
					}
					catch(IOException ioe)
					{
						// A write failure is shown here and not rethrown, so the dialog still
						// closes below.
						DialogUtil.showError(this.owner,
							Messages.msgSaveSettingsFailed + ioe.getMessage());
					}

				}

			}
			catch(Exception ee)
			{
				DialogUtil.showError(owner, ee.getMessage());
			}
			// Runs after both success and a reported error, so Save always closes the dialog.
			dispose();
		}
		if(e.getSource() == cancelButton)
		{
			dispose();
		}
	}

	/**
	 * The device combo offers only a disabled Default entry. Each option list fills its combo as
	 * text and selects the entry exactly equal to the current setting; when none is equal, the
	 * combo keeps its first item, which JComboBox selects when it is added to an empty list.
	 */
	private void populateFields()
	{
		deviceCombo.addItem("Default");
		deviceCombo.setEnabled(false);

		for(int i = 0; i < Settings.getSampleRates().getCount(); i++)
		{
			Float value = (Float) Settings.getSampleRates().get(i);
			sampleRateCombo.addItem(String.valueOf(value));
			if(value.floatValue() == Settings.getSampleRate())
			{
				sampleRateCombo.setSelectedIndex(i);
			}
		}
		for(int i = 0; i < Settings.getBitsPerSampleOptions().getCount(); i++)
		{
			Integer value = (Integer) Settings.getBitsPerSampleOptions().get(i);
			bitsCombo.addItem(String.valueOf(value));
			if(value.intValue() == Settings.getBitsPerSample())
			{
				bitsCombo.setSelectedIndex(i);
			}
		}
		for(int i = 0; i < Settings.getChannelOptions().getCount(); i++)
		{
			Integer value = (Integer) Settings.getChannelOptions().get(i);
			channelsCombo.addItem(String.valueOf(value));
			if(value.intValue() == Settings.getChannelsNo())
			{
				channelsCombo.setSelectedIndex(i);
			}
		}

		// The insertion order fixes the indices Settings stores: 0 Left, 1 Right, 2 Both.
		this.outputCombo.addItem("Left");
		this.outputCombo.addItem("Right");
		this.outputCombo.addItem("Both");
		// A stored index outside 0 to 2 makes setSelectedIndex throw IllegalArgumentException,
		// which ends construction in the constructor's catch.
		this.outputCombo.setSelectedIndex(Settings.getSelectedChannel());
		// Applies the enable rule to the preselected channel count, since no listener is
		// registered yet to do so.
		updateOutputEnabled();

		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
	}
}
