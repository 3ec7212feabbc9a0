package com.a.b.a.model;

/**
 * Pulse and period are plain integers. Nothing keeps the pulse within the period.
 */
public final class Timing {

	// state variables

	private int pulse = 0;

	private int period = 0;

	/**
	 * Constructor.
	 * <p/>
	 * Builds the timing from a <i><b>period</b></i> and a <i><b>pulse</b></i> value.
	 * Note that the period comes first among the arguments.
	 *
	 * @param period, the period value.
	 * @param pulse,  the pulse value.
	 */
	public Timing(int period, int pulse) {
		this.period = period;
		this.pulse = pulse;
	}

	public final int getPulse() {
		return this.pulse;
	}

	public final int getPeriod() {
		return this.period;
	}

	public final void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public final void setPeriod(int period) {
		this.period = period;
	}

}
