package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RangeValueListener implements PropertyChangeListener {

  /**
   * State variables
   */
  private GeneratorPanel window;

  /**
   * Constructor
   * @param window
   */
  RangeValueListener(GeneratorPanel window) {
    this.window = window;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
      // 1: placeholder
      GeneratorPanel generator = this.window;

      // Shows the time control's current value on both displays, whatever the event's property.
      generator.primaryDisplay.setTime(generator.timeControl.getTime());
      generator.secondaryDisplay.setTime(generator.timeControl.getTime());
  }

}
