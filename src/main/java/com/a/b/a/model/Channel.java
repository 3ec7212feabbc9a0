/*
 * Holds the settings of one channel: a name, an integer mode, a note, five component objects
 * (waveform, frequency parameter, range, timing, gain) and a description. The two named
 * constructors fill every component through initDefaults. The no-argument constructor leaves all
 * component fields null, so callers must set them before using the component getters. Setters
 * replace whole component objects by reference, and toString returns the name.
 */
package com.a.b.a.model;

public final class Channel {

	private int mode = 0;

	private String name = "";

	private String note = "";

	private Waveform waveform = null;

	private Parameter frequency = null;

	private Range range = null;

	private Timing timing = null;

	private Gain gain = null;

	private Description channelDescription = null;

	public Channel(String name, int mode) {
		this.name = name;
		this.mode = mode;

		initDefaults();
	}

	public Channel(String name) {
		this.name = name;

		// Same defaults as the two-argument constructor, with mode left at its initial 0.
		initDefaults();
	}

	public Channel() {
	}

	public final Gain getGain() {
		return this.gain;
	}

	public final Description getChannelDescription() {
		return this.channelDescription;
	}

	public final Parameter getFrequency() {
		return this.frequency;
	}

	public final Timing getTiming() {
		return this.timing;
	}

	public final String getNote() {
		return this.note;
	}

	public final String getName() {
		return this.name;
	}

	public final int getMode() {
		return this.mode;
	}

	public final Range getRange() {
		return this.range;
	}

	public final Waveform getWaveform() {
		return this.waveform;
	}

	/**
	 * Builds new component objects on each call, so two channels do not share default instances:
	 * frequency up to 100 Hz with min left at 0, range 0 to 3, gain 50.
	 */
	private void initDefaults() {
		this.waveform = new Waveform("Sqr");

		this.frequency = new Parameter();
		this.frequency.setUnit("Hz");
		this.frequency.setLabel("No");
		this.frequency.setMax(100);

		this.range = new Range();
		this.range.setMin(0);
		this.range.setMax(3);

		// Timing takes the period first, so this is period 60 and pulse 50.
		this.timing = new Timing(60, 50);
		this.gain = new Gain(50);
		this.channelDescription = new Description("Enter a sequence description...");
	}

	public final void setGain(Gain gain) {
		this.gain = gain;
	}

	public final void setChannelDescription(Description description) {
		this.channelDescription = description;
	}

	public final void setFrequency(Parameter frequency) {
		this.frequency = frequency;
	}

	public final void setTiming(Timing timing) {
		this.timing = timing;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setRange(Range range) {
		this.range = range;
	}

	public final void setWaveform(Waveform waveform) {
		this.waveform = waveform;
	}

	public final String toString() {
		return this.name;
	}

}
