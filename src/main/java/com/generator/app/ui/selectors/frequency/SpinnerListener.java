package com.generator.app.ui.selectors.frequency;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Event handler for the Spinner changes on the frequency range panel.
 */
final class SpinnerListener implements ChangeListener {
    private FrequencyPanel target;

    SpinnerListener(final FrequencyPanel target) {
        this.target = target;
    }

    /**
     * Any From spinner change is re-sent as a "from_freq" property event.
     */
    public void stateChanged(ChangeEvent e) {
        target.fireFromFreq();
    }
}
