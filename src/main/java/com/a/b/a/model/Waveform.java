/*
 * Holds a waveform type name as a mutable string set at construction.
 */
package com.a.b.a.model;

public final class Waveform {

	private String type = "";

	public Waveform(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
