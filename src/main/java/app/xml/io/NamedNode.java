/*
 * Declares a serializable character-data node whose state is set entirely by the Node constructor.
 */
package app.xml.io;

import java.io.Serializable;
import xml.dom.CharacterData;

/**
 * Node that implements CharacterData.
 */
class NamedNode extends Node implements CharacterData, Serializable {
  
  public NamedNode(String localName, short value) {
    // Node gives types 3, 4, 7, 8 and 12 no child list; other types get an empty one.
    super(localName, value);
  }

}
