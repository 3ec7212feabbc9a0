/*
 * Places the same shared readout labels in a single 425 by 30 strip. It leaves out the caption
 * labels for frequency, wave type, minutes, seconds and countdown that the compact layout shows.
 * The constructor fixes the size, sizes the FixedLayout to match, adds the value labels, and then
 * stacks the gate and duty labels under the amplitude ones. Unlike CompactReadoutPanel, it does
 * not call applyDefaults again, so the labels keep the sample text set by the ReadoutPanel
 * constructor.
 */
package com.app.generator.ui.panel.readout;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Dimension;

/**
 * Full readout display panel.
 * @see CompactReadoutPanel 
 */
public final class FullReadoutPanel extends ReadoutPanel {

  /**
   * These two fields feed both the size limits and the layout's design size, so changing one value
   * keeps the two in step.
   */
  private int panelWidth = 425;
  private int panelHeight = 30;

    private FixedLayout layout = new FixedLayout();

  public FullReadoutPanel() {
    super();
		try { 

			this.setMaximumSize(new Dimension(panelWidth, panelHeight));
			this.setMinimumSize(new Dimension(panelWidth, panelHeight));
   		this.setLayout(layout);
   		layout.setWidth(panelWidth);
   		layout.setHeight(panelHeight);
			
   		this.add(waveName, new BoundsConstraint(8, 14, -1, -1));      
      this.add(frequencyValue, new BoundsConstraint(35, 0, 143, 37));
      this.add(timeValue, new BoundsConstraint(231, 0, -1, -1));
      this.add(unitLabel, new BoundsConstraint(183, 8, -1, -1));
      this.add(amplValue, new BoundsConstraint(365, 0, -1, -1));
      this.add(amplLabel, new BoundsConstraint(315, 0, -1, -1));
      this.add(countdownValue, new BoundsConstraint(380, 0, 156, 15));
      this.add(errorLabel, new BoundsConstraint(8, 0, 77, 13));
      
      addSecondaryLabels();
      
      
		}
		catch (Exception e) {
			e.printStackTrace();
		}
  }
  
  
  /**
   * Add the secondary labels for gate and duty
   */
    public final void addSecondaryLabels() {
        
  		// Gate and duty sit in the same columns as amplitude, which is at y 0: captions at x 315
  		// and values at x 365. Gate goes at y 10 and duty at y 20.
  		this.add(gateLabel, new BoundsConstraint(315, 10, -1, -1));
  		this.add(gateValue, new BoundsConstraint(365, 10, -1, -1));
  		this.add(dutyLabel, new BoundsConstraint(315, 20, -1, -1));
  		this.add(dutyValue, new BoundsConstraint(365, 20, -1, -1));
  		
  		validate();
        repaint();  
        
    }
    
    /**
     * Removes the four labels; addSecondaryLabels restores them at the stacked positions, and
     * validate and repaint redraw a panel that is already showing.
     */
    public final void removeSecondaryLabels() {
        
        remove(gateLabel);
        remove(gateValue);
        remove(dutyValue);
        remove(dutyLabel);
        validate();
        repaint();
        
    }


}
