/*
 * Mouse adapter tied to a ProgramRunnerPanel whose mouseClicked body is empty, so clicks are
 * neither handled nor consumed.
 */
package com.library.editor;

final class NoOpMouseListener
extends java.awt.event.MouseAdapter
{
  private ProgramRunnerPanel target;
  
  NoOpMouseListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void mouseClicked( java.awt.event.MouseEvent e )
  {
    //do nothing
  }
  
} // End:  NoOpMouseListener
