/*
 * Processing instruction node: a NamedNode with type code 7 whose name is interned; the
 * two-argument constructor also stores the value in nodeValue.
 */
package app.xml.io;

import java.io.Serializable;

import xml.dom.ProcessingInstruction;

public class ProcessingInstructionImpl extends NamedNode implements ProcessingInstruction, Serializable {

    ProcessingInstructionImpl(String name) {
        super(name.intern(), (short) 7);
    }

    public ProcessingInstructionImpl(String name, String value) {
        super(name.intern(), (short) 7);
        nodeValue = value;
    }

}
