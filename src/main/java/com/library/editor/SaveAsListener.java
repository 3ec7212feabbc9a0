/*
 * Relays every action event to the editor's saveAs method and ignores the event object entirely.
 */
package com.library.editor;

final class SaveAsListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  SaveAsListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.saveAs();
  }
  
} // End:  SaveAsListener
