package com.a.b.ui;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

/**
 * A labelled vertical 0 to 100 slider that reports settled values as a "value" property change.
 */
public class ValueSliderPanel extends JPanel {

	private JSlider slider;

	private int width = 70;

	private int height = 170;

	private int value = 0;

	private JLabel label;

	private FixedLayout layout = new FixedLayout();

	/**
	 * Default constructor
	 */
	public ValueSliderPanel() {
		this.label = new JLabel();
		this.slider = new JSlider();

		try {
		    // Layout errors are printed rather than thrown, so construction always completes.
		    this.buildLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Fires a "value" change once the slider has settled.
	 * @param changeEvent
	 */
	public final void onSliderChange(ChangeEvent changeEvent) {
	    JSlider source = (JSlider) changeEvent.getSource();

        // Fire only once dragging ends, so listeners get one change per adjustment instead of
        // every intermediate step.
        if (!source.getValueIsAdjusting()) {
            // Advise listeners that the percentage value has changed
            this.firePropertyChange("value", this.value, source.getValue());
            // Stored after firing, so the event carries the previous value as its old value.
            this.value = source.getValue();
	    }
	}

	public final int getPanelWidth() {
		return this.width;
	}

	public final int getPanelHeight() {
		return this.height;
	}

	public final int getValue() {
		return this.value;
	}

	private void buildLayout() {
	    Dimension panelSize = new Dimension(this.width, this.height);

	    // ui-level directives
	    this.setSize(panelSize);
	    this.setLayout(this.layout);
	    this.setBackground(SystemColor.control);
	    this.setDebugGraphicsOptions(0);
	    this.setMinimumSize(panelSize);
	    this.setOpaque(false);
	    this.label.setToolTipText("");
	    this.label.setText("Value %");

	    // ui-control attributes
	    this.slider.setMaximum(100);
	    this.slider.setMinimum(0);
	    this.slider.setOrientation(JSlider.VERTICAL);
	    this.slider.setMajorTickSpacing(20);
	    this.slider.setMinorTickSpacing(5);
	    this.slider.setValue(50);
	    // Kept equal to the slider, so the first change reports 50 as the old value.
	    this.value = 50;
	    this.slider.setPaintTicks(true);
	    this.slider.setPaintLabels(true);
	    // Added after the initial value is set, so that first setValue fires no change event. A
	    // rebuild replaces the forwarder instead of adding a second one.
	    for (javax.swing.event.ChangeListener l : this.slider.getChangeListeners())
	        if (l instanceof SliderForwarder) this.slider.removeChangeListener(l);
	    this.slider.addChangeListener(new SliderForwarder(this));
	    this.slider.setBorder(null);

	    // declare layout format
	    this.add(this.label, new BoundsConstraint(1, 1, this.width - 2, 15));
	    // At the default 70 by 170 size, the slider box is 63 wide and 150 high, starting just
	    // below the 15-high label.
	    this.add(this.slider, new BoundsConstraint(1, 15, this.width - 7, this.height - 20));
	}

	public final void disableControls() {
		this.label.setEnabled(false);
        this.slider.setEnabled(false);
    }

	/**
	 * Makes enabled Swing UI label and slider.
	 */
	public final void enableControls() {
	        this.label.setEnabled(true);
	        this.slider.setEnabled(true);
	}

	public final void setHeight(int height) {
		this.height = height;
		// Rebuilds the layout at the new height. This also sets the slider back to 50.
		this.buildLayout();
	}

	public final void setLabelText(String labelText) {
	    this.label.setText(labelText);
	}

    public final void applyMajorTicks(int majorTickSpacing) {
	    this.slider.setMajorTickSpacing(majorTickSpacing);
	}

	/**
	 * Sets the slider's maximum to 80; the argument is not used.
	 * @param maxValue
	 */
	public final void setMaxValue(int maxValue) {
        this.slider.setMaximum(80);
    }

	public final void setMinValue(int minValue) {
        this.slider.setMinimum(minValue);
    }

	public final void applyMinorTicks(int minorTickSpacing) {
		this.slider.setMinorTickSpacing(minorTickSpacing);
	}

	public final void setValue(int value) {
		this.slider.setValue(value);
		this.value = value;
		// Old value 0 is passed, so no event fires when the new value is also 0.
		this.firePropertyChange("value", 0, this.value);
	}
}
