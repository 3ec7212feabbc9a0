/*
 * Turns every action event into a call to the runner panel's loadLibrary method; nothing from the
 * event is used.
 */
package com.library.editor;

final class RunnerLoadListener
implements java.awt.event.ActionListener 
{
  private ProgramRunnerPanel target;
  
  RunnerLoadListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.loadLibrary();
  }
  
} // End:  RunnerLoadListener
