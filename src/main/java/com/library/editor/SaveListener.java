/*
 * Relays every action event to the editor's save method and ignores the event object entirely.
 */
package com.library.editor;

final class SaveListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  SaveListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.save();
  }
  
} // End:  SaveListener
