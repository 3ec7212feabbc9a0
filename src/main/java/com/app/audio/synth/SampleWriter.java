package com.app.audio.synth;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * Renders one second of continuous 16-bit samples. Waveform names match ignoring case.
 */
final class SampleWriter  {
    private final SoundGenerator generator;
    
    private ByteBuffer buffer;
    private ShortBuffer samples;
    private int length;


    SampleWriter(SoundGenerator generator) {
        this.generator = generator;
    } // end constructor


    /**
     * Same frame layout as ToneWriter. Any other channel count or pan writes nothing, leaving the
     * previous bytes in the reused buffer.
     */
    private void writeSample(double d) {
        if (generator.channels == 1) {
            samples.put((short) d); // mono
            return;
        } else if (generator.channels == 2) {
            if (generator.pan == 0) { 
                samples.put((short) d); // left channel
                samples.put((short) 0);
                return;
            } else if (generator.pan == 1) {
                samples.put((short) 0); // right channel
                samples.put((short) d);
                return;
            } else if (generator.pan == 2) {
                samples.put((short) d); // both channels 
                samples.put((short) d);
                return;
            }
        }
    } // end method
    

    // Generate a harmonic wave form into the buffer
    final void renderWave(byte[] buf,  // The buffer in which to store the series
                          double f,    // The frequency
                          String wf) { // The wave form
        
        buffer = ByteBuffer.wrap(buf);
        // The big-endian ShortBuffer view matches the AudioFormat byte order.
        samples = buffer.asShortBuffer();
        length = buf.length;
        // Buffer length is sample rate times frameSize, so numFrames equals the sample rate.
        int numFrames = length / generator.frameSize;

        // A null name fails every match and falls through to the sine.
        if ("Sine".equalsIgnoreCase(wf)) {
            renderSine(f, numFrames);
            return;
        } else if ("Sqr".equalsIgnoreCase(wf)) {
            // 4/Pi * (sin x + 1/3 sin 3x + 1/5 sin 5x + ...)
            for (int i = 0; i < numFrames; i++) {
                double x = i / generator.sampleRate;
                double v = 0.0;
                for (int j = 1; j <= generator.harmonics; j++) {
                    int aj = j * 2 - 1; // odd harmonic
                    // aj << 1 is 2·aj, so aj 3 contributes sin(6·π·f·x)/3.
                    v = v + Math.sin((aj << 1) * Math.PI * f * x) / aj;
                }
                // Amplitude is never gated here, so the tone is continuous.
                double d = generator.amplitude * generator.sampleRate * (v * 1.2732395447351628);
                writeSample(d);
            } // for each frame one value
        } else if ("Saw".equalsIgnoreCase(wf)) {
            // 8/Pi^2 * sum of sin(j*Pi/2) * sin(j*w*t) / j^2
            for (int i = 0; i < numFrames; i++) {
                double x = i / generator.sampleRate;
                double v = 0.0;

                for (int j = 1; j <= generator.sawHarmonics; j++) {
                    // sin(j·π/2) gives 1, 0, -1, 0, ..., which drops the even terms.
                    v += Math.sin(j * Math.PI / 2) *
                         (Math.sin(2.0 * Math.PI * j * f * x) / (j*j));
                }
                double d = generator.amplitude * generator.sampleRate * (v * 0.8105694691387022);
                writeSample(d);
            } // for each frame one value
        } else { // unknown waveform
            renderSine(f, numFrames);
        }                   
    } // end method


    // Generate a frequency sweep of a harmonic wave form into the buffer
    final void renderSweep(byte[] buf,  /* The buffer in which to store the series */
                           double f1,   /* The start frequency */
                           double f2,   /* The end frequency */
                           String wf) { /* The wave form */
        buffer = ByteBuffer.wrap(buf);
        samples = buffer.asShortBuffer();
        length = buf.length;
        int numFrames = length / generator.frameSize; // frameSize is 4 for stereo, 2 for mono
        
        if ("Sine".equalsIgnoreCase(wf)) {  
            renderSineSweep(f1, f2, numFrames);
            return;
        } else if ("Sqr".equalsIgnoreCase(wf)) {
            // 4/Pi * (sin x + 1/3 sin 3x + 1/5 sin 5x + ...)
            for (int i = 0; i < numFrames; i++) {
                // This is a linear ramp. With f1 100, f2 200 and 44100 frames, frame 22050 uses
                // 150 Hz.
                double fx = f1+((f2-f1)*i)/numFrames;
                double x = i / generator.sampleRate;
                double v = 0.0;
                for (int j = 1; j <= generator.harmonics; j++) {
                    int aj = j * 2 - 1; // odd harmonic
                    v = v + Math.sin((aj << 1) * Math.PI * fx * x) / aj;
                }
                double d = generator.amplitude * generator.sampleRate * (v * 1.2732395447351628);
                writeSample(d);
            } // for each frame one value
        
        } else if ("Saw".equalsIgnoreCase(wf)) {
            // 8/Pi^2 * sum of sin(j*Pi/2) * sin(j*w*t) / j^2
            for (int i = 0; i < numFrames; i++) {
                double v = 0.0;
                double fx = f1+((f2-f1)*i)/numFrames;
                double x = i / generator.sampleRate;        
                for (int j = 1; j <= generator.sawHarmonics; j++) {
                    v = v + Math.sin(j * Math.PI / 2) *
                            (Math.sin(2.0 * Math.PI * j * fx * x) / (j*j));
                }
                double d = generator.amplitude * generator.sampleRate * (v * 0.8105694691387022);
                writeSample(d);
            } // for each frame one value
        } else { // unknown waveform
            renderSineSweep(f1, f2, numFrames);
        }                   
    } // end method


    // Render a sine wave of the specified frequency over l frames
    private void renderSine(double f, int l) {
        for (int i = 0; i < l; i++) {
            // Phase restarts at 0 on every call, because i starts at 0 for each buffer.
            double x = i / generator.sampleRate;
            double s = Math.sin(2.0 * Math.PI * f * x);
            // multiply it by the overall amplitude and the sample rate
            double d = generator.sampleRate * generator.amplitude * s;
            writeSample(d);
        } // for each frame one value
    } // end method


    // Render a sine sweep from f1 to f2 over l frames
    private void renderSineSweep(double f1, double f2, int l) {
        double x = 0.0;

        for (int i = 0; i < l; i++) {
            // f2 - f1 is double, so the product with i stays in double.
            double fx = f1 + (f2 - f1) * i / l;
            x = i / generator.sampleRate;
            double s = Math.sin(2.0 * Math.PI * fx * x);
            // multiply it by the overall amplitude and the sample rate
            double d = generator.sampleRate * generator.amplitude * s;
                writeSample(d);
        } // for each frame one value
    } // end method
} // end class
