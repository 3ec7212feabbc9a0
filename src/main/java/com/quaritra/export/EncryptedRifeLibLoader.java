/*
 * Decrypts a rifelib file using the machine id from LicenseManager as the key, then parses the
 * decrypted text as XML without validation. It checks that the root element is rifelib and passes
 * it to ProgramTreeBuilder to build the tree. The decrypted text is kept in a field between these
 * steps. Parse, read and root-name failures show an error dialog over the parent frame and are
 * rethrown as plain Exceptions with the same message, while a decryption failure is rethrown
 * without a dialog.
 */
package com.quaritra.export;

import app.xml.io.ElementNode;
import app.xml.io.XmlDocument;
import app.xml.io.XmlParserFacade;

import com.quaritra.wave.ConfigNodes;
import com.quaritra.wave.Decryptor;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.Messages;

import xml.parser.events.ParseException;

import java.io.IOException;
import java.io.StringBufferInputStream;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Loads an encrypted rifelib file into a program tree.
 */
public final class EncryptedRifeLibLoader
{
	private JFrame parentFrame = null;
	/**
	 * Holds the plaintext from the latest loadFile call; each call overwrites it, and it stays set
	 * after the method returns.
	 */
	private String decryptedText = null;

	public EncryptedRifeLibLoader(JFrame f) {
		this.parentFrame = f;
	}

	public final DefaultMutableTreeNode loadFile(String filename, String name)
		throws Exception
	{
		ElementNode docElement = null;
		XmlDocument document = null;
		XmlParserFacade parser = null;

		// Decrypts the file and returns a string in memory;
		Decryptor decryptor = new Decryptor(filename);

		// Attempt to decrypt with the machine id as key
		try {
			decryptedText = decryptor.decrypt(LicenseManager.getMachineId());
		}
		catch(Exception e) {
			throw new Exception("Decrypt exception: " + e.getMessage());
		}

		//Access and parse the file
		try {
			StringBufferInputStream finput = new StringBufferInputStream(decryptedText);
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
			String error_msg = Messages.msgXmlParserInitError + p.getMessage();
			DialogUtil.showError(this.parentFrame, error_msg);
			throw new Exception(error_msg);
		}
		catch(IOException ioe) {

			// Read exception
			String error_msg = Messages.msgXmlParserInitError + ioe.getMessage();
			DialogUtil.showError(this.parentFrame, error_msg);
			throw new Exception(error_msg);
		}

		// Check the root element
		if( !(ConfigNodes.nameMatches(docElement, "rifelib"))) {
			String error_msg = Messages.msgInvalidXmlTag + docElement.getName()
							   + Messages.msgShouldBeSeparator + "rifelib";
			DialogUtil.showError(this.parentFrame, error_msg);

			throw new Exception(error_msg);
		}
		else {

			// If no programs found return null
			if(docElement.getChildNodes().getLength() == 0) {
				DialogUtil.showInfo(this.parentFrame, Messages.msgNoPrograms);
				return null;
			}

			return ProgramTreeBuilder.buildTree(this.parentFrame, docElement, name);
		}
	}
}
