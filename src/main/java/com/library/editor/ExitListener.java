/*
 * Relays every action event to the editor's exit method; the event object is not inspected.
 */
package com.library.editor;

final class ExitListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  ExitListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.exit();
  }
  
} // End:  ExitListener
