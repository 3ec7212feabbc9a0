package com.quaritra.wave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A {@code ForwardingListener} object forwards a user action
 * to a {@code ConfigDialog} object.
 */
final class ForwardingListener implements ActionListener 
{
	private ConfigDialog target = null;	
	
	ForwardingListener( ConfigDialog target ) 
	{
        this.target = target;
    }
    
    /**
     * Any action on a control wired to this listener makes the dialog recompute its output state.
     */
    public final void actionPerformed( ActionEvent evt ) 
    {
        this.target.refreshOutputState();
    }
}
