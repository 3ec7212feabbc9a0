package com.app.audio.synth;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;

/**
 * Plays duration seconds, rendering one second of audio into generator.buffer on each loop pass.
 */
final class PlaybackThread extends Thread {
    private final SoundGenerator generator;
    /**
     * This is the copy buffer between the stream and the line, at most 16384 bytes per write.
     */
    private byte[] buffer = new byte[16384];

    
    PlaybackThread(SoundGenerator generator) {
        this.generator = generator;
    } // end constructor


    // render the specified wave form to the buffer and play it back
    public final void run() {
        double Fi = generator.frequency;
        double dF = 0.0;
        
        if (generator.sweep) {
            // Each second sweeps by dF and then skips dF. From 100 to 1100 Hz over 10 s, dF is 50,
            // so the first second covers 100–150 and the second covers 200–250.
            double F2 = (generator.sweepEnd - generator.frequency) / 2.0;
            dF = F2 / generator.duration;
        }

        // read sound input data from an audio input stream,
        // write it to a source data line, and play it back
        try { 
            // open the source data line for playback
            generator.line.open(generator.format);
            generator.line.start();

            // Restarting resets the timer delay, so the first tick comes one second after playback
            // starts.
            if (generator.tickTimer.isRunning()) {
                generator.tickTimer.restart();
            } else {
                generator.tickTimer.start();
            }
            
            for (int remain = generator.duration; remain > 0; remain--){
                // stopped is checked once per second, so a stop takes effect after the current
                // buffer.
                if (generator.stopped) { 
                    break;
                } else {
                    // ByteArrayInputStream reads the array in place, so the stream sees the data
                    // rendered into it below.
                    ByteArrayInputStream bis = new ByteArrayInputStream(generator.buffer);
                    long frames = generator.buffer.length / generator.format.getFrameSize();
                    generator.stream = new AudioInputStream(bis, generator.format, 
                                                            frames);
                }

                if (generator.modulated) { // amplitude modulated wave
                    if (generator.sweep) {
                        // Writing frequency back lets the frequency display show the start of the
                        // current sweep second.
                        generator.frequency = Fi;
                        generator.sweepEnd = Fi + dF;
                        ToneWriter toneWriter = new ToneWriter(generator);
                        toneWriter.renderSweep(generator.buffer, generator.frequency, 
                                               generator.sweepEnd, generator.waveform);
                        Fi = generator.sweepEnd + dF;
                    } else {       
                        ToneWriter toneWriter = new ToneWriter(generator);
                        toneWriter.renderWave(generator.buffer, generator.frequency, 
                                              generator.waveform);
                    }
                } else {  // continuous wave
                    if (generator.sweep) {
                        generator.frequency = Fi;
                        generator.sweepEnd = generator.frequency + dF;
                        SampleWriter sampleWriter = new SampleWriter(generator);
                        sampleWriter.renderSweep(generator.buffer, generator.frequency, 
                                                 generator.sweepEnd, generator.waveform);    
                        Fi = generator.sweepEnd + dF;
                    } else {
                        SampleWriter sampleWriter = new SampleWriter(generator);
                        sampleWriter.renderWave(generator.buffer, generator.frequency, 
                                                generator.waveform);
                    }
                }

                // play back the sound by writing it to the output line
                int numpack = 0; // number of bytes read from the stream
                // write blocks while the line buffer is full, which paces this loop at playback
                // speed.
                while ((numpack = generator.stream.read(buffer, 0, buffer.length)) != -1) {
                    if (numpack > 0) {
                        generator.line.write(buffer, 0, numpack);
                    }
                }
            }

            // Drain must come before stop and close, or the last second is cut off.
            generator.line.drain(); // block until all data are written over
            generator.tickTimer.stop();
            generator.line.stop();
            generator.line.close(); // allow used resources to be released
            // Changing the text to "true" makes the generator fire GENERATOR_STOPED. It is done on
            // the event thread: a listener that starts the next run stops this generator, and an
            // interrupt of this thread would break the Swing calls it makes.
            javax.swing.SwingUtilities.invokeLater(() -> generator.statusLabel.setText("true")); // fire playing completed
        } catch (Exception e) { 
            e.printStackTrace();
            // A failure ends the run as a finished one does, so that the panel unlocks its controls.
            generator.tickTimer.stop();
            generator.line.close();
            javax.swing.SwingUtilities.invokeLater(() -> generator.statusLabel.setText("true"));
        }
    } // end method
} // end class
