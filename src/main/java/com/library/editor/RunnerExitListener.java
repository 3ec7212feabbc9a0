/*
 * Relays every action event to the runner panel's exitProgram method without passing the event or
 * checking its source.
 */
package com.library.editor;

final class RunnerExitListener
implements java.awt.event.ActionListener
{
  private ProgramRunnerPanel target;
  
  RunnerExitListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.exitProgram();
  }
  
} // End:  RunnerExitListener
