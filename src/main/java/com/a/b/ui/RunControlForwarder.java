package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This is a generic forwarder that will propagate events from child components to the top-level parent
 * for evaluation.
 */
final class RunControlForwarder implements PropertyChangeListener {
    private GeneratorPanel target;

    RunControlForwarder(GeneratorPanel target) {
        this.target = target;
    }

    /**
     * Hands every property change, whatever its name, to the panel's onAction; no filtering
     * happens here.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        this.target.onAction(evt);
    }
}
