/*
 * Hands every typed key, with its event, to ProgramRunnerPanel.handleKey without filtering which
 * keys count.
 */
package com.library.editor;

final class KeyEditListener
extends java.awt.event.KeyAdapter
{
  private ProgramRunnerPanel target;
  
  KeyEditListener( ProgramRunnerPanel t )
  {
    target = t;
  }

  public final void keyTyped( java.awt.event.KeyEvent e )
  {
    target.handleKey( e );
  }
  
} // End:  KeyEditListener
