package com.app.ui.timeinput;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Description: A two spinner component letting the user enter a time
 * (minutes and seconds) in a compact component.
 * It raises the property change events "Min" and "Sec" for each spinner.</p>
 */
public final class TimeInputPanel extends JPanel { 
    private Border border;
    private FixedLayout layout;
    private String title;

    // the spinners and their labels
    private JLabel minutesLabel;
    private JSpinner minutesSpinner;
    private JLabel secondsLabel;
    private JSpinner secondsSpinner;

    
    /**
     * The panel is a fixed 98x70 with absolute positions, so resizing it means changing the
     * BoundsConstraint below as well.
     */
    public TimeInputPanel() {
        layout = new FixedLayout();
        minutesSpinner = new JSpinner();
        secondsSpinner = new JSpinner();
        minutesLabel = new JLabel();
        secondsLabel = new JLabel();
        title = "Time";
        
        // use a border with a specified title
        border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
           title, TitledBorder.CENTER, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 10));
        
        // Any exception during setup is only printed, which leaves the panel partly built.
        try {
            this.setBorder(border);
            this.setSize(new Dimension(98, 70));
            this.layout.setWidth(98);
            this.layout.setHeight(70);
            this.setLayout(layout);
            this.setBackground(SystemColor.control);
            // The panel is not opaque, so the background colour set above is not painted.
            this.setOpaque(false);
            this.setMinimumSize(new Dimension(98, 70));
            this.minutesLabel.setText("Min");
            this.secondsLabel.setText("Sec");
            // seconds spinner (1 step)
            this.secondsSpinner.setModel(new SpinnerNumberModel(
                new Integer(0), new Integer(0), new Integer(59), new Integer(1)));
            this.secondsSpinner.addChangeListener(new SecondsListener(this));
            // minutes spinner (1 step)
            this.minutesSpinner.setModel(new SpinnerNumberModel(
                new Integer(3), new Integer(0), new Integer(59), new Integer(1)));
            this.minutesSpinner.addChangeListener(new MinutesListener(this));

            // BoundsConstraint takes x, y, width and height. The labels sit in the top row and the
            // spinners start at y 15.
            this.add(minutesLabel, new BoundsConstraint(5, 1, 30, 14));
            this.add(minutesSpinner, new BoundsConstraint(5, 15, 35, 25));
            this.add(secondsLabel, new BoundsConstraint(50, 1, 30, 14));
            this.add(secondsSpinner, new BoundsConstraint(50, 15, 35, 25));
        } catch (Exception e) { e.printStackTrace(); }
    } // TimeInputPanel


    /**
     * Assumes the model holds an Integer, as the constructor installs. Any other Number type
     * throws ClassCastException.
     */
    public final int getMinutes() {
        return ((Integer)this.minutesSpinner.getValue()).intValue();
    } // getMinutes
    
    
    public final int getSeconds() {
        return ((Integer)this.secondsSpinner.getValue()).intValue();
    } // getSeconds

    
    /**
     * Returns a new array on each call, with minutes at index 0 and seconds at index 1.
     */
    public final int[] getTime() {
        int[] time = new int[2];
        time[0] = ((Integer)this.minutesSpinner.getValue()).intValue();
        time[1] = ((Integer)this.secondsSpinner.getValue()).intValue();
        return time;
    } // end method


    /**
     *
     * Manually notify the objects registered to listen to the "Min" property
     * with the current minutes spinner value.
     * 
     */
    public final void fireMinutesChanged() {
        // A spinner value that is not an Integer is reported as 0.
        int min = 0;
        if (this.minutesSpinner.getValue() instanceof Integer)
            min = ((Integer)this.minutesSpinner.getValue()).intValue();
        // The old value is always -1, outside the 0..59 range, so the event is delivered even when
        // the value repeats.
        this.firePropertyChange("Min", new Integer(-1), new Integer(min));
    } // end method


    /**
     *
     * Manually notify the objects registered to listen to the "Sec" property
     * with the current seconds spinner value.
     * 
     */
    public final void fireSecondsChanged() {
        int sec = 0;
        if (this.secondsSpinner.getValue() instanceof Integer)
            sec = ((Integer)this.secondsSpinner.getValue()).intValue();
        this.firePropertyChange("Sec", new Integer(-1), new Integer(sec));
    } // end method

    
    public final void disableInputs() {
        this.secondsLabel.setEnabled(false);
        this.minutesLabel.setEnabled(false);
        this.minutesSpinner.setEnabled(false);
        this.secondsSpinner.setEnabled(false);
    }

    
    public final void enableInputs() {
        this.secondsLabel.setEnabled(true);
        this.minutesLabel.setEnabled(true);
        this.minutesSpinner.setEnabled(true);
        this.secondsSpinner.setEnabled(true);
    }


    /**
     * A changed value makes the spinner listener fire "Min". Setting the current value again fires
     * nothing.
     */
    public final void setMinutes(int min) {
        this.minutesSpinner.setValue(new Integer(min));
    } // setMinutes
    
    
    public final void setSeconds(int sec) {
        this.secondsSpinner.setValue(new Integer(sec));
    } // setSeconds
} // end class
