package app.xml.io;

/**
 * Has no members. ElementNode and AttributeNode implement it.
 */
public abstract interface Marker
{
}
