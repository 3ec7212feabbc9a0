package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class FrequencyListener implements PropertyChangeListener
{

  private GeneratorPanel window;

  FrequencyListener(GeneratorPanel window)
  {
    this.window = window;
  }

  public final void propertyChange(PropertyChangeEvent propertyChangeEvent)
  {
    // 1: placeholders
    GeneratorPanel generator = this.window;
    PropertyChangeEvent event = propertyChangeEvent;



    // Events with any other property name are ignored.
    if (event.getPropertyName().equals("from_freq"))
    {
      // send the FROM frequency to both panels
      generator.primaryDisplay.showValue(generator.frequencyControl.getValue());
      generator.secondaryDisplay.showValue(generator.frequencyControl.getValue());
    }
    else if (event.getPropertyName().equals("freq_range"))
    {
      // send the new range and the FROM frequency to both panels
      generator.primaryDisplay.showRange(event.getNewValue().toString());
      generator.primaryDisplay.showValue(generator.frequencyControl.getValue());
      generator.secondaryDisplay.showRange(event.getNewValue().toString());
      generator.secondaryDisplay.showValue(generator.frequencyControl.getValue());
    }

  } // end propertyChange

}
