/*
 * Forwards every property change event, whatever the property's name, to
 * ProgramRunnerPanel.onCommand for handling.
 */
package com.library.editor;

final class PropertyRelay
  implements java.beans.PropertyChangeListener 
{
    private ProgramRunnerPanel target;
    
    PropertyRelay( ProgramRunnerPanel t )
    {
      target = t;
    }

    public final void propertyChange(java.beans.PropertyChangeEvent e )
    {
        target.onCommand( e );
    }
    
} // End:  PropertyRelay
