/*
 * Passes each typed-key event, unchanged, to the editor's onFindKey, so the editor decides what
 * the key means.
 */
package com.library.editor;

final class FindKeyListener
extends java.awt.event.KeyAdapter
{
  private LibraryEditor target;
  
  FindKeyListener( LibraryEditor t )
  {
    target = t;
  }

  public final void keyTyped( java.awt.event.KeyEvent e )
  {
    target.onFindKey( e );
  }
  
} // End:  FindKeyListener
