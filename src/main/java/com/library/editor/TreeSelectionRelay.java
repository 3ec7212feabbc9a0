/*
 * Passes each tree selection event, unchanged, to ProgramRunnerPanel.onSelectionChanged; it keeps
 * no state beyond that panel reference.
 */
package com.library.editor;

final class TreeSelectionRelay
implements javax.swing.event.TreeSelectionListener 
{
  private ProgramRunnerPanel target;
  
  TreeSelectionRelay( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void valueChanged( javax.swing.event.TreeSelectionEvent e )
  {
    target.onSelectionChanged( e );
  }
  
} // End:  TreeSelectionRelay
