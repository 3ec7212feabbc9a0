/*
 * Forwards every property change from the duty slider to DutySliderPanel.onDutyChanged. That
 * method keeps only "value" changes and fires them again as "duty" changes on the panel.
 */
package com.app.generator.ui.panel.slider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
* Event listener for duty change events
 */
final class DutyChangeListener implements PropertyChangeListener {

    /**
     * Set once by the constructor and used on every event; a null panel would fail at the first
     * event.
     */
    private DutySliderPanel panel = null;

    DutyChangeListener(DutySliderPanel dutySliderPanel) {
        this.panel = dutySliderPanel; 
    }

    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(PropertyChangeEvent event) {
        panel.onDutyChanged(event);
    }

}
