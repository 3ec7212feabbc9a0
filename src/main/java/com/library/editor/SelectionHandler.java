/*
 * Passes each tree selection change, with its full event, to the editor's onTreeSelectionChanged,
 * which decides how to react.
 */
package com.library.editor;

final class SelectionHandler
  implements javax.swing.event.TreeSelectionListener 
{
  private LibraryEditor target;
  
  SelectionHandler( LibraryEditor t ) 
  {
    target = t;
  }

  public final void valueChanged( javax.swing.event.TreeSelectionEvent e ) 
  {
    target.onTreeSelectionChanged( e );
  }
  
} // End:  SelectionHandler
