package com.app.audio.synth;

import com.quaritra.wave.Settings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Shares playback state with PlaybackThread and the writers through package fields. The writers
 * read these fields at each one-second pass, so setters take effect from the next second.
 */
public final class SoundGenerator extends JPanel implements PropertyChangeListener {
    float sampleRate = Settings.getSampleRate(); // settings default
    private int sampleSizeBits = 16; 
    int channels = Settings.getChannelsNo(); // Mono 1, Stereo 2
    
    int pan = Settings.getSelectedChannel(); // settings default

    int frameSize = 2;  // bytes per frame: 2 for 16-bit mono, 4 for stereo

    // scales the volume for the current sample rate
    private double sampleRateFactor = Settings.getSampleRateFactor(String.valueOf(sampleRate));
    private boolean signed = true; // signed samples
    private boolean bigEndian = true; // sets the endian ordering of the audio stream
    byte[] buffer = null; // sampled sound wave
    private PlaybackThread playbackThread = null; // sound synthesis thread
    boolean stopped = false;

    JLabel statusLabel = new JLabel("false"); // updated with true when playback ends

    CountdownLabel countdown = new CountdownLabel();
    String waveform = "Sqr";
    private String frequencyUnit = "Hz";

    double frequency = 0;
    double sweepEnd = 0;
    boolean sweep = false;
    int duration = 0;

    boolean modulated = false;
    int cycles = 1;
    double modulationDepth = 0;
    double amplitude = 0.0;

    int harmonics = 10;
    int sawHarmonics = 10;

    AudioFormat format;
    AudioInputStream stream;
    SourceDataLine line;
    Timer tickTimer;


    /**
     * volume and dep are percentages. Volume 60 with a factor of 0.5 gives amplitude 0.3, and dep
     * 50 gives depth 0.5.
     */
    public SoundGenerator(String wf, String funit, double f, boolean sw, double f2,
                          int d, double volume, boolean mod, int cycles, int dep) {
        waveform = wf;
        frequencyUnit = funit;
        frequency = f;
        sweep = sw;
        sweepEnd = f2;
        duration = d; // countdown duration
        amplitude = (sampleRateFactor * volume) / 100;
        modulated = mod;
        statusLabel.addPropertyChangeListener(this);
        // Assigning remaining directly fires no event, so the first display update comes with the
        // first tick.
        countdown.remaining = d;
        countdown.lock();
        countdown.addPropertyChangeListener(this);

        // When mod is false, cycles stays 1 and depth stays 0 until the setters run, even after
        // enableModulation.
        if (modulated) {
            this.cycles = cycles;
            modulationDepth = dep / 100.0;
        }
        TickListener tickListener = new TickListener(this);
        tickTimer = new Timer(1000, tickListener); // sets the action listener
        tickTimer.setRepeats(true); // Specify timer should generate repeated
                                    // ActionEvents every time it expires
        
        if (channels != 2) { // 1 channel   
            // Any channel count other than 2 takes this layout. The buffer holds one second, so
            // 44100 Hz mono gives 88200 bytes.
            buffer = new byte[((int)sampleRate) << 1]; // 1 sec of sound
            frameSize = 2; // each frame is 2 bytes
		} else { // double channel
            // At 44100 Hz, the stereo buffer is 176400 bytes.
            buffer = new byte[((int)sampleRate) << 2];
            frameSize = 4; // each frame is 4 bytes, the L and R channel samples 
        }
    } // end constructor


    public final void start() {
        try {
            // 16-bit signed big-endian, matching the ShortBuffer views the writers fill.
            format = new AudioFormat(sampleRate, sampleSizeBits, channels, 
                                     signed, bigEndian); 
            
            // SourceDataLine: line used to send the audio data to the mixer for output
            DataLine.Info dataLineInfo = new DataLine.Info(SourceDataLine.class, format);
            
            // The line is obtained here but opened by PlaybackThread. stop() uses line, so start()
            // must run first.
            line = (SourceDataLine)AudioSystem.getLine(dataLineInfo);
            playbackThread = new PlaybackThread(this);
            playbackThread.start();
        } catch (Exception e) { 
            e.printStackTrace();
            // the caller reports that the generator could not start
            throw new IllegalStateException(e.getMessage(), e);
        }
    } // end method


    // implements property changes from the components listened
    // (the countdown label and the status label)
    public final void propertyChange(PropertyChangeEvent evt) {
        Object src = evt.getSource();
        // the countdown ticked or the playback stopped

        if ((src == countdown) && statusLabel.getText().equals("false")) {
            // fire a property called UPDATE_DISPLAY_TIME, as int[] minutes:seconds
            int minutes = this.countdown.remaining / 60;
            // 125 remaining seconds gives 2 and 5. Updates go out only while the status text is
            // "false".
            int seconds = this.countdown.remaining % 60;
            // A null old value makes this event fire on every tick.
            this.firePropertyChange("UPDATE_DISPLAY_TIME",
                                    null, new int[] {minutes, seconds});
            
            if (sweep) {
                Vector freq = new Vector(2);
                freq.add(frequencyUnit);
                // frequency holds the start of the current sweep second, which PlaybackThread
                // writes.
                freq.add(new Double(frequency));
                this.firePropertyChange("UPDATE_DISPLAY_FREQ",
                                        null, freq);
            }
        } else if ((src == statusLabel) && statusLabel.getText().equals("true")) {
            // A second setText("true") fires no text change, so GENERATOR_STOPED goes out once.
            this.stopped = true;
            // fire a property called GENERATOR_STOPED, changing from false to true
            this.firePropertyChange("GENERATOR_STOPED",
                                    false, true);
        }
    } // end method


    public final void setVolume(int volume) { // set from outside (volume slider)
        // Takes effect from the next rendered second; the current buffer keeps the old amplitude.
        amplitude = (sampleRateFactor * volume) / 100;
    } // end method


    public final void setModulationDepth(int value) { // set from outside (depth slider)
        modulationDepth = value / 100.0;
    } // end method


    public final void setCycles(int value) { // set from outside (modulation panel)
        cycles = value;
    } // end method

    public final void disableModulation() {
        modulated = false;
    }

    public final void enableModulation() {
        modulated = true;
    }

    /**
     * Requires start() to have run, because line is assigned there.
     */
    public final void stop() {
        this.stopped = true;

        if (playbackThread != null) {
            playbackThread.interrupt();
            playbackThread = null;
        }

        tickTimer.stop();
        line.stop();
        line.close();
        // Changing the text to "true" triggers propertyChange, which fires GENERATOR_STOPED.
        statusLabel.setText("true"); // fire event generator stopped
    }
} // end class
