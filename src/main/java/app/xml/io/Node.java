package app.xml.io;

import java.io.Serializable;

/**
 * Base class for nodes: name, type, value, parent and child
 * list, and the tree operations shared by all node types.
 */
public class Node implements MarkupKeywords, xml.dom.Node, Serializable, Cloneable {

 	String localName;
 	public Node parentNode = null;
	short nodeType;
	String nodeValue; 
	NodeList children;
	private XmlDocument ownerDocument;
	
	public Node(String name, short nodeType) {
		this(name, nodeType, false);
	}

	Node(String name, short type, boolean empty) {
    localName = name;
		nodeType = type;
		// children stays null for these types, so readers of children must allow null.
		switch (nodeType) {
			// these node types get no child list
			case 3 :
			case 4 :
			case 7 :
			case 8 :
			case 12 :
				break;
			default :
				children = new NodeList();
				break;
		}
	}
  
  /**
   * Append text to this node, extending the last child
   * if it is a text node.
   */
  public void appendText(char[] textBuffer, int offset, int length) {
    // Adjacent text is merged: a trailing type 3 child is extended instead of a new node being
    // added.
    Node lastChild = (Node) getLastChild();
    if (lastChild == null || lastChild.nodeType != 3)
      appendChild(new TextNode(textBuffer, offset, length),true);
    else
      lastChild.appendText(textBuffer, offset, length);
  }

  /** 
   * Append a child node. Unless raw, the DOM checks are made
   * first. A document fragment's children are moved over one
   * by one.
   */
  public xml.dom.Node appendChild(xml.dom.Node newChild, boolean raw) {
    if (newChild instanceof DocumentFragmentImpl) {
      DocumentFragmentImpl fragment = (DocumentFragmentImpl) newChild;
      // The size is read once, because each append removes the head and the live size shrinks to
      // zero.
      int max = fragment.children.size;
      for (int i = 0; i < max; i++) {
        // always safe to remove the head, as the node gets appended to the
        // new parent's child list.
        Node inode = (Node) fragment.children.item(0);
        appendChild(inode, raw);
      }
      // The emptied fragment is returned, not its former children.
      return newChild;
    }
    if (!raw) {
      throwUnsupported(newChild.getNodeType());
      checkSameDocument(newChild);
      checkHierarchy(newChild);
      checkNoReadOnlyAncestor();
    }
    // A child that has a parent is detached first, so it is never in two child lists.
    if (((Node) newChild).parentNode != null)
      ((Node) newChild).parentNode.removeChild(newChild, raw);
    children.append((Node) newChild);
    ((Node) newChild).parentNode = this; // it's always a backreference
    ((Node) newChild).ownerDocument = ownerDocument;
    // Called for its side effect: when the tree root is a type 9 node, it becomes this node's
    // ownerDocument.
    getOwnerDocument();
    return newChild;
  }

  /**
   * Insert a node right before the specified refChild node, or
   * append it when refChild is null. A document fragment's
   * children are inserted one by one.
   */
  xml.dom.Node insertBefore(xml.dom.Node newChild, xml.dom.Node refChild, boolean raw) {
    if (newChild instanceof DocumentFragmentImpl) {
      DocumentFragmentImpl fragment = (DocumentFragmentImpl) newChild;
      int max = fragment.children.size;
      for (int i = 0; i < max; i++) {
        // always safe to remove the head, as the node gets appended to the
        // new parent's child list.
        Node inode = (Node) fragment.children.item(0);
        // Fragment children always go through the DOM checks, whatever raw is.
        insertBefore(inode, refChild, false);
      }
      return newChild;
    }
    if (!raw) {
      throwUnsupported(newChild.getNodeType());
      checkSameDocument(newChild);
      checkHierarchy(newChild);
      checkNoReadOnlyAncestor();
    }
    if (((Node) newChild).parentNode != null)
      ((Node) newChild).parentNode.removeChild(newChild, raw);
    if (refChild == null) {
      children.append((Node) newChild);
    } else {
      int index = children.indexOf(refChild);
      if (!raw && index == -1)
        throw new DomException((short) 8, getMessages());
      NodeList list = children;
      // Room for one more item is made before the tail moves up one slot. For example, with size 3
      // and index 1, items 1..2 move to 2..3.
      list.grow();
      System.arraycopy(list.items, index, list.items, index + 1, list.size - index);
      list.items[index] = (Node) newChild;
      list.size++;
    }
    ((Node) newChild).parentNode = this; // it's always a backreference
    ((Node) newChild).ownerDocument = ownerDocument;
    getOwnerDocument();
    return newChild;
  }

  /**
   * Called before a child is added; rejects a child of the given type.
   */
  void throwUnsupported(int nodeType) {
    // This default rejects every type, so unless raw is set, adding a child throws code 3 unless a
    // subclass overrides it.
    throw new DomException((short) 3, getMessages());
  }

  /**
   * Throws if the node belongs to another document than this node.
   */
  final void checkSameDocument(xml.dom.Node node) {
    XmlDocument ownerDoc = getOwnerDocument();
    XmlDocument newDoc;
    // A node without an owner document is accepted.
    if ((newDoc = node.getOwnerDocument()) != null) {
      // without an owner document, this node must be the document itself
      if (ownerDoc == null) {
        if (newDoc != this)
          throw new DomException((short) 4, getMessages());
      } else if (newDoc != ownerDoc) {
        throw new DomException((short) 4, getMessages());
      }
    }
  }
  
  /**
   * Throws if this node or one of its ancestors has a
   * read-only node type.
   */
  final void checkNoReadOnlyAncestor() {
    Node node = this;
    do {
      // A type 5 or 6 node anywhere up to the root blocks changes below it.
      if (node.nodeType == 6 || node.nodeType == 5) {
        throw new DomException((short) 7, getMessages());
      }
      node = node.parentNode;
    } while (node != null);
  }

  /**
   * Throws if the node is an ancestor of this node.
   */
  private void checkHierarchy(xml.dom.Node newParent) {
    // walk up
    if (newParent == null)
      return;
    // This node and its ancestors are compared; adding one of them as a child would form a cycle.
    xml.dom.Node ancestor = this;
    do {
      if (ancestor == newParent)
        throw new DomException((short) 3, getMessages());
      ancestor = ancestor.getParentNode();
    } while (ancestor != null);
  }
	
	/**
	 * No attributes by default.
   */
 	public xml.dom.NamedNodeMap getAttributes() {
		return null;
	}
	
	/**
	 * Get the child list; never null.
   */
	public xml.dom.NodeList getChildNodes() {
		// A childless type gets a fresh empty list each call, and it is not kept.
		if (children != null)
			return children;
		return new NodeList();
	}
	
	/**
	 * Get the first child, or null when there is no child list.
   */
	public final xml.dom.Node getFirstChild() {
		if (children != null)
			return children.item(0);
		return null;
	}
	
  /**
   * Get the last child, or null when there is no child list.
   */
  public final xml.dom.Node getLastChild() {
    if (children != null)
      return children.item(children.size - 1);
    return null;
  }
 
 	/**
	 * Get this node's name.
   */
	public final String getName() {
		return localName;
	}
	
	public final short getNodeType() {
		return nodeType;
	}

	public String getValue() {
		return nodeValue;
	}
	
  /**
   * Get the document we belong to: the root of the tree if
   * it is a document node, else the document last assigned.
   */
	public XmlDocument getOwnerDocument() {
		Node leaf = this;
		// Walks to the root on every call, so the cost grows with depth.
		while (leaf.parentNode != null)
			leaf = leaf.parentNode;
		// Only a type 9 root is stored; otherwise the last assigned value stays, and removeChild
		// clears it to null.
		if (leaf.nodeType == 9)
			ownerDocument = (XmlDocument) leaf;
		return ownerDocument;
	}
	
	/**
	 * Get the parent node.
   */
	public xml.dom.Node getParentNode() {
		return parentNode;
	}
	
	/**
	 * Get the node's concatenated text: the node value when there
	 * are no children, else the text of the children, leaving out
	 * types 7 and 8.
   */
	public String getTextContent() {
		if (!hasChildNodes()) {
			// A childless node with a null value gives the empty string, never null.
			if (nodeValue == null)
				return new String("");
			return nodeValue;
		} else if (hasChildNodes()) {
			StringBuffer t = new StringBuffer();
			int max = children.size;
			for (int i = 0; i < max; i++) {
				Node n = (Node) children.item(i);
				short nt = n.nodeType;
				// Type 7 and 8 children add no text.
				if (nt == 8 || nt == 7)
					continue;
				t.append(n.getTextContent());
			}
			return t.toString();
		}
		return "";
	}

	/**
	 * Error messages of the owner document, or default ones
	 * when there is no owner document.
	 */
 	final ErrorMessages getMessages() {
		XmlDocument doc = getOwnerDocument();
		if (doc == null)
			return new ErrorMessages();
		return doc.messages;
	}
  
  /**
   * Does this node have children?
   */
	public boolean hasChildNodes() {
		if (children != null && children.size > 0)
			return true;
		return false;
	}
	
	/**
	 * Remove a child node from this node. Unless raw, the
	 * child must be present.
	 */
	xml.dom.Node removeChild(xml.dom.Node prevChild, boolean raw) {
		
		if (!raw) {
			checkNoReadOnlyAncestor();
			if (children == null)
				throw new DomException((short) 8, getMessages());
			// With raw set, a child not in the list still has its parent and document cleared
			// below.
			if (children.indexOf(prevChild) == -1)
				throw new DomException((short) 8, getMessages());
		}
		
		// found the child to remove
		NodeList list = children;
		int index = -1;
		if ((index = list.indexOf(prevChild)) != -1) {
			// ct counts the items after index; for example, size 5 and index 1 give 3 to move
			// down.
			int ct = list.size - index - 1;
			if (ct > 0)
				System.arraycopy(list.items, index + 1, list.items, index, ct);
			list.size--;
			// Clears the vacated last slot so the list keeps no stale reference.
			list.items[list.size] = null;
		}
    ((Node)prevChild).parentNode = null;
    ((Node)prevChild).ownerDocument = null;
    return prevChild;
	}
    
}
