/*
 * Turns any action event into a call to the editor's deleteSelected method, without looking at the
 * event.
 */
package com.library.editor;

final class DeleteListener
  implements java.awt.event.ActionListener 
{
  private LibraryEditor target;
  
  DeleteListener( LibraryEditor t ) 
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e ) 
  {
    target.deleteSelected();
  }
  
} // End: DeleteListener
