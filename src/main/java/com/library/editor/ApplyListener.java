/*
 * Forwards each action event to the editor's applyChanges method; the event object itself is never
 * read.
 */
package com.library.editor;

final class ApplyListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  ApplyListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.applyChanges();
  }
  
} // End:  ApplyListener
