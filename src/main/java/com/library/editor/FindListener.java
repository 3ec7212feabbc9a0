/*
 * Relays every action event to the editor's find method and discards the event object itself.
 */
package com.library.editor;

final class FindListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  FindListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.find();
  }
  
} // End:  FindListener
