/*
 * Passes each property change event unchanged to the panel's onValueChanged handler, which decides
 * what the event means.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class RunModeListener implements PropertyChangeListener
{

  private GeneratorPanel window;

  RunModeListener(GeneratorPanel window)
  {
    this.window = window;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
    this.window.onValueChanged(propertyChangeEvent);
  }

}
