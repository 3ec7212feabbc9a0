/*
 * Relays "gate" and "duty" integer events to both displays as text. When the panel's generator
 * field is not null, it also passes them to that generator as a cycle count and a modulation
 * depth.
 */
package com.a.b.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class GateDutyListener implements PropertyChangeListener
{

  private GeneratorPanel generator;

  GateDutyListener(GeneratorPanel generator)
  {
    this.generator = generator;
  }

  public final void propertyChange(PropertyChangeEvent event)
  {
    if (event.getPropertyName().equals("gate"))
    {

      // The new value must be an Integer: any other type throws ClassCastException here, and null
      // throws NullPointerException on intValue.
      int gateTime = ((Integer) event.getNewValue()).intValue();
      generator.primaryDisplay.setGate(String.valueOf(gateTime));
      generator.secondaryDisplay.setGate(String.valueOf(gateTime));

      // The null check lets the displays update while no generator exists.
      if (generator.generator != null)  generator.generator.setCycles(gateTime);
    }
    else if (event.getPropertyName().equals("duty"))
    {
      int dutyCycle = ((Integer) event.getNewValue()).intValue();
      generator.primaryDisplay.setDuty(String.valueOf(dutyCycle));
      generator.secondaryDisplay.setDuty(String.valueOf(dutyCycle));

      if (generator.generator != null)  generator.generator.setModulationDepth(dutyCycle);
    }
  }

}
