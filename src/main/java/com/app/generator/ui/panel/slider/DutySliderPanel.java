/*
 * Puts a gate slider and a duty slider side by side in a 135 by 154 panel and republishes their
 * changes as "gate" and "duty" property changes on itself. Each slider reports through a listener
 * object that calls onGateChanged or onDutyChanged. Those handlers fire the panel's own event with
 * the last stored value as the old value, then store the new value, which getGate and getDuty
 * return. A gate of 0 is turned into 1 in the constructor, in onGateChanged and in setGate.
 */
package com.app.generator.ui.panel.slider;

import com.a.b.ui.ValueSliderPanel;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

/**
 * Dual dials and labels panel displaying both sliders for duty and gate.
 */
public final class DutySliderPanel extends JPanel {

	/**
	 * The same two numbers size the panel, its minimum size, the layout and both slider heights.
	 */
	private int panelWidth = 135;
	private int panelHeight = 154;
	private ValueSliderPanel dutySlider = new ValueSliderPanel();
	/**
	 * dutyValue and gateValue cache the last value reported, so the next change event has an old
	 * value to send.
	 */
	private int dutyValue = 0;
	private int gateValue = 0;
	private ValueSliderPanel gateSlider = new ValueSliderPanel();
    private FixedLayout layout = new FixedLayout();
	/**
	 * Constructor
	 */
	public DutySliderPanel() {
		super();
    	
   		try { 
			setSize(new Dimension(panelWidth, panelHeight));
   			layout.setWidth(panelWidth);
   			layout.setHeight(panelHeight);
   			setLayout(layout);
   			setBackground(SystemColor.control);
   			this.setOpaque(false);
   			this.setMinimumSize(new Dimension(panelWidth, panelHeight));
			gateSlider.setHeight(panelHeight);
   			dutySlider.setHeight(panelHeight);
   			
   			// gate
   			gateSlider.setLabelText("Gate Hz");
			gateSlider.setMinValue(0);
			// The gate slider runs from 0 to 80 and the duty slider from 20 to 80.
			gateSlider.setMaxValue(80);
			gateSlider.applyMajorTicks(5);
			gateSlider.addPropertyChangeListener(new GateChangeListener(this));       	    			
			gateSlider.applyMinorTicks(1);
            
            // duty
            dutySlider.setLabelText("Duty %");
			dutySlider.setMinValue(20);
			dutySlider.addPropertyChangeListener(new DutyChangeListener(this));
			dutySlider.setMaxValue(80);
	        
	        // The gate slider sits at the left edge and the duty slider starts at the gate
	        // slider's width; each is made 5 pixels shorter than its own panel height.
	        this.add(gateSlider, new BoundsConstraint(0, 0, gateSlider.getPanelWidth(), gateSlider.getPanelHeight() - 5));
			this.add(dutySlider, new BoundsConstraint(gateSlider.getPanelWidth(), 0, dutySlider.getPanelWidth(), dutySlider.getPanelHeight() - 5));
			
			// assign defaults, a gate of 0 is treated as 1
            int gateDefault = gateSlider.getValue();
            // Storing 1 for a slider that reads 0 means the first gate event compares against 1,
            // matching what onGateChanged would have stored.
            gateValue = gateDefault == 0 ? 1 : gateDefault;
            dutyValue = dutySlider.getValue();

		}
		catch (Exception e) {
			// A failure here is printed and swallowed, so the cached values can stay at 0.
			e.printStackTrace();
		}
  	}
  	
  	
    /**
     * Fire a listener action when duty changes
     * @param event
     */
    public final void onDutyChanged(PropertyChangeEvent event) {
        
        // Only the "value" property is handled, and its new value is cast to Integer, so a
        // different type would throw ClassCastException.
        if (event.getPropertyName().equals("value")) {
            Integer newDuty = (Integer)event.getNewValue();
             
            // The event is fired before the field is updated, so listeners receive the previous
            // duty as the old value. Equal old and new values produce no event.
            firePropertyChange("duty", new Integer(dutyValue), newDuty);
            
            dutyValue = newDuty.intValue();
            
        }
        
    }
  	
  	/**
  	 * Fire a listener action when gate changes
  	 * @param event
  	 */
  	public final void onGateChanged(PropertyChangeEvent event) {
  	    
        if (event.getPropertyName().equals("value")) {
            Integer selectedGate = (Integer)event.getNewValue();
            
            // A gate of 0 is sent as 1. For example, moving the slider from 1 to 0 fires nothing,
            // because the old and new values are then both 1.
            if (selectedGate.intValue() == 0) {
                selectedGate = new Integer(1);
            }
            
            firePropertyChange("gate", new Integer(gateValue), selectedGate);
            
            gateValue = selectedGate.intValue();
            
        }
         
    }
	
	/**
	 * Returns the panelWidth.
	 * @return int
	 */
	public final int getPanelWidth() {
		return panelWidth;
	}

	/**
	 * Returns the panelHeight.
	 * @return int
	 */
	public final int getPanelHeight() {
		return panelHeight;
	}

	/**
	 * Returns the cached value from the last event or from construction, not a fresh reading from
	 * the slider.
	 */
	public final int getDuty() { 
	    
	    return dutyValue;
	}
	
	public final int getGate() {
	    
	    return gateValue;
	}
	
	public final void disableSliders() {
	    
 	    gateSlider.disableControls();
  	    dutySlider.disableControls();
	}
	
	public final void enableSliders() {
		 
	    gateSlider.enableControls();
  	    dutySlider.enableControls();
	}
	
	/**
	 * Only passes the value to the slider; dutyValue changes only if the slider then reports a
	 * "value" change through the listener.
	 */
	public final void setDuty(final int duty) {
	    dutySlider.setValue(duty);
	}
	
	public final void setGate(final int gate) {
		// A gate of 0 is turned into 1 before it reaches the slider, matching the mapping in
		// onGateChanged.
		gateSlider.setValue(gate == 0 ? 1 : gate);
	}
	
}
