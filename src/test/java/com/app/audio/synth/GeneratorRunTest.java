/*
 * Drives one GeneratorPanel of a freshly opened frame. Each test sets its controls, sends
 * RUN_MANUAL and STOP as ACTION events, and checks the SoundGenerator it creates, the readouts,
 * the spinner lock during a run and the property events the panel fires. The last test renders
 * sample buffers directly through SampleWriter and ToneWriter. Licence dialogs from checked
 * listeners are answered Close for the whole test and closed in close().
 */
package com.app.audio.synth;

import static org.junit.Assert.*;

import com.GeneratorFrame;
import com.GeneratorFrameTest;
import com.a.b.ui.GeneratorPanel;
import com.quaritra.wave.Settings;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testsupport.Dialogs;
import testsupport.Modes;

public class GeneratorRunTest {

  private GeneratorFrame frame;
  private GeneratorPanel panel;
  /**
   * A CopyOnWriteArrayList, so listener callbacks can add names while the test thread reads the
   * list.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();
  // the licence messages of the checked listeners, which react to any change of their control
  private Dialogs licenceMessages;

  @Before
  public void open() {
    licenceMessages = Dialogs.answer("Close");
    frame = Modes.openFrame();
    panel = GeneratorFrameTest.panels(frame).get(0);
    panel.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
  }

  @After
  public void close() {
    panel.stopGenerator();
    frame.dispose();
    licenceMessages.close();
  }

  /** RUN and STOP as the run-control panel sends them once its licence check has passed. */
  void action(String value) {
    // The old value is empty and the new value is the command, for example RUN_MANUAL or STOP.
    panel.onAction(new PropertyChangeEvent(this, "ACTION", "", value));
  }

  /**
   * Looks at direct children only; returns true when none of them is a disabled JSpinner,
   * including when there is no spinner at all.
   */
  static boolean spinnersEnabled(java.awt.Container c) {
    for (Component child : c.getComponents())
      if (child instanceof JSpinner && !child.isEnabled()) return false;
    return true;
  }

  static String readouts(GeneratorPanel p) {
    // The two displays are joined with " | ", and the tests split the result again on that
    // separator.
    return Dialogs.text(p.primaryDisplay) + " | " + Dialogs.text(p.secondaryDisplay);
  }

  @Test
  public void manualRunPlaysItsSettingsForItsTimeAndCountsDown() throws Exception {
    panel.waveformSelector.selectThree();
    panel.frequencyControl.selectKhz();
    panel.frequencyControl.setFromValue(1.5);
    panel.timeControl.setMinutes(0);
    panel.timeControl.setSeconds(2);
    panel.amplitudeControl.setAmplitude(70);
    long start = System.currentTimeMillis();
    action("RUN_MANUAL");
    SoundGenerator g = panel.generator;
    List<Object> countdown = new CopyOnWriteArrayList<>();
    // The listener is added after the run starts. Element 1 of each int[] payload is recorded, and
    // a two-second run must report 1 and then 0 first.
    g.addPropertyChangeListener("UPDATE_DISPLAY_TIME", e -> countdown.add(((int[]) e.getNewValue())[1]));
    assertEquals("Saw", g.waveform);
    // selectKhz with 1.5 gives 1500 Hz; two seconds and amplitude 70 give duration 2 and 0.7 times
    // the 44100 sample rate factor.
    assertEquals(1500, g.frequency, 0);
    assertEquals(2, g.duration);
    assertEquals(Settings.getSampleRateFactor("44100.0") * 0.7, g.amplitude, 1e-9);
    assertTrue(panel.isRunning());
    assertFalse(spinnersEnabled(panel.timeControl));
    assertTrue(Modes.waitUntil(() -> !panel.isRunning(), 15000));
    // The run must last at least its two configured seconds.
    assertTrue(System.currentTimeMillis() - start >= 2000);
    assertTrue(events.contains("GEN_STATUS_STOPED"));
    assertEquals(List.of(1, 0), countdown.subList(0, 2));
    Dialogs.flush();
    assertTrue(spinnersEnabled(panel.timeControl));
  }

  @Test
  public void aGeneratorThatCannotStartIsReportedAndUnlocksItsSettings() throws Exception {
    // no output line takes a hundred channels, a value the settings file accepts
    Settings.setChannelsNo(100);
    try (Dialogs dialogs = Dialogs.answer("Ok")) {
      action("RUN_MANUAL");
      assertTrue(dialogs.all(), dialogs.all().contains("format"));
    } finally {
      Settings.setChannelsNo(1);
    }
    assertFalse(panel.isRunning());
    // A failed start leaves no generator and unlocked spinners, and the next RUN_MANUAL with one
    // channel starts normally.
    assertNull(panel.generator);
    assertTrue(spinnersEnabled(panel.timeControl));
    action("RUN_MANUAL");
    assertTrue(panel.isRunning());
  }

  @Test
  public void stopEndsARunEarly() throws Exception {
    panel.timeControl.setSeconds(30);
    action("RUN_MANUAL");
    SoundGenerator g = panel.generator;
    // Gives the thirty-second run 300 ms before STOP, and the generator's stopped flag is checked
    // right after.
    Thread.sleep(300);
    action("STOP");
    assertTrue(g.stopped);
    assertFalse(panel.isRunning());
    assertTrue(events.contains("GEN_STATUS_STOPED"));
  }

  @Test
  public void sweepMovesTheFrequencyReadout() throws Exception {
    Modes.behindCheck(panel.sweepControl, "SweepListener", panel.sweepControl::selectTwo);
    panel.frequencyControl.setFromValue(100);
    panel.frequencyControl.setToValue(1100);
    panel.timeControl.setMinutes(0);
    panel.timeControl.setSeconds(3);
    action("RUN_MANUAL");
    SoundGenerator g = panel.generator;
    assertTrue(g.sweep);
    assertEquals(1100, g.sweepEnd, 0);
    List<String> shown = new CopyOnWriteArrayList<>();
    g.addPropertyChangeListener("UPDATE_DISPLAY_FREQ", e -> {
      String both = readouts(panel);
      // Only the first three chars of the two-decimal frequency are compared, so 100.00 gives
      // "100" and 523.47 gives "523".
      String frequency = String.format("%.2f", g.frequency).substring(0, 3);
      boolean onBoth = both.split(" \\| ")[0].contains(frequency) && both.split(" \\| ")[1].contains(frequency);
      // Each frequency event records the prefix when both readouts show it, and otherwise a marker
      // holding the readouts.
      shown.add(onBoth ? frequency : "not shown: " + both);
    });
    assertTrue(Modes.waitUntil(() -> !panel.isRunning(), 15000));
    // the readout moves from the start frequency on with the sweep
    assertTrue(shown.toString(), shown.stream().distinct().count() >= 2 && !shown.contains("100")
        && shown.stream().noneMatch(f -> f.startsWith("not shown")));
  }

  @Test
  public void gateAndAmplitudeChangesTakeEffectWhilePlaying() throws Exception {
    Modes.behindCheck(panel.gateToggle, "ModeToggleListener", panel.gateToggle::selectOne);
    panel.gateTimeControl.setGate(7);
    panel.gateTimeControl.setDuty(40);
    panel.timeControl.setSeconds(30);
    action("RUN_MANUAL");
    SoundGenerator g = panel.generator;
    // Gate on with 7 cycles and duty 40 gives modulated true, cycles 7 and depth 40 / 100 = 0.4.
    assertTrue(g.modulated);
    assertEquals(7, g.cycles);
    assertEquals(0.4, g.modulationDepth, 1e-9);
    // Changes made during the run reach the same generator object without a restart: 12 cycles,
    // depth 0.65 and amplitude 0.2 of the factor.
    panel.gateTimeControl.setGate(12);
    panel.gateTimeControl.setDuty(65);
    panel.amplitudeControl.setAmplitude(20);
    assertEquals(12, g.cycles);
    assertEquals(0.65, g.modulationDepth, 1e-9);
    assertEquals(Settings.getSampleRateFactor("44100.0") * 0.2, g.amplitude, 1e-9);
    // Selecting the second gate option turns modulation off on the running generator.
    panel.gateToggle.selectTwo();
    assertFalse(g.modulated);
  }

  @Test
  public void everyControlShowsOnBothReadouts() throws Exception {
    panel.waveformSelector.selectTwo();
    panel.frequencyControl.selectKhz();
    panel.frequencyControl.setFromValue(2.5);
    panel.timeControl.setMinutes(4);
    panel.timeControl.setSeconds(9);
    panel.amplitudeControl.setAmplitude(35);
    Modes.behindCheck(panel.gateToggle, "ModeToggleListener", panel.gateToggle::selectOne);
    panel.updateDisplays();
    panel.gateTimeControl.setGate(9);
    panel.gateTimeControl.setDuty(30);
    for (String half : readouts(panel).split(" \\| ")) {
      // Each value must appear in both halves: waveform Sqr, unit Khz, 2.50, minutes 04 and
      // seconds 09 zero-padded, amplitude 35, gate 9 and duty 30.
      for (String shown : new String[] {"Sqr", "Khz", "2.50", "04", "09", "35", "9", "30"})
        assertTrue(shown + " in " + half, half.contains(shown));
    }
  }

  @Test
  public void offAsksAndRemovesTheGenerator() throws Exception {
    // Answering No keeps the panel; answering Yes shows the Close generator question and removes
    // the panel, leaving none.
    try (Dialogs dialogs = Dialogs.answer("No")) {
      panel.killGenerator();
    }
    assertEquals(1, GeneratorFrameTest.panels(frame).size());
    try (Dialogs dialogs = Dialogs.answer("Yes")) {
      panel.killGenerator();
      assertTrue(dialogs.all(), dialogs.all().contains("Close generator"));
    }
    assertEquals(0, GeneratorFrameTest.panels(frame).size());
  }

  @Test
  public void synchronisedButtonRunsAndStopsAllGenerators() throws Exception {
    // Only the first panel gets RUN_MANUAL; the synchronized buttons then stop, run and stop both
    // panels.
    GeneratorFrameTest.addGenerator(frame);
    List<GeneratorPanel> both = GeneratorFrameTest.panels(frame);
    for (GeneratorPanel p : both) p.timeControl.setSeconds(30);
    action("RUN_MANUAL");
    assertNotNull(GeneratorFrameTest.button(frame, "Stop Synchronized"));
    GeneratorFrameTest.button(frame, "Stop Synchronized").doClick();
    assertTrue(both.stream().noneMatch(GeneratorPanel::isRunning));
    GeneratorFrameTest.button(frame, "Run Synchronized").doClick();
    assertTrue(both.stream().allMatch(GeneratorPanel::isRunning));
    GeneratorFrameTest.button(frame, "Stop Synchronized").doClick();
    assertTrue(both.stream().noneMatch(GeneratorPanel::isRunning));
  }

  static short[] samples(SoundGenerator g) {
    // The byte buffer is read as big-endian 16-bit samples, the ByteBuffer default.
    ShortBuffer s = ByteBuffer.wrap(g.buffer).asShortBuffer();
    short[] out = new short[s.remaining()];
    s.get(out);
    return out;
  }

  @Test
  public void oneSecondOfSineCrossesZeroTwiceAHertzAndTheGateLeavesGaps() {
    SoundGenerator g = new SoundGenerator("Sine", "Hz", 50, false, 0, 1, 80, false, 0, 0);
    new SampleWriter(g).renderWave(g.buffer, 50, "Sine");
    short[] s = samples(g);
    // One second gives exactly sampleRate samples, one short each.
    assertEquals((int) g.sampleRate, s.length);
    int crossings = 0;
    // A sign change counts as a crossing, with zero counted as non-negative; 50 Hz for one second
    // gives 2 * 50 = 100, within 1.
    for (int i = 1; i < s.length; i++) if ((s[i - 1] < 0) != (s[i] < 0)) crossings++;
    assertEquals(100, crossings, 1);

    SoundGenerator gated = new SoundGenerator("Sine", "Hz", 50, false, 0, 1, 80, true, 5, 50);
    new ToneWriter(gated).renderWave(gated.buffer, 50, "Sine");
    s = samples(gated);
    int gaps = 0;
    int silent = 0;
    for (short v : s) {
      // The run of zeros resets on any non-zero sample, and a gap is counted once when its run
      // reaches exactly 2000, however long the run gets; the gated tone must give 5.
      silent = v == 0 ? silent + 1 : 0;
      if (silent == 2000) gaps++;
    }
    assertEquals(5, gaps);
  }
}
