package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class GateDispatchListener implements PropertyChangeListener
{

  private GeneratorPanel window;

  GateDispatchListener(GeneratorPanel window)
  {
    this.window = window;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
    // Passes every event to the window without checking its property name.
    this.window.onValueChanged(propertyChangeEvent);
  }

}
