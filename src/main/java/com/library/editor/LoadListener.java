/*
 * Relays every action event to the editor's loadLibrary method and ignores the event object
 * entirely.
 */
package com.library.editor;

final class LoadListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  LoadListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.loadLibrary();
  }
  
} // End:  LoadListener
