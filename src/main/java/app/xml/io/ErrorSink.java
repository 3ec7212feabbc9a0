/*
 * Empty interface that only extends the parser listener type.
 */
package app.xml.io;

public abstract interface ErrorSink extends xml.parser.events.ParserListener
{
}
