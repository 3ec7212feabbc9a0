/*
 * Mouse adapter that holds an editor reference; its click handler has an empty body.
 */
package com.library.editor;

final class MouseHandler
extends java.awt.event.MouseAdapter
{
  private LibraryEditor target;
  
  MouseHandler( LibraryEditor t )
  {
    target = t;
  }

  public final void mouseClicked( java.awt.event.MouseEvent e )
  {
  }
  
} // End: MouseHandler
