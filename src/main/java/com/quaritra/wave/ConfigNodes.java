/*
 * Static helpers over the XML node tree that ConfigLoader uses: compare a node's name, find a
 * direct child by name, read a node's first-child text, and read an attribute value.
 */
package com.quaritra.wave;

import xml.dom.NamedNodeMap;
import xml.dom.Node;
import xml.dom.NodeList;

public final class ConfigNodes
{
	public static boolean nameMatches(Node docRoot, String nodeName)
	{
		// A null node name is compared as the empty string, so it matches only an empty nodeName.
		if(!nodeName.equals(docRoot.getName() == null ? "" : docRoot.getName()))
		{
			return false;
		}
		return true;
	}

	public static String getChildText(Node parent, String childName)
	{
		NamedNodeMap attribs = parent.getAttributes();

		String text = attribs.getNamedItem(childName).getValue();
		if(text == null)
		{
			return "";
		}
		return text;
	}

	public static Node findChild(Node parent, String childName)
	{
		NodeList nl = parent.getChildNodes();
		for(int i = 0; i < nl.getLength(); i++)
		{
			if(childName.equals(nl.item(i).getName()))
			{
				return nl.item(i);
			}
		}
		return null;
	}

	public static String getNodeText(Node parent)
	{
		try
		{
			// Any exception, such as an element with no children, yields null.
			if(parent.getFirstChild().getValue() instanceof String)
			{
				return parent.getFirstChild().getValue();
			}
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
