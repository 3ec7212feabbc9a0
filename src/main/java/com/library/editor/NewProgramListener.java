/*
 * Relays each action event to the editor's addProgram method; the event argument is ignored.
 */
package com.library.editor;

final class NewProgramListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  NewProgramListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.addProgram();
  }
  
} // End:  NewProgramListener
