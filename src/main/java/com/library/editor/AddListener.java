package com.library.editor;

/**
 * Any ActionEvent runs exitProgram() on the ProgramRunnerPanel target.
 */
final class AddListener
implements java.awt.event.ActionListener
{
  private ProgramRunnerPanel target;
  
  AddListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.exitProgram();
  }
  
} // End:  AddListener
