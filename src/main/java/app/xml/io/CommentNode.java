package app.xml.io;

import java.io.Serializable;
import xml.dom.Text;

/**
 * DOM comment node.
 */
public final class CommentNode extends NamedNode implements Text, Serializable {
    /**
     * Instantiates a new Comment instance.
     */
    CommentNode() {
        super("#comment", (short) 8);
    }

    public CommentNode(String node) {
        super("#comment", (short) 8);
        nodeValue = node;
    }
}
