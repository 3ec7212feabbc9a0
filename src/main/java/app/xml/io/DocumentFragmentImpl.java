/*
 * Represents a document fragment node: an ElementNode named "#document-fragment" with type code
 * 11. It never reports a parent, and a child type outside 1, 3, 4, 5, 7 and 8 makes
 * throwUnsupported throw a DomException with code 3.
 */
package app.xml.io;

import java.io.Serializable;

import xml.dom.DocumentFragment;
import xml.dom.Node;

public final class DocumentFragmentImpl extends ElementNode implements DocumentFragment, Serializable {

    public DocumentFragmentImpl() {
        super("#document-fragment", (short) 11);
    }

    // Accepts only the child node types allowed in a fragment.
    final void throwUnsupported(int type) {
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                return;
            default:
                throw new DomException((short) 3, getMessages());
        }
    }

    public final Node getParentNode() {
        return null;
    }
}
