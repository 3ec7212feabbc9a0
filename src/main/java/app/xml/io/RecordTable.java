package app.xml.io;

/**
 * Keeps each entry spread across parallel arrays at the same index. Slots below size are in use;
 * all arrays start with four slots and always have the same length.
 */
public final class RecordTable
{
  public String[] names;
  public String[] values;
  public String[] keys;
  public String[] ids;
  public int[] counts = new int[4];
  public boolean[] flags = new boolean[4];
  public String[] types = new String[4];
  int size;
  
  public RecordTable(int capacity)
  {
    this.names = new String[4];
    this.values = new String[4];
    this.keys = new String[4];
    this.ids = new String[4];
    
    this.size = 0;
  }
  
  /**
   * Stores one entry at index size, with an empty id. A full table is detected by the array store
   * failing, and is then doubled; for example, a fifth entry grows every array from 4 to 8 slots.
   */
  public final void add(String name, String value, String key, String type, boolean flag, int count) {
    String newName = name;
    String newValue = value;
    String newKey = key;
    String newType = type;
    boolean newFlag = flag;
    String newId = "";
    
    int newCount = count;
    try
    {
      // Every array has the same length, so this store is the first to fail and no slot is left
      // half written.
      this.names[this.size] = newName;
      this.values[this.size] = newValue;
      this.keys[this.size] = newKey;
      this.types[this.size] = newType;
      this.counts[this.size] = newCount;
      this.flags[this.size] = newFlag;
      this.ids[this.size] = newId;
      this.size += 1;
    }
    catch (Exception e)
    {
      // the arrays are full: double their size and store the entry again
      String[] oldNames = this.names;String[] oldValues = this.values;String[] oldKeys = this.keys;String[] oldIds = this.ids;String[] oldTypes = this.types;int[] oldCounts = this.counts;boolean[] oldFlags = this.flags;
      
      // Doubling assumes size is at least 1, which holds because the arrays start with four slots.
      this.names = new String[this.size << 1];
      this.values = new String[this.size << 1];
      this.keys = new String[this.size << 1];
      this.ids = new String[this.size << 1];
      this.types = new String[this.size << 1];
      this.counts = new int[this.size << 1];
      this.flags = new boolean[this.size << 1];
      
      System.arraycopy(oldNames, 0, this.names, 0, this.size);
      System.arraycopy(oldValues, 0, this.values, 0, this.size);
      System.arraycopy(oldKeys, 0, this.keys, 0, this.size);
      System.arraycopy(oldIds, 0, this.ids, 0, this.size);
      System.arraycopy(oldTypes, 0, this.types, 0, this.size);
      System.arraycopy(oldCounts, 0, this.counts, 0, this.size);
      System.arraycopy(oldFlags, 0, this.flags, 0, this.size);
      
      this.names[this.size] = newName;
      this.values[this.size] = newValue;
      this.keys[this.size] = newKey;
      this.counts[this.size] = newCount;
      this.flags[this.size] = newFlag;
      this.types[this.size] = newType;
      this.ids[this.size] = newId;
      this.size += 1;
    }
  }
  
  /**
   * Linear search that returns the first matching index, or -1. A null key throws
   * NullPointerException.
   */
  final int indexOfKey(String key) { int count = this.size;
    for (int k = 0; k < count; k++) {
      if (key.equals(this.keys[k]))
      {
        return k;
      }
    }
    return -1;
  }
}
