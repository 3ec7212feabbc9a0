package com.generator.app.ui.selectors.frequency;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This will propagate actions from child components to the top-level parent so that it can coordinate
 * and perform any processing necessary for the component / child component combo.
 */
final class FrequencyListener implements PropertyChangeListener {
    private FrequencyPanel target;

    FrequencyListener(FrequencyPanel target) {
        this.target = target;
    }

    /**
     * Forwards every property change. handleRangeChange ignores all but the "value" property.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        target.handleRangeChange(evt);
    }
}
