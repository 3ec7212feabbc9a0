/*
 * Passes each property change event unchanged to the panel's onGeneratorEvent handler, which does
 * all the interpretation.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ValueDispatchListener implements PropertyChangeListener {

  private GeneratorPanel window;

  ValueDispatchListener(GeneratorPanel window) {
    this.window = window;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    this.window.onGeneratorEvent(propertyChangeEvent);
  }

}
