/*
 * Holds one mutable integer gain value, starting at whatever the constructor receives.
 */
package com.a.b.a.model;

public final class Gain {

	// state variables
	private int value = 0;

	public Gain(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

}
