package com.app.audio.synth;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * Renders one second of 16-bit samples with on/off amplitude modulation. It reads the generator
 * settings at call time.
 */
final class ToneWriter {
    private final SoundGenerator generator;
    
    // the ShortBuffer view of the wrapped byte buffer
    private ShortBuffer samples;
    private int length;
    private ByteBuffer buffer;

    
    ToneWriter(SoundGenerator generator) {
        this.generator = generator;
    } // end constructor


    /**
     * Writes one frame. Stereo puts the sample on left (pan 0), right (pan 1) or both (pan 2). Any
     * other channel count or pan writes nothing. The short cast keeps the low 16 bits, so 40000
     * becomes -25536.
     */
    private void writeSample(double d) {
        if (generator.channels == 1) {
            samples.put((short) d); // mono
            return;
        } else if (generator.channels == 2) {
            if (generator.pan == 0) {
                samples.put( (short) d); // left channel
                samples.put( (short) 0);
                return;
            } else if (generator.pan == 1) {
                samples.put( (short) 0); // right channel
                samples.put( (short) d);
                return;
            } else if (generator.pan == 2) {
                samples.put( (short) d); // both channels 
                samples.put( (short) d);
                return;
            }
        }
    } // end method


    // Generate an amplitude modulated wave form into the buffer
    final void renderWave(byte[] buf,  // The buffer in which to store the series
                          double f,    // The frequency
                          String wf) { // The wave form
        buffer = ByteBuffer.wrap(buf);
        // The ShortBuffer view is big-endian by default, which matches the big-endian AudioFormat.
        samples = buffer.asShortBuffer();
        length = buf.length;   

        double n = 1.0;
        // The buffer holds one second, so numFrames equals the sample rate, for example 44100.
        int numFrames = length / generator.frameSize;
        // This is integer division. 44100 frames and 4 cycles give T = 11025. A cycles value of 0
        // throws ArithmeticException.
        double T = numFrames / generator.cycles; // frames per modulation cycle
        // With depth 0.5 and T 11025, sound stays on for about the first 5512 frames of each
        // cycle.
        double depthToCycles = T * generator.modulationDepth; // frames with sound in a modulation cycle
        double ndepth = 0.0; // frames counted within the modulation depth

        boolean modulate = false;
        double x = 0.0; // the sine argument
        double v = 0.0; // the harmonic sum
        
        
        for (int i = 0; i < numFrames; i++) {
            // n counts frames in the current cycle. When it reaches T, the cycle restarts with
            // sound on.
            if (n < T) {
                double depth = ndepth + 1.0;
                // Once sound is off, ndepth stops growing, so it stays off until the next restart.
                if (depth < depthToCycles) {
                    // sound on within the depth
                    modulate = true;  
                    ndepth = depth;
                } else {
                    modulate = false;  
                }
            } else {
                // restart the modulation cycle
                ndepth = 0.0;
                n = 0.0;
                modulate = true;
            }
            n = n + 1.0;
            
            // Time restarts at 0 for every buffer, so each rendered second begins at phase zero.
            x = i / generator.sampleRate;
            
            if ("Sine".equals(wf)) {
                // value of the sine function multiplied by the amplitude and the sample rate
                double d = generator.sampleRate * (modulate
                           ? generator.amplitude * sampleAt(i, f)
                           : 0.0); 
                writeSample(d);
            } else if ("Sqr".equals(wf)) {
                // 4/Pi * (sin x + 1/3 sin 3x + 1/5 sin 5x + ...)
                double A = (modulate
                ? generator.amplitude
                : 0.0);

                v = 0.0;
                // With harmonics at 10, the series ends at the 19th harmonic.
                for (int j = 1; j <= generator.harmonics; j++) {
                    int aj = j * 2 - 1; // odd harmonic
                    // aj << 1 is 2·aj, so aj 5 contributes sin(10·π·f·x)/5.
                    v += Math.sin((aj << 1) * Math.PI * f * x) / aj;
                }
                double d = generator.sampleRate * (A * (v * 1.2732395447351628));
                writeSample(d);
            } else if ("Saw".equals(wf)) {
                // 8/Pi^2 * sum of sin(j*Pi/2) * sin(j*w*t) / j^2
                double A = (modulate
                ? generator.amplitude
                : 0.0);
               
                v = 0.0;
                for (int j = 1; j <= generator.sawHarmonics; j++) {
                    // sin(j·π/2) is 1, 0, -1, 0 for j = 1..4, so even terms vanish and odd terms
                    // alternate sign.
                    v += Math.sin(j * Math.PI / 2) *
                            (Math.sin(2.0 * Math.PI * j * f * x) / (j*j));
                }
                
                double d = generator.sampleRate * (A * (v * 0.8105694691387022));
                writeSample(d);
            } else { // unknown waveform
                double d = generator.sampleRate * (modulate
                           ? generator.amplitude * sampleAt(i, f)
                           : 0.0); 
                writeSample(d);
            }                   
        } // for each frame one value
    } // end method


    // Generate an amplitude modulated frequency sweep into the buffer
    // The buffer in which to store the series
    // The start frequency
    // The end frequency
    // The wave form
    final void renderSweep(byte[] buf, double f1, double f2, String wf) { 
        // Frequency rises linearly from f1 at frame 0 and reaches f1 +
        // (f2-f1)(numFrames-1)/numFrames on the last frame.
        buffer = ByteBuffer.wrap(buf);
        samples = buffer.asShortBuffer();
        length = buf.length;
        
        int n = 1;
        int numFrames = length / generator.frameSize;
        double totalCycles = numFrames / generator.cycles; // frames per modulation cycle
        double depthToCycles = totalCycles * generator.modulationDepth; // frames with sound in a modulation cycle
        double ndepth = 0;

        boolean modulate = false;
        double x = 0.0;
        double v = 0.0;


        for (int i = 0; i < numFrames; i++) {
            // Same cycle logic as renderWave, but n is incremented at the end of the loop, after
            // the reset to 0.
            if (n < totalCycles) {
                double depth = ndepth + 1;
                if (depth < depthToCycles) {
                    // sound on within the depth
                    modulate = true; 
                    ndepth = depth;
                } else {
                    modulate = false;  
                }                
            } else {
                // restart the modulation cycle
                ndepth = 0;
                modulate = true;
                n = 0;
            }
                
            x = i / generator.sampleRate;
            
            if ("Sine".equals(wf)) {
                // value of the sine function multiplied by the amplitude and the sample rate
                double d = generator.sampleRate * (modulate
                           ? generator.amplitude * sweepSampleAt(i, f1, f2, numFrames)
                           : 0.0); 
                writeSample(d);
            } else if ("Sqr".equals(wf)) {
                // 4/Pi * (sin x + 1/3 sin 3x + 1/5 sin 5x + ...)
                double A = (modulate
                ? generator.amplitude
                : 0.0);

                v = 0.0;
                for (int j = 1; j <= generator.harmonics; j++) {
                    int xj = j * 2 - 1; // odd harmonic
                    // fx does not depend on j, yet it is recomputed for every harmonic.
                    double fx = f1+((f2-f1)*i)/numFrames;
                    v += Math.sin((xj << 1) * Math.PI * fx * x) / xj;
                }
                double d = generator.sampleRate * (A * (v * 1.2732395447351628));
                writeSample(d);
            } else if ("Saw".equals(wf)) {
                // 8/Pi^2 * sum of sin(j*Pi/2) * sin(j*w*t) / j^2
                double A = (modulate
                ? generator.amplitude
                : 0.0);
                double fx = f1+((f2-f1)*i)/numFrames;
                v = 0.0;
                for (int j = 1; j <= generator.sawHarmonics; j++) {
                    v += Math.sin(j * Math.PI / 2) * (Math.sin(2.0 * Math.PI * j * fx * x) / (j*j));
                }
                double d = generator.sampleRate * (A * (v * 0.8105694691387022));
                writeSample(d);
            } else { // unknown waveform
                double d = generator.sampleRate * (modulate
                           ? generator.amplitude * sweepSampleAt(i, f1, f2, numFrames)
                           : 0.0);
                writeSample(d);
            }
            n = n + 1;                   
        } // for each frame one value
    } // end method
        
    
    // Return the sine value for the specified buffer index and frequency.
    private double sampleAt(int i, double f) {
        double x = i / generator.sampleRate;
        return Math.sin(2.0 * Math.PI * f * x);
    } // end method

    
    // Return the sine value for the specified buffer index, frequency range, and length.
    private double sweepSampleAt(int i, double f1, double f2, int l) {
        // f2 - f1 is double, so the product with i never overflows as int.
        double fx = f1 + (f2 - f1) * i / l;	// f1 <= fx <= f2
        double x = i / generator.sampleRate;
        return Math.sin(2.0 * Math.PI * fx * x);
    } // end method
} // end class
