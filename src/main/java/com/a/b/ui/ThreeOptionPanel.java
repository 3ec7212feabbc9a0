/*
 * Keeps three radio buttons mutually exclusive by hand. Each select method sets all three buttons
 * and fires a "value" change named "One", "Two", "Three" or "None", and each button's action
 * listener calls the matching method. The constructor selects option two, so that event fires
 * before any outside listener can be attached. A lock on option three, set by lockThree, blocks
 * selectThree and keeps the third button disabled through enableButtons.
 */
package com.a.b.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

/**
 * A titled panel holding three radio buttons.
 */
public class ThreeOptionPanel extends JPanel {

    JRadioButton oneButton = new JRadioButton();

    JRadioButton threeButton = new JRadioButton();

    private String title;

    private boolean dirty = false;

    private FixedLayout layout = new FixedLayout();

    private boolean flag = false;

    JRadioButton twoButton = new JRadioButton();

    private Border border;

    private boolean threeLocked = false;

    /**
     * Default constructor
     */
    public ThreeOptionPanel() {
        super();
        this.title = "xxxxxx";
        this.border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.title, TitledBorder.CENTER, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 10));

        try {
            // The panel is 72 by 70. Each button is 62 wide, 10 pixels narrower than the panel,
            // and the buttons are stacked at y 0, 14 and 29.
            Dimension panelSize = new Dimension(72, 70);

            // directives at the UI level
            this.threeButton.setMaximumSize(new Dimension(62, 12));
            this.threeButton.setMargin(new Insets(1, 1, 1, 1));
            this.twoButton.setMaximumSize(new Dimension(62, 12));
            this.twoButton.setMargin(new Insets(1, 1, 1, 1));
            this.oneButton.setMaximumSize(new Dimension(62, 12));
            this.oneButton.setMargin(new Insets(1, 1, 1, 1));
            this.setBorder(this.border);
            this.setMinimumSize(panelSize);
            this.setPreferredSize(panelSize);
            this.setOpaque(false);
            this.setLayout(this.layout);
            // local building directives
            this.oneButton.setText("One");
            // Each listener calls back into a select method, so a click updates all three buttons
            // and fires "value".
            this.oneButton.addActionListener(new FirstRadioListener(this));
            this.twoButton.setText("Two");
            this.twoButton.addActionListener(new SecondRadioListener(this));
            this.threeButton.setText("Three");
            this.threeButton.addActionListener(new ThirdRadioListener(this));

            // declare ui layout
            this.layout.setWidth(72);
            this.layout.setHeight(70);
            this.add(this.oneButton, new BoundsConstraint(0, 0, 62, 12));
            this.add(this.twoButton, new BoundsConstraint(0, 14, 62, 12));
            this.add(this.threeButton, new BoundsConstraint(0, 29, 62, 12));

            // option two is the default
            this.selectTwo();
        }
        catch (Exception exception) {
            // Setup errors are only printed, so the panel may then lack buttons or the default
            // selection.
            exception.printStackTrace();
        }

    }

    public final boolean isOneSelected() {
        return this.oneButton.isSelected();
    }

    public final boolean isThreeSelected() {
        return this.threeButton.isSelected();
    }

    public final boolean isTwoSelected() {
        return this.twoButton.isSelected();
    }

    public final void setTitle(String title) {
        // Unlike the constructor's centered Arial plain title, a new title is left-aligned in
        // Dialog bold 10.
        this.border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title, TitledBorder.LEFT, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 10));
        this.setBorder(this.border);
    }

    /**
     * Disables all three buttons whether or not option three is locked.
     */
    public final void disableButtons() {
        oneButton.setEnabled(false);
        twoButton.setEnabled(false);
        threeButton.setEnabled(false);
    }

    /**
     * Makes enabled all the three buttons, the third only while it is not locked.
     */
    public final void enableButtons() {
        oneButton.setEnabled(true);
        twoButton.setEnabled(true);
        if (!threeLocked) threeButton.setEnabled(true);
    }

    public final void selectNone() {
        this.oneButton.setSelected(false);
        this.twoButton.setSelected(false);
        this.threeButton.setSelected(false);
        // Fires "None" so listeners can tell that no option is chosen.
        this.firePropertyChange("value", "", "None");
    }

    public final void selectOne() {
        this.oneButton.setSelected(true);
        this.twoButton.setSelected(false);
        this.threeButton.setSelected(false);
        this.firePropertyChange("value", "", "One");
    }

    public final void setOneText(String oneText) {
        oneButton.setText(oneText);
    }

    public final void selectThree() {
        // While locked, neither the selection nor the event changes; for example, a call after
        // lockThree leaves option two selected if it was selected.
        if (!this.threeLocked) {
            this.oneButton.setSelected(false);
            this.twoButton.setSelected(false);
            this.threeButton.setSelected(true);
            this.firePropertyChange("value", "", "Three");
        }
    }

    public final void setThreeText(String threeText) {
        threeButton.setText(threeText);
    }

    public final void lockThree(boolean flag) {
        // Disabling the button stops clicks, while the flag also stops direct calls to selectThree
        // and re-enabling through enableButtons.
        this.threeLocked = true;
        this.threeButton.setEnabled(false);
    }

    public final void selectTwo() {
        this.oneButton.setSelected(false);
        this.twoButton.setSelected(true);
        this.threeButton.setSelected(false);
        // The old value "" differs from "Two", so the event fires on every call, including the one
        // in the constructor.
        this.firePropertyChange("value", "", "Two");
    }

    public final void setTwoText(String twoText) {
        twoButton.setText(twoText);
    }

}
