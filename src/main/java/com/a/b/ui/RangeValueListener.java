/*
 * Pushes the time control's current time to both displays on any property change.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RangeValueListener implements PropertyChangeListener {

  /**
   * State variables
   */
  private GeneratorPanel generator;

  /**
   * Constructor
   * @param generator
   */
  RangeValueListener(GeneratorPanel generator) {
    this.generator = generator;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
      // Ignores the event's values and reads the control directly, so any property name triggers
      // the update.
      generator.primaryDisplay.setTime(generator.timeControl.getTime());
      generator.secondaryDisplay.setTime(generator.timeControl.getTime());
  }

}
