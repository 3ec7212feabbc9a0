package app.xml.io;

import java.io.Serializable;

public final class AttributeDecl extends Node implements MarkupKeywords, Serializable {
    // attribute type: 1 for ID attributes, 0 for any other type
    public int attrType;

    // kind of default declaration
    public int defaultKind = 0;

    public String prefix;

    public String defaultValue;

    public String localPart;


    /**
      * Constructs an AttributeDecl
      *
      * @param name the name of the attribute
      * @param prefix the namespace prefix
      * @param localName the local name
      * @param type the type of the attribute
      */
    public AttributeDecl(String name, String prefix, String localName, int type) {
        super(name, (short) 14);
        attrType = type;

        this.prefix = prefix;
        this.localPart = localName;
    }
}
