/*
 * Wraps a single text string; the no-argument form keeps an empty string.
 */
package com.a.b.a.model;

/**
 * Free-form description text.
 */
public final class Description {

	private String text = "";

	public Description(String text) {
		this.text = text;
	}

	public Description() {
	}

	public final String getText() {
		return this.text;
	}

}
