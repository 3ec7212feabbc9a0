/*
 * Describes a numeric parameter by a label, a unit and a min to max span of doubles, all mutable.
 * The constructor starts with empty strings and 0 for both bounds, so a span is only meaningful
 * after setMax is called.
 */
package com.a.b.a.model;

public final class Parameter {

	private double max;

	private String unit;

	private double min;

	private String label;

	/**
	 *  Default constructor
	 */
	public Parameter() {
		this.label = "";
		this.unit = "";
		this.max = 0;
		this.min = 0;
	}

	public final double getMax() {
		return this.max;
	}

	public final String getUnit() {
		return this.unit;
	}

	public final double getMin() {
		return this.min;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setMax(double max) {
		this.max = max;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final void setMin(double min) {
		this.min = min;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

}
