/*
 * Shows two radio buttons in a titled, fixed-layout panel and reports the choice as a "value"
 * property change. The buttons are not joined in a button group. Exclusivity comes from selectOne
 * and selectTwo, which set both buttons and fire "One" or "Two", and each button's action listener
 * calls back into those methods. Callers can retitle, relabel, enable or disable the buttons and
 * ask which one is selected.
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

public class SweepModePanel extends JPanel {

  JRadioButton oneButton = new JRadioButton();

  private String title;

  private FixedLayout layout = new FixedLayout();

  private int height = 70;

  private int width = 50;

  private Border border;

  JRadioButton twoButton = new JRadioButton();

  /**
   * Default constructor
   */
  public SweepModePanel() {
    super();

    this.title = "xxxxxx";
    // The first border uses a left-aligned Arial plain 10 font; setTitle later replaces it with a
    // Dialog bold 10 border.
    this.border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.title, TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 10));

    try {
      // apply UI-level directives
      this.setBorder(this.border);
      this.setMinimumSize(new Dimension(this.width, this.height));
      this.setPreferredSize(new Dimension(this.width, this.height));
      this.setOpaque(false);
      this.setLayout(layout);

      // apply control attributes
      this.oneButton.setMargin(new Insets(1, 1, 1, 1));
      this.oneButton.setText("One");
      // Each listener calls back into a select method, so a click also deselects the other button
      // and fires "value".
      this.oneButton.addActionListener(new PanelFirstListener(this));
      this.twoButton.setMargin(new Insets(1, 1, 1, 1));
      this.twoButton.setText("Two");
      this.twoButton.addActionListener(new PanelSecondListener(this));

      // declare layout
      layout.setWidth(this.width);
      layout.setHeight(this.height);
      // The buttons sit at y 5 and y 19, each 12 high and 50 - 10 = 40 wide from the initial
      // width, leaving a 2 pixel gap.
      this.add(this.oneButton, new BoundsConstraint(0, 5, this.width - 10, 12));
      this.add(this.twoButton, new BoundsConstraint(0, 19, this.width - 10, 12));
    }
    catch (Exception exception) {
      // An exception during setup is only printed, leaving the panel partly built.
      exception.printStackTrace();
    }

  }

  public final int getPanelWidth() {
    return this.width;
  }

  public final int getPanelHeight() {
    return this.height;
  }

  public final boolean isOneSelected() {
    return this.oneButton.isSelected();
  }

  public final boolean isTwoSelected() {
    return this.twoButton.isSelected();
  }

  public final void setTitle(String title) {
    this.border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title, TitledBorder.LEFT, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 10));
    this.setBorder(this.border);
  }

  public final void disableButtons() {
    oneButton.setEnabled(false);
    twoButton.setEnabled(false);
  }

  public final void enableButtons() {
    oneButton.setEnabled(true);
    twoButton.setEnabled(true);
  }

  /**
   * Changes only the size hints; the layout width and the button bounds keep the values set in the
   * constructor.
   */
  public final void setWidth(int width) {
    this.width = width;
    this.setMinimumSize(new Dimension(this.width, this.height));
    this.setPreferredSize(new Dimension(this.width, this.height));
  }

  /**
   * Re-adds both buttons at the same y offsets, but with a fixed width of 60.
   */
  public final void relayout(int currWidth) {
    remove(oneButton);
    remove(twoButton);
    add(oneButton, new BoundsConstraint(0, 5, 60, 12));
    add(twoButton, new BoundsConstraint(0, 19, 60, 12));
  }

  public final void selectOne() {
    this.oneButton.setSelected(true);
    this.twoButton.setSelected(false);
    // The old value "" never equals the new name, so the event fires even when option one is
    // already selected.
    this.firePropertyChange("value", "", "One");
  }

  public final void setOneText(String oneText) {
    oneButton.setText(oneText);
  }

  public final void selectTwo() {
    this.oneButton.setSelected(false);
    this.twoButton.setSelected(true);
    // As in selectOne, the differing old value makes "Two" fire on every call.
    this.firePropertyChange("value", "", "Two");
  }

  public final void setTwoText(String twoText) {
    twoButton.setText(twoText);
  }

}
