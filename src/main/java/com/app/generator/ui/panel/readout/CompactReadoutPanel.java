/*
 * Lays out the shared readout labels from ReadoutPanel at fixed pixel positions in a 321 by 87
 * panel with a light green background and a lowered bevel. The constructor sets the size limits,
 * sizes the FixedLayout to the same dimensions and adds each label with a BoundsConstraint. It
 * then adds the gate and duty labels and refills the labels with their sample values. After
 * construction, addSecondaryLabels and removeSecondaryLabels let callers show or hide those four
 * labels.
 */
package com.app.generator.ui.panel.readout;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * Small compact readout display panel
 * @see FullReadoutPanel 
 */
public final class CompactReadoutPanel extends ReadoutPanel {
    
    /**
     * The layout's design width and height are set to 321 by 87 in the constructor, the same
     * values given to setMaximumSize, setMinimumSize and returned by getDesignWidth, so all of
     * them must change together.
     */
    private FixedLayout layout = new FixedLayout();

    public CompactReadoutPanel() {
        super();
        try {

            this.setMaximumSize(new Dimension(321, 87));
            this.setMinimumSize(new Dimension(321, 87));
                     
            this.setBackground(new Color(221, 255, 221));
            this.setBorder(BorderFactory.createLoweredBevelBorder());
            this.setLayout(layout);
            layout.setWidth(321);
            layout.setHeight(87);

            this.add(waveName, new BoundsConstraint(8, 31, -1, -1));
            this.add(waveTypeLabel, new BoundsConstraint(6, 54, -1, -1));

            this.add(frequencyLabel, new BoundsConstraint(92, 54, -1, -1));
            this.add(minLabel, new BoundsConstraint(233, 54, -1, -1));
            this.add(secLabel, new BoundsConstraint(278, 54, -1, -1));
            this.add(frequencyValue, new BoundsConstraint(35, 20, 143, 37));
            this.add(timeValue, new BoundsConstraint(231, 21, -1, -1));
            this.add(unitLabel, new BoundsConstraint(183, 27, -1, -1));
            this.add(amplValue, new BoundsConstraint(274, 4, -1, -1));
            this.add(amplLabel, new BoundsConstraint(231, 4, -1, -1));
            this.add(countdownLabel, new BoundsConstraint(233, 68, 63, -1));
            this.add(countdownValue, new BoundsConstraint(69, 68, 156, 15));

            this.add(errorLabel, new BoundsConstraint(8, 4, 77, 13));

            // The gate and duty labels are added through the public method so that construction
            // and later re-adding place them at the same positions.
            addSecondaryLabels();

            // By this point the ReadoutPanel constructor has already filled in sample text; this
            // second call runs after every label is placed and leaves frequency 123456, unit Hz,
            // wave SQR, time 00:00 and 50 for gate, duty and amplitude.
            super.applyDefaults();

        }
        catch (Exception e) {
            // Any exception during setup is printed and swallowed, so the panel can be left with
            // only some labels added.
            e.printStackTrace();
        }

    }
    /**
     * Add the secondary labels for gate and duty
     */
    public final void addSecondaryLabels() {

        this.add(dutyLabel, new BoundsConstraint(158, 4, -1, -1));
        this.add(gateValue, new BoundsConstraint(132, 4, -1, -1));
        this.add(gateLabel, new BoundsConstraint(80, 4, -1, -1));
        this.add(dutyValue, new BoundsConstraint(196, 4, -1, -1));

        // The panel may already be on screen when this is called, so it is validated and repainted
        // so that the added labels are laid out and drawn.
        validate();
        repaint();

    }

    /**
     * Get the fixed design width of the panel, independent of the
     * actual width after layout has happened
     */
    public final int getDesignWidth() {
        // Returns the constant that is also passed to setMaximumSize, setMinimumSize and
        // layout.setWidth.
        return 321;
    }

    /**
     * Removes the four gate and duty labels; a later call to addSecondaryLabels puts them back at
     * the same BoundsConstraint positions.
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
