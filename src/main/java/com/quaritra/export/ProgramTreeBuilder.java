/*
 * Turns the root element of a parsed rifelib document into a Swing tree. The root node is labelled
 * with the given library name and gets one child per program element, holding a Program. Under
 * each program is a leaf per sequence element, holding the Channel built by SequenceParser. Only
 * element children are examined at both levels. A wrongly named element or a sequence that fails
 * to parse shows an error dialog and aborts the whole build with an Exception, while a missing
 * program name or comment falls back to a default.
 */
package com.quaritra.export;

import app.xml.io.ElementNode;

import xml.dom.Node;
import xml.dom.NodeList;

import com.quaritra.wave.ConfigNodes;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Messages;
import com.a.b.a.model.Channel;
import com.a.b.a.model.Description;
import com.a.b.a.model.Program;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the program tree from the root element of a rifelib document.
 */
public final class ProgramTreeBuilder
{
	public static DefaultMutableTreeNode buildTree(JFrame parent, Node docElement, String rifelibName)
		throws Exception
	{
		DefaultMutableTreeNode rifelibNode = new DefaultMutableTreeNode(rifelibName);

		Node xmlProgram = null;
		Program program = null;
		DefaultMutableTreeNode programNode = null;
		String programName = null;
		String description = null;

		NodeList programList = docElement.getChildNodes();

		for(int i = 0; i < programList.getLength(); i++) {

			xmlProgram = programList.item(i);

			// Only non-null element nodes are programs
			if((xmlProgram != null) && (xmlProgram instanceof ElementNode)) {

				// Check for valid program tag name
				if( !ConfigNodes.nameMatches(xmlProgram, "program")) {
					StringBuffer str = new StringBuffer();
					str.append(Messages.msgInvalidXmlTag
							   + xmlProgram.getName()
							   + Messages.msgShouldBeSeparator + "program");
					DialogUtil.showError(parent, str.toString());
					throw new Exception(str.toString());
				}

				// Retrieve program name
				try {
					programName = ConfigNodes.getChildText(xmlProgram, "name");
				}
				catch(Exception e) {
					StringBuffer str = new StringBuffer();
					str.append(Messages.msgErrorAtProgram + i + Messages.msgMissingAttribute + "name"
							   + ". " + e.getMessage());
					// A missing name does not abort the load; the program is labelled "Program"
					// instead.
					programName = "Program";
				}

				// Retrieve description
				try {
					description = ConfigNodes.getChildText(xmlProgram, "comment");
				}
				catch(Exception e) {
					StringBuffer str = new StringBuffer();
					str.append(Messages.msgErrorAtProgram + programName + Messages.msgMissingAttribute
							   + "comment" + ". " + e.getMessage());
					// Likewise, a missing comment becomes an empty description.
					description = "";
				}

				// Program object
				program = new Program(programName, 4);
				program.setDescription(new Description(description));
				programNode = new DefaultMutableTreeNode(program);
				rifelibNode.add(programNode);

				// Parse sequence nodes
				Node sequenceNode = null;
				Channel channel = null;

				NodeList sequenceList = xmlProgram.getChildNodes();

				for(int j = 0; j < sequenceList.getLength(); j++) {
					sequenceNode = sequenceList.item(j);

					if((sequenceNode != null) && (sequenceNode instanceof ElementNode)) {
						if( !ConfigNodes.nameMatches(sequenceNode, "sequence")) {
							StringBuffer str = new StringBuffer();
							str.append(Messages.msgInvalidXmlTag + sequenceNode.getName()
									   + Messages.msgShouldBeSeparator + "sequence");
							DialogUtil.showError(parent, str.toString());

							throw new Exception(str.toString());
						}

						try {
							channel = SequenceParser.parseSequence(sequenceNode);
							// Every parsed channel gets mode 4, the same value RifeLibWriter sets
							// on each channel before saving.
							channel.setMode(4);
						}
						catch(Exception e) {
							StringBuffer str = new StringBuffer();
							// Prefixes the program name so the dialog shows which program held the
							// failing sequence; SequenceParser's own message already names the
							// sequence id and name when the failure came after those were read.
							str.append(Messages.msgErrorAtProgram + programName + ". " + e.getMessage());
							DialogUtil.showError(parent, str.toString());

							throw new Exception(str.toString());
						}

						// Append to program
						programNode.add(new DefaultMutableTreeNode(channel));
					}
				}
			}
		}

		return rifelibNode;
	}
}
