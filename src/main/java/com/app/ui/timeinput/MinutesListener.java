package com.app.ui.timeinput;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change of the minutes spinner to the panel, which then fires a "Min" property
 * change.
 */
final class MinutesListener implements ChangeListener {
    private TimeInputPanel panel;
    
    MinutesListener(TimeInputPanel panel) {
        this.panel = panel;
    }
    
    /**
     *
     * @param evt the change event of the minutes spinner
     */
    final public void stateChanged(final ChangeEvent evt) {
        // notify the listeners that the minutes value changed
        panel.fireMinutesChanged();
    } // end method
} // end class
