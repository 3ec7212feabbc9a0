/*
 * Reads a plain rifelib XML file from disk, parses it without validation, checks that the root
 * element is rifelib and passes it to ProgramTreeBuilder to get the program tree. It uses the same
 * steps and error handling as the encrypted loader, without the decryption: each failure shows an
 * error dialog over the parent frame and is rethrown as an Exception carrying that message.
 */
package com.quaritra.export;

import app.xml.io.ElementNode;
import app.xml.io.XmlDocument;
import app.xml.io.XmlParserFacade;

import com.quaritra.wave.ConfigNodes;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Messages;

import xml.parser.events.ParseException;

import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Loads a plain rifelib XML file into a program tree.
 */
public final class RifeLibFileLoader
{
	private JFrame parentFrame = null;

	public RifeLibFileLoader(JFrame f) {
		parentFrame = f;
	}

	public final DefaultMutableTreeNode loadFile(String filename, String name)
		throws Exception
	{
		ElementNode docElement = null;
		XmlDocument document = null;
		XmlParserFacade parser = null;

		// Access and parse the file
		try (FileInputStream finput = new FileInputStream(filename)) {
			parser = new XmlParserFacade();
			parser.setValidating(false);
			parser.showWarnings(false);
			parser.parse(finput);
			document = parser.getDocument();
			docElement = document.getDocumentElement();
			docElement.mergeAdjacentText();
		}
		catch(ParseException p) {

			// Parser exception
			String errorMsg = Messages.msgXmlParserInitError + p.getMessage();
			DialogUtil.showError(parentFrame, errorMsg);
			throw new Exception(errorMsg);
		}
		catch(IOException ioe) {

			// Read exception
			String errorMsg = Messages.msgXmlParserInitError + ioe.getMessage();
			DialogUtil.showError(parentFrame, errorMsg);
			throw new Exception(errorMsg);
		}

		// Check the root element
		if( !ConfigNodes.nameMatches(docElement, "rifelib")) {
			String error_msg = Messages.msgInvalidXmlTag + docElement.getName()
							   + Messages.msgShouldBeSeparator + "rifelib";
			DialogUtil.showError(parentFrame, error_msg);

			throw new Exception(error_msg);
		}
		else {

			// If no programs found return null
			if(docElement.getChildNodes().getLength() == 0) {
				DialogUtil.showInfo(parentFrame, Messages.msgNoPrograms);
				return null;
			}

			return ProgramTreeBuilder.buildTree(parentFrame, docElement, name);
		}
	}
}
