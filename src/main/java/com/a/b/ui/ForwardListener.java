package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ForwardListener implements PropertyChangeListener {


	//----- State variables

	private GeneratorPanel window;

	//----- Public interface

	/**
	 * Constructor Listener mirrors PropertyChangeEvents to GeneratorPanel
	 *
	 * @param window
	 */
	ForwardListener(GeneratorPanel window) {
		this.window = window;
	}

	public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// Every event goes to onEditorEvent unchanged, whatever its property name.
		this.window.onEditorEvent(propertyChangeEvent);
	}

}
