/*
 * Loads the signal settings from an XML init file into the map that Settings.getSettings returned
 * when the loader was built. A parse or read failure shows a dialog and stops before any value is
 * changed. After that, problems are reported but not fatal: a wrong root name or an empty root
 * only warns, and each element is read in its own try, so one missing or invalid value leaves the
 * others to load and keeps the earlier map entry for that key.
 */
package com.quaritra.wave;

import app.xml.io.ElementNode;
import app.xml.io.XmlDocument;
import app.xml.io.XmlParserFacade;
import xml.dom.Node;
import xml.parser.events.ParseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JFrame;

public final class ConfigLoader
{
	private JFrame frame;
	private HashMap values;

	public ConfigLoader(JFrame frame)
	{
		this.values = Settings.getSettings();
		this.frame = frame;
	}

	/**
	 * Throws with the element name prefixed to the message when the element is absent or its first
	 * child holds no text, so the caller's dialog names the bad field.
	 */
	private static String getRequiredText(Node parent, String nodeName)
		throws Exception
	{
		Node child = ConfigNodes.findChild(parent, nodeName);
		if(child == null)
		{
			throw new Exception(nodeName + Messages.msgNodeMissingDefault);
		}

		String text = ConfigNodes.getNodeText(child);
		if(text == null || "".equals(text))
		{
			throw new Exception(nodeName + Messages.msgValueMissingDefault);
		}
		return text;
	}

	/**
	 * Reads the signal settings from the given init file into the shared settings map.
	 */
	public final void loadConfig(String filePath)
	{
		XmlParserFacade parser ;
		ElementNode root = null;
		XmlDocument xmlDoc =null;
		// try-with-resources closes the stream on both success and failure.
		try (FileInputStream in = new FileInputStream(filePath))
		{
			parser = new XmlParserFacade();
			parser.setNamespaceAware(false);
			parser.showWarnings(false);
			parser.parse(in);
			xmlDoc = parser.getDocument();
			root = xmlDoc.getDocumentElement();
			root.mergeAdjacentText();

		}
		catch(ParseException e)
		{
			String message = Messages.msgXmlParserInitError + e.getMessage();
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, message);
			return;
		}
		catch(IOException e)
		{
			String message = Messages.msgXmlParserInitError + e.getMessage();
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, message);
			return;
		}
		// A root with another name is only reported; reading goes on, so matching children still
		// load.
		if(!ConfigNodes.nameMatches(root, "waveGenRootInit"))
		{
			DialogUtil.showError(frame, Messages.msgInvalidXmlTag + root.getName() + Messages.msgShouldBeSeparator + "waveGenRootInit");
		}

		if(root.getChildNodes().getLength() == 0)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, Messages.msgInvalidInitFile);
		}

		String text = null;

		try
		{
			// For example <sampleRate>44100.0</sampleRate> passes the non-negative float check and
			// stores Float 44100.0; a text that fails the check goes to the catch with
			// msgSampleRateInvalid, and the map keeps its previous rate.
			text = getRequiredText(root, "sampleRate");
			if(DialogUtil.isNonNegativeFloat(text))
			{
				values.put("sampleRate", new Float(text));
			}
			else
			{
				throw new Exception(Messages.msgSampleRateInvalid);
			}
		}
		catch(Exception e)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, e.getMessage());
		}
		try
		{
			text = getRequiredText(root, "bitsPerSample");
			if(DialogUtil.isNonNegativeInt(text))
			{
				values.put("bitsPerSample", new Integer(text));
			}
			else
			{
				throw new Exception(Messages.msgBitsPerSampleInvalid);
			}
		}
		catch(Exception e)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, e.getMessage());
		}
		try
		{
			text = getRequiredText(root, "channelsNo");
			if(DialogUtil.isNonNegativeInt(text))
			{
				values.put("channelsNo", new Integer(text));
			}
			else
			{
				throw new Exception(Messages.msgChannelsNoInvalid);
			}
		}
		catch(Exception e)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, e.getMessage());
		}
		try
		{
			text = getRequiredText(root, "selectedChannel");
			if(DialogUtil.isNonNegativeInt(text))
			{
				values.put("selectedChannel", new Integer(text));
			}
			else
			{
				throw new Exception(Messages.msgSelectedChannelInvalid);
			}
		}
		catch(Exception e)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, e.getMessage());
		}
		try
		{
			// Stored as text with no format check.
			text = getRequiredText(root, "publicKey");
			values.put("publicKey", new String(text));
		}
		catch(Exception e)
		{
			DialogUtil.showMessageWithDetail(frame, Messages.msgInitError, e.getMessage());
		}
	}
}
