/*
 * One-method interface that yields an object from get with no arguments.
 */
package app.xml.io;

public interface Supplier
{
  Object get();
}
