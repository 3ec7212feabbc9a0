package com.library.editor;

/**
 * keyTyped fires only for keys that produce a character, so arrow and function keys never reach
 * reselectNode().
 */
final class KeyHandler
extends java.awt.event.KeyAdapter
{
  private LibraryEditor target;
  
  KeyHandler( LibraryEditor t )
  {
    target = t;
  }

  public final void keyTyped( java.awt.event.KeyEvent e )
  {
    //  Any key press reselects the node.
    target.reselectNode();
  }
  
} // End:  KeyHandler
