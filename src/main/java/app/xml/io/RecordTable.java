package app.xml.io;

/**
 * Keeps each entry spread across parallel arrays at the same index. Slots below size are in use;
 * all arrays start with four slots and always have the same length.
 */
public final class RecordTable
{
  public String[] prefixes;
  public String[] localNames;
  public String[] rawNames;
  public String[] namespaceUris;
  public int[] attrTypes = new int[4];
  public boolean[] specified = new boolean[4];
  public String[] values = new String[4];
  int size;
  
  public RecordTable(int capacity)
  {
    this.prefixes = new String[4];
    this.localNames = new String[4];
    this.rawNames = new String[4];
    this.namespaceUris = new String[4];
    
    this.size = 0;
  }
  
  /**
   * Stores one entry at index size, with an empty namespace URI. A full table is detected by the array store
   * failing, and is then doubled; for example, a fifth entry grows every array from 4 to 8 slots.
   */
  public final void add(String prefix, String localName, String rawName, String value, boolean isSpecified, int attrType) {
    try
    {
      // Every array has the same length, so this store is the first to fail and no slot is left
      // half written.
      this.prefixes[this.size] = prefix;
      this.localNames[this.size] = localName;
      this.rawNames[this.size] = rawName;
      this.values[this.size] = value;
      this.attrTypes[this.size] = attrType;
      this.specified[this.size] = isSpecified;
      this.namespaceUris[this.size] = "";
      this.size += 1;
    }
    catch (Exception e)
    {
      // the arrays are full: double their size and store the entry again
      String[] oldPrefixes = this.prefixes;String[] oldLocalNames = this.localNames;String[] oldRawNames = this.rawNames;String[] oldNamespaceUris = this.namespaceUris;String[] oldValues = this.values;int[] oldAttrTypes = this.attrTypes;boolean[] oldSpecified = this.specified;
      
      // Doubling assumes size is at least 1, which holds because the arrays start with four slots.
      this.prefixes = new String[this.size << 1];
      this.localNames = new String[this.size << 1];
      this.rawNames = new String[this.size << 1];
      this.namespaceUris = new String[this.size << 1];
      this.values = new String[this.size << 1];
      this.attrTypes = new int[this.size << 1];
      this.specified = new boolean[this.size << 1];
      
      System.arraycopy(oldPrefixes, 0, this.prefixes, 0, this.size);
      System.arraycopy(oldLocalNames, 0, this.localNames, 0, this.size);
      System.arraycopy(oldRawNames, 0, this.rawNames, 0, this.size);
      System.arraycopy(oldNamespaceUris, 0, this.namespaceUris, 0, this.size);
      System.arraycopy(oldValues, 0, this.values, 0, this.size);
      System.arraycopy(oldAttrTypes, 0, this.attrTypes, 0, this.size);
      System.arraycopy(oldSpecified, 0, this.specified, 0, this.size);
      
      this.prefixes[this.size] = prefix;
      this.localNames[this.size] = localName;
      this.rawNames[this.size] = rawName;
      this.attrTypes[this.size] = attrType;
      this.specified[this.size] = isSpecified;
      this.values[this.size] = value;
      this.namespaceUris[this.size] = "";
      this.size += 1;
    }
  }
  
  /**
   * Linear search that returns the first matching index, or -1. A null name throws
   * NullPointerException.
   */
  final int indexOfRawName(String rawName) { int count = this.size;
    for (int k = 0; k < count; k++) {
      if (rawName.equals(this.rawNames[k]))
      {
        return k;
      }
    }
    return -1;
  }
}
