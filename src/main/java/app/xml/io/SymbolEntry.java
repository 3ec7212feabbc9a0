/*
 * Holds a name, its characters and hash, linked to another entry through next.
 */
package app.xml.io;

final class SymbolEntry
{
  int hash;
  String name;
  char[] chars;
  SymbolEntry next;
  
  SymbolEntry(String name, char[] chars, int hash)
  {
    this.name = name;
    this.chars = chars;
    this.hash = hash;
  }
}
