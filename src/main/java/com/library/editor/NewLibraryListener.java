/*
 * Maps each action event onto the editor's loadSampleLibrary method; the event object itself is
 * never read.
 */
package com.library.editor;

final class NewLibraryListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  NewLibraryListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.loadSampleLibrary();
  }
  
} // End:  NewLibraryListener
