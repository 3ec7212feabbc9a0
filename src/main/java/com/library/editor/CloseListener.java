package com.library.editor;

/**
 * Any ActionEvent runs loadLibrary() on the ProgramRunnerPanel target.
 */
final class CloseListener
implements java.awt.event.ActionListener 
{
  private ProgramRunnerPanel target;
  
  CloseListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.loadLibrary();
  }
  
} // End:  CloseListener
