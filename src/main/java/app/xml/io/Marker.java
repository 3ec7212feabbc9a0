package app.xml.io;

/**
 * Has no members. ElementNode and ProcessingInstruction implement it.
 */
public abstract interface Marker
{
}
