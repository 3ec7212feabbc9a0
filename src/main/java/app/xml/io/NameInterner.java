/*
 * Maps a slice of a char array to one shared interned String, so equal characters give the same
 * instance on every later call; a chained hash table with a fixed number of buckets holds each
 * name once.
 */
package app.xml.io;

final class NameInterner {

  public NameInterner() {
    this(100);
  }

  public NameInterner(int capacity) {
    buckets = new SymbolEntry[capacity];
  }

  final String intern2(char[] buf, int offset, int len) {
    int hash = 0;
    // Same formula as String.hashCode over len chars from offset; for "ab", 97 * 31 + 98 = 3105.
    for (int i = offset, n = len; n > 0; n--) {
      hash = hash * 31 + buf[i++];
    }

    // Clearing the sign bit keeps the index non-negative; with 100 buckets, 3105 lands in bucket
    // 5.
    int index = (hash & 0x7fffffff) % buckets.length;
    SymbolEntry entrylist = buckets[index];
    SymbolEntry tempentry;
    for (tempentry = entrylist; tempentry != null; tempentry = tempentry.next) {
      if (tempentry.hash == hash) {
        int size = tempentry.chars.length;
        if (size == len) {
          char[] chars = tempentry.chars;
          int i = len;
          // Compares from the last char back and returns once all len chars match; a zero-length
          // slice matches at once.
          do {
            if (--i < 0) {
              return tempentry.name;
            }
          } while (buf[offset + i] == chars[i]);
        }
      }
    }
    //not found
    char[] chars = new char[len];
    System.arraycopy(buf, offset, chars, 0, len);
    String name = (new String(chars, 0, len)).intern();
    tempentry = new SymbolEntry(name, chars, hash);
    // The new entry goes at the head of its bucket's chain.
    tempentry.next = entrylist;
    buckets[index] = tempentry;
    return name;
  }

  private SymbolEntry[] buckets;
}
