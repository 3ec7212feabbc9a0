/*
 * Relays a "value" percentage event to both displays' amplitude and, when the panel's generator is
 * not null, to that generator's volume.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ValueListener implements PropertyChangeListener
{

  private GeneratorPanel generator;

  ValueListener(GeneratorPanel generator)
  {
    this.generator = generator;
  }

  public final void propertyChange(PropertyChangeEvent event)
  {
      if (event.getPropertyName().equals("value"))
      {
        // The new value must be an Integer; for example, 50 is shown on the displays as "50".
        int percentValue = ((Integer) event.getNewValue()).intValue();
        generator.primaryDisplay.setAmplitude(String.valueOf(percentValue));
        generator.secondaryDisplay.setAmplitude(String.valueOf(percentValue));

        if (generator.generator != null) generator.generator.setVolume(percentValue);
      }

  }

}
