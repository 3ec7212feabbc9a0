/*
 * Keeps ordered string keys and their values in two parallel vectors filled by add(String,
 * Object). These methods never touch the inherited Vector storage, so use getCount rather than
 * size for the entry count.
 */
package com.quaritra.wave;

import java.util.Vector;

public final class NamedList extends Vector
{
  private Vector keys = new Vector();
  private Vector values = new Vector();
  
  public NamedList()
  { super(); }
  
  public final Object get(int cnt)
  { 
    return values.elementAt(cnt);
  }
  
  public final String getKey(int cnt)
  { 
    return (String)keys.elementAt(cnt);
  }
  
  public final int getCount()
  { return keys.size(); }
  
  public final void add(String key, Object obj)
  { 
    keys.addElement(key);
    values.addElement(obj);
  }
  
  /**
   * Replaces only the value of the first matching key and returns false when none matches; a null
   * key stored in the list throws here.
   */
  public final boolean replace(String key, Object obj)
  {
    boolean retValue = false;
    int pos = -1;
    String objKey = null;
    for(int i=0;i<keys.size();i++)
    {
      objKey = (String)keys.elementAt(i);
      if(objKey.equals(key))
      {
        pos = i;
        break; 
      }
    }
    if(pos > -1)
    {
      this.values.setElementAt(obj, pos);
      retValue = true;  
    }
    return retValue;
  }
}
