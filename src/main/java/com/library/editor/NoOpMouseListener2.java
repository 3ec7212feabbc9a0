package com.library.editor;

/**
 * Clicks are received here and no target method is called.
 */
final class NoOpMouseListener2
extends java.awt.event.MouseAdapter
{
  private ProgramRunnerPanel target;
  
  NoOpMouseListener2( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void mouseClicked( java.awt.event.MouseEvent e )
  {
    //do nothing
  }
  
} // End:  NoOpMouseListener2
