package app.xml.io;

import java.io.Serializable;

/** NodeList is a list of (@link Node)s.
 */
final class NodeList implements xml.dom.NodeList, Serializable, Cloneable {
    Node[] items;
    int size;

    // defines size of buffer
    private int capacity = 4;

    public NodeList() {
        items = new Node[capacity];
        size = 0;
    }

    private NodeList(int cap) {
        this.capacity = cap;
        size = 0;
        items = new Node[this.capacity];
    }

    public final void append(xml.dom.Node item) {
        grow();

        items[size] = (Node) item;
        size++;
    }

    /** Returns a shallow copy of this list.
     */
    public final Object clone() {
        NodeList cl = new NodeList(capacity);
        cl.capacity = capacity;
        cl.size = size;
        System.arraycopy(items, 0, cl.items, 0, size);
        return cl;
    }

    /** Attempts to enlarge internal list for more items.
     */
    final void grow() {
        Node[] bufr;

        if (size >= capacity) {
            bufr = items;

            items = new Node[(capacity << 1)];

            // Preserve original contents of current buffer
            System.arraycopy(bufr, 0, items, 0, capacity);

            capacity = (capacity << 1);
        }
    }

    public final int getLength() {
        return size;
    }

    public final int indexOf(xml.dom.Node item) {
        for (int index = 0; index < size; index++) {
            if (items[index] == item)
                return index;
        }

        return -1;
    }

    public final xml.dom.Node item(int i) {
        if ((i >= 0) && (i < size))
            return items[i];
        else
            return null;
    }
}
