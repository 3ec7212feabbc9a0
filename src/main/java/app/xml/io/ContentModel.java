/*
 * Holds a single byte value, which ElementDecl sets to 2 when it is built.
 */
package app.xml.io;

import java.io.Serializable;

public final class ContentModel implements MarkupKeywords, Serializable
{
  public byte value;
}
