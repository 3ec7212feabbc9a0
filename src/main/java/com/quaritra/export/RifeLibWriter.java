/*
 * Writes a library tree, shaped as ProgramTreeBuilder builds it, to a UTF-8 rifelib file. The
 * output is a rifelib root with name and meta attributes, one program element per child node with
 * name and comment attributes, and the sequence XML from SequenceXmlWriter for each channel under
 * it. Writing also changes the model objects in place.
 */
package com.quaritra.export;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.tree.DefaultMutableTreeNode;

import com.a.b.a.model.Channel;
import com.a.b.a.model.Program;

/**
 * Writes a program library tree to a rifelib XML file.
 */
public final class RifeLibWriter
{
	public static void writeRifeLib(DefaultMutableTreeNode rifelibNode, String fname)
		throws IOException
	{
		String rifelibName;
		String rifelibMeta = "Rife Machine Program Library Generator ";

		FileOutputStream out = null;
		rifelibName = rifelibNode.toString();
		DefaultMutableTreeNode programNode;
		Program program;

		out = new FileOutputStream(new File(fname));
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>".getBytes(StandardCharsets.UTF_8));
		out.write(("<rifelib name=\"" + SequenceXmlWriter.escape(rifelibName) + "\" meta=\"" + rifelibMeta + "\">").getBytes(StandardCharsets.UTF_8));

		for(int i = 0; i < rifelibNode.getChildCount(); i++) {
			// Each child must hold a Program and each grandchild a Channel; otherwise the casts
			// throw ClassCastException.
			programNode = (DefaultMutableTreeNode) rifelibNode.getChildAt(i);
			program = (Program) programNode.getUserObject();
			program.setSize(4);

			out.write(("\n\n\t<program name=\"" + SequenceXmlWriter.escape(program.getName()) + "\"").getBytes(StandardCharsets.UTF_8));
			out.write(("\n\t comment=\"" + SequenceXmlWriter.escape(program.getDescription().getText()) + "\"").getBytes(StandardCharsets.UTF_8));
			out.write("\n\t>".getBytes(StandardCharsets.UTF_8));

			for(int j = 0; j < programNode.getChildCount(); j++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) programNode.getChildAt(j);
				Channel c = (Channel) node.getUserObject();
				// Renumbers sequence ids by position, so the channels of a program are saved with
				// ids 0, 1, 2 and so on, whatever their earlier ids were.
				c.setNote(String.valueOf(j));
				c.setMode(4);
				out.write((SequenceXmlWriter.toXml(c, "\t\t")).getBytes(StandardCharsets.UTF_8));
			}
			out.write("\n\t</program>".getBytes(StandardCharsets.UTF_8));
		}
		out.write("\n\n</rifelib>".getBytes(StandardCharsets.UTF_8));
		out.close();
	}
}
