package com.a.b.a.model;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Search the hierarchical tree for descriptive text found within a node's children.
 * Allow the search to be repetitively incremental (aka: 'find-next').
 */
public final class TreeNodeSearcher {

	// state variables
	private String lastQuery = "";

	/**
	 * Index of the child where the next search starts. It is one past the last match, so repeated
	 * calls move forward.
	 */
	private int searchIndex = 0;

	private DefaultMutableTreeNode root;

	/**
	 * Constructor.
	 *
	 * @param root the node whose children are searched
	 */
	public TreeNodeSearcher(DefaultMutableTreeNode root) {
		this.root = root;
	}

	/**
	 * Iterate through the children looking for one whose text starts with
	 * <i>searchText</i>, ignoring case.
	 * <p/>
	 * Each consecutive call with the same query text continues after the
	 * previous match; a different query starts again from the first child.
	 *
	 * @param searchText
	 * @return the matching node, or null
	 */
	public final DefaultMutableTreeNode findNode(String searchText) {

		DefaultMutableTreeNode foundNode = null;
		String nodeText = null;

		int children = this.root.getChildCount();

		if (((searchText != null) || !"".equals(searchText)) && (!this.lastQuery.equalsIgnoreCase(searchText)))
		{
			this.lastQuery = "";
			this.searchIndex = 0;
		}

		// Once the last match was the final child, this loop never runs, so the same query returns
		// null until a different query is given.
		for (int i = this.searchIndex; i < children; ++i)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) this.root.getChildAt(i);

			if (parentNode != null)
			{
				nodeText = parentNode.getUserObject().toString();

				// Matching is a case-insensitive prefix test, so "sq" matches "Square".
				if ((nodeText != null) && (nodeText.toUpperCase().startsWith(searchText.toUpperCase())))
				{
					foundNode = parentNode;

					this.lastQuery = searchText;
					this.searchIndex = i;
					++this.searchIndex;

					break;
				}
			}
		}

		return foundNode;
	}

}
