/*
 * Relays each action event to the runner panel's search method; the event object itself is
 * ignored.
 */
package com.library.editor;

final class RunnerFindListener
implements java.awt.event.ActionListener
{
  private ProgramRunnerPanel target;
  
  RunnerFindListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.search();
  }
  
} // End:  RunnerFindListener
