/*
 * Builds a frequency range control: a three-way unit selector (Hz, Khz, Mhz) next to From and To
 * spinners, placed at fixed bounds. Property changes from the selector go through
 * FrequencyListener to handleRangeChange, which swaps both spinner models for ones that suit the
 * unit and fires "freq_range" from this panel. Edits to the From spinner go through
 * SpinnerListener to fireFromFreq, which sends the value on as "from_freq". The To spinner has no
 * listener, so callers read it with getToValue. The unit field keeps the last unit so getUnit can
 * return it.
 */
package com.generator.app.ui.selectors.frequency;

import com.a.b.ui.ThreeOptionPanel;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class FrequencyPanel extends JPanel {

    /**
     * Both spinners start with JSpinner's default number model, which holds an Integer, until
     * handleRangeChange installs a Double model.
     */
    private JSpinner fromSpinner = new JSpinner();
    private JSpinner toSpinner = new JSpinner();

    /**
     * Set only by handleRangeChange. It starts as Hz to match the first option selected in the
     * constructor.
     */
    private String unit = "Hz";
    private JLabel fromLabel;
    private JLabel toLabel;
    private ThreeOptionPanel frequencyControl;
    private Border border;
    private String title;

    private FixedLayout layout = new FixedLayout();

    /**
     * Construct the frequency control.
     */
    public FrequencyPanel() {
        frequencyControl = new ThreeOptionPanel();
        fromLabel = new JLabel();
        toLabel = new JLabel();
        title = "Frequency";
        border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title,
                TitledBorder.CENTER, TitledBorder.TOP,
                new Font("Arial", Font.PLAIN, 10));
        // Any exception during setup is printed and not rethrown, so construction still returns.
        try {
            this.setBorder(border);
            layout.setWidth(215);
            layout.setHeight(70);
            this.setLayout(layout);
            this.setBackground(SystemColor.control);
            this.setOpaque(false);
            this.setMinimumSize(new Dimension(215, 70));
            frequencyControl.setOneText("Hz");
            frequencyControl.setTwoText("Khz");
            frequencyControl.setThreeText("Mhz");
            frequencyControl.lockThree(true);
            // Registered before selectOne, so if that selection fires a change, handleRangeChange
            // already receives it.
            frequencyControl.addPropertyChangeListener(new FrequencyListener(this));
            frequencyControl.selectOne();
            frequencyControl.setBorder(null);
            fromLabel.setText("From");
            toLabel.setText("To");
            // Only the From spinner gets a listener, so only From edits produce from_freq events.
            fromSpinner.addChangeListener(new SpinnerListener(this));
            this.add(frequencyControl, new BoundsConstraint(0, 0, 72, 70));
            this.add(fromLabel, new BoundsConstraint(62, 0, 30, 14));
            this.add(toLabel, new BoundsConstraint(132, 0, 17, 14));
            this.add(fromSpinner, new BoundsConstraint(62, 15, 66, 25));
            this.add(toSpinner, new BoundsConstraint(132, 15, 66, 25));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only on a "value" change. The new value One, Two or Three picks the unit, and anything
     * else falls back to XXX. Each branch fires freq_range with "" as the old value, which always
     * differs, so the event fires even when the same unit is picked again.
     */
    void handleRangeChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("value")) {
            if (evt.getNewValue().equals("One")) {
                unit = "Hz";
                // For Hz, both spinners use 1 to 22000 in steps of 5, with From at 400 and To at
                // 500. One step up on To gives 505.
                fromSpinner.setModel(new SpinnerNumberModel(Double.valueOf(400),
                        Double.valueOf(1),
                        Double.valueOf(22000), Double.valueOf(5)));
                toSpinner.setModel(new SpinnerNumberModel(Double.valueOf(500),
                        Double.valueOf(1),
                        Double.valueOf(22000), Double.valueOf(5)));
                firePropertyChange("freq_range", "", "Hz");
            } else if (evt.getNewValue().equals("Two")) {
                unit = "Khz";
                // Khz and Mhz share the same models: 0.01 to 22 in steps of 0.01, with From at 1
                // and To at 2.
                fromSpinner.setModel(createFromModel());
                toSpinner.setModel(createToModel());
                firePropertyChange("freq_range", "", "Khz");
            } else if (evt.getNewValue().equals("Three")) {
                unit = "Mhz";
                fromSpinner.setModel(createFromModel());
                toSpinner.setModel(createToModel());
                firePropertyChange("freq_range", "", "Mhz");
            } else {
                unit = "XXX";
                // For any other value, both spinners shrink to 1 to 2 in steps of 1.
                fromSpinner.setModel(new SpinnerNumberModel(Double.valueOf(1),
                        Double.valueOf(1),
                        Double.valueOf(2), Double.valueOf(1)));
                toSpinner.setModel(new SpinnerNumberModel(Double.valueOf(1),
                        Double.valueOf(1),
                        Double.valueOf(2), Double.valueOf(1)));
                firePropertyChange("freq_range", "", "XXX");

            }
        }
    }

    /**
     * Reads the From value as a double from either a Double or an Integer. Any other value type is
     * sent as 0.
     */
    public void fireFromFreq() {
        double fromValue = 0;
        if (fromSpinner.getValue() instanceof Double) {
            fromValue = ((Double) fromSpinner.getValue()).doubleValue();
        } else if (fromSpinner.getValue() instanceof Integer) {
            fromValue = ((Integer) fromSpinner.getValue()).intValue();
        }
        // firePropertyChange does nothing when old and new are equal, so a From value of 0 is
        // never sent, for example the default Integer 0.
        firePropertyChange("from_freq", new Double(
                0), new Double(fromValue));
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Casts to Double, which holds once handleRangeChange has installed one of its models.
     */
    public double getFromValue() {
        return (Double) fromSpinner.getValue();
    }

    /**
     * Builds a new model on each call so the two spinners never share one.
     */
    private static SpinnerModel createFromModel() {
        return new SpinnerNumberModel(Double.valueOf(1),
                Double.valueOf(0.01),
                Double.valueOf(22), Double.valueOf(0.01));
    }

    public double getToValue() {
        return (Double) toSpinner.getValue();
    }

    private static SpinnerModel createToModel() {
        return new SpinnerNumberModel(Double.valueOf(2),
                Double.valueOf(0.01),
                Double.valueOf(22), Double.valueOf(0.01));
    }

    public void disableControls() {
        fromSpinner.setEnabled(false);
        fromLabel.setEnabled(false);
        toLabel.setEnabled(false);
        toSpinner.setEnabled(false);
        frequencyControl.disableButtons();
    }

    public void enableControls() {
        fromSpinner.setEnabled(true);
        fromLabel.setEnabled(true);
        toLabel.setEnabled(true);
        toSpinner.setEnabled(true);
        frequencyControl.enableButtons();
    }

    /**
     * The From spinner's change listener also fires here, so a new value is published as
     * from_freq.
     */
    public void setFromValue(double value) {
        fromSpinner.setValue(new Double(value));
    }

    public void selectHz() {
        frequencyControl.selectOne();
    }

    public void selectKhz() {
        frequencyControl.selectTwo();
    }

    public void selectMhz() {
        frequencyControl.selectThree();
    }

    /**
     * Leaves the unit field unchanged unless the selector reports the change as a "value" event.
     */
    public void clearUnit() {
        frequencyControl.selectNone();
    }

    /** Locks or unlocks the third unit (MHz) of the unit selector. */
    public void lockThree(boolean flag) {
        frequencyControl.lockThree(flag);
    }

    /**
     * Shows or hides the To spinner along with both labels. The From spinner stays visible either
     * way.
     */
    public void setLabelsVisible(boolean visible) {
        if (visible) {
            fromLabel.setVisible(true);
            toLabel.setVisible(true);
            toSpinner.setVisible(true);
        } else {
            fromLabel.setVisible(false);
            toLabel.setVisible(false);
            toSpinner.setVisible(false);
        }
    }

    /**
     * Fires no event from this panel, because the To spinner has no listener.
     */
    public void setToValue(double value) {
        toSpinner.setValue(new Double(value));
    }

}
