package com.a.b.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is a generic forwarder that will propagate events from child components to the top-level parent
 * for evaluation.
 */
final class SliderForwarder implements ChangeListener {
    private ValueSliderPanel target;

    SliderForwarder(ValueSliderPanel target) {
        this.target = target;
    }

    /**
     * Passes each state change unchanged to the panel's onSliderChange; no filtering happens here.
     */
    public void stateChanged(ChangeEvent e) {
        this.target.onSliderChange(e);
    }
}
