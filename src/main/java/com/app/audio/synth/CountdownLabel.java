package com.app.audio.synth;

import javax.swing.JLabel;

public final class CountdownLabel extends JLabel {
    private int locked = 0;
    public int remaining = 0; 


    public CountdownLabel() {
        setText(String.valueOf(0));
    } // end constructor


    // the tick duration is fixed at 1 sec
    // fired by timer callback after each tick
    public final void countDown() {
        // Nothing stops the count at zero, so it goes negative while ticks continue. setText fires
        // the text change that SoundGenerator listens for.
        if (locked == 0) { 
            this.remaining--;
            this.setText(String.valueOf(remaining));
        } else {
            this.remaining--;
            this.setText(String.valueOf(remaining));
        }
    } // end method


    public final void lock() {
        this.locked = 1;
    } // end method
} // end class
