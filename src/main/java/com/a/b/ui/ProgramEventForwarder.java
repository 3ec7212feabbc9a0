package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This is a generic forwarder that will propagate events from child components to the top-level parent
 * for evaluation.
 */
final class ProgramEventForwarder implements PropertyChangeListener {
    private GeneratorPanel target;

    ProgramEventForwarder(GeneratorPanel target) {
        this.target = target;
    }

    /**
     * Passes every property change, whatever its name, straight to the panel's onProgramEvent.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        this.target.onProgramEvent(evt);
    }
}
