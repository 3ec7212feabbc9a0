package com.quaritra.wave;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A {@code MonitorListener} object waits for a user action
 * to let the backgroundTask task know its process needs to be cancelled.
 */

final class MonitorListener implements ActionListener
{
	private final SaveProgressPanel monitor;
    
    MonitorListener( SaveProgressPanel monitor ) 
    {	
        this.monitor =  monitor;
    }
    
    /**
     * Cancels whichever task worker holds at that moment; worker is null until startWork() has
     * run.
     */
    public final void actionPerformed( ActionEvent ev ) 
    {
        this.monitor.worker.cancel();
    }
}
