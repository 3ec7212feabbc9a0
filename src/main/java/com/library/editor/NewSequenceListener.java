/*
 * Relays each action event to the editor's addSequence method, which does the work; the event is
 * ignored.
 */
package com.library.editor;

final class NewSequenceListener
implements java.awt.event.ActionListener
{
  private LibraryEditor target;
  
  NewSequenceListener( LibraryEditor t )
  {
    target = t;
  }

  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    target.addSequence();
  }
  
} // End:  NewSequenceListener
