package app.xml.io;

/**
 * Adds no members to the interface it extends.
 */
public abstract interface ErrorSink extends b.a.a.c
{
}
