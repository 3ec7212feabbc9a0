package com.a.b.a.model;

/**
 * Integer bounds that default to zero. Nothing checks that min stays at or below max.
 */
public final class Range {

	// state variables
	private int min = 0;

	private int max = 0;

	/**
	 * Default constructor.
	 */
	public Range() {
	}

	/**
	 * Constructs a range with the given bounds.
	 * @param min -the minimum of the range
	 * @param max -the maximum of the range.
	 */
	public Range(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public final int getMin() {
		return this.min;
	}

	public final void setMin(int min) {
		this.min = min;
	}

	public final int getMax() {
		return this.max;
	}

	public final void setMax(int max) {
		this.max = max;
	}

}
