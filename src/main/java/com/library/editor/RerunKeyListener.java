/*
 * Any typed key, whichever it is, calls rerunCurrent on the panel; the key event is not passed on.
 */
package com.library.editor;

final class RerunKeyListener
extends java.awt.event.KeyAdapter
{
  private ProgramRunnerPanel target;
  
  RerunKeyListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void keyTyped( java.awt.event.KeyEvent e )
  {
    target.rerunCurrent();
  }
  
} // End:  RerunKeyListener
