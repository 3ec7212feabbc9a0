package com.app.ui.timeinput;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every change of the seconds spinner to the panel, which then fires a "Sec" property
 * change.
 */
final class SecondsListener implements ChangeListener {
    private TimeInputPanel panel;
    
    SecondsListener(TimeInputPanel panel) {
        this.panel = panel;
    }
    
    /**
     *
     * @param evt the change event of the seconds spinner
     */
    final public void stateChanged(ChangeEvent evt) {
        // notify the listeners that the seconds value changed
        panel.fireSecondsChanged();
    } // end method
} // end class
