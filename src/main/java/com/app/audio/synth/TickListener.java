package com.app.audio.synth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TickListener implements ActionListener {
    private final SoundGenerator generator;

    TickListener(SoundGenerator generator) {
        this.generator = generator;
    } // end constructor
    
    
    // fired by timer every 1 sec
    public final void actionPerformed(ActionEvent evt) {
        // Runs on the Swing event thread once per second. The label text change then reaches
        // SoundGenerator.
        generator.countdown.countDown(); // decrement the remaining seconds
    }
} // end class
