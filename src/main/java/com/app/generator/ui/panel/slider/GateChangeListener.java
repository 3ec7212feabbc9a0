/*
 * Forwards every property change from the gate slider to DutySliderPanel.onGateChanged. That
 * method keeps only "value" changes, turns a gate of 0 into 1 and fires them again as "gate"
 * changes.
 */
package com.app.generator.ui.panel.slider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Event listener for gate change events
 */
final class GateChangeListener implements PropertyChangeListener {
    
    /**
     * Set once by the constructor and called for each event the gate slider sends.
     */
    private DutySliderPanel panel = null;

    
    GateChangeListener(DutySliderPanel panel) {
        this.panel = panel;
        
    }
    
    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(PropertyChangeEvent event) {
        panel.onGateChanged(event);
    }
    
}
