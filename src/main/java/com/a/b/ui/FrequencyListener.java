/*
 * Mirrors frequency-control events onto the panel's primary and secondary displays. A "from_freq"
 * event re-sends the control's current from value. A "freq_range" event first sets each display's
 * unit to the event's new value as text and then re-sends the from value. Any other property name
 * is ignored.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class FrequencyListener implements PropertyChangeListener
{

  private GeneratorPanel generator;

  FrequencyListener(GeneratorPanel generator)
  {
    this.generator = generator;
  }

  public final void propertyChange(PropertyChangeEvent event)
  {
    if (event.getPropertyName().equals("from_freq"))
    {
      // send the FROM frequency to both panels
      generator.primaryDisplay.setFrequency(generator.frequencyControl.getFromValue());
      generator.secondaryDisplay.setFrequency(generator.frequencyControl.getFromValue());
    }
    else if (event.getPropertyName().equals("freq_range"))
    {
      // send the new range and the FROM frequency to both panels
      generator.primaryDisplay.setUnit(event.getNewValue().toString());
      generator.primaryDisplay.setFrequency(generator.frequencyControl.getFromValue());
      generator.secondaryDisplay.setUnit(event.getNewValue().toString());
      generator.secondaryDisplay.setFrequency(generator.frequencyControl.getFromValue());
    }

  } // end propertyChange

}
