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
 * Titled panel with two radio buttons. The chosen one is reported as a "value" change with the
 * text One or Two.
 */
public class SweepModePanel extends JPanel {

  JRadioButton oneButton = new JRadioButton();

  private String title;

  private FixedLayout layout = new FixedLayout();

  private int height = 70;

  private int width = 50;

  private Border border;

  /**
   * Both buttons are package-visible because listeners in this package read their selection
   * directly.
   */
  JRadioButton twoButton = new JRadioButton();

  /**
   * Default constructor
   */
  public SweepModePanel() {
    super();

    this.title = "xxxxxx";
    this.border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), this.title, TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.PLAIN, 10));

    // Setup errors are printed and swallowed, which can leave a partly built panel.
    try {
      // 1: local placeholder
      SweepModePanel tempPanel = this;

      // 2: apply UI-level directives
      tempPanel.setBorder(tempPanel.border);
      tempPanel.setMinimumSize(new Dimension(tempPanel.width, tempPanel.height));
      tempPanel.setPreferredSize(new Dimension(tempPanel.width, tempPanel.height));
      tempPanel.setOpaque(false);
      tempPanel.setLayout(layout);

      // 3: apply control attributes
      tempPanel.oneButton.setMargin(new Insets(1, 1, 1, 1));
      tempPanel.oneButton.setText("One");
      tempPanel.oneButton.addActionListener(new PanelFirstListener(this));
      tempPanel.twoButton.setMargin(new Insets(1, 1, 1, 1));
      tempPanel.twoButton.setText("Two");
      tempPanel.twoButton.addActionListener(new PanelSecondListener(this));

      // 4: declare layout
      layout.setWidth(tempPanel.width);
      layout.setHeight(tempPanel.height);
      // At the default width of 50, each button box is 40 wide and 12 high, placed at y 5 and y
      // 19.
      tempPanel.add(tempPanel.oneButton, new BoundsConstraint(0, 5, tempPanel.width - 10, 12));
      tempPanel.add(tempPanel.twoButton, new BoundsConstraint(0, 19, tempPanel.width - 10, 12));
    }
    catch (Exception exception) {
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
    // Uses a bold Dialog font, unlike the plain Arial title set in the constructor.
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

  public final void setWidth(int width) {
    this.width = width;
    this.setMinimumSize(new Dimension(this.width, this.height));
    this.setPreferredSize(new Dimension(this.width, this.height));
  }

  public final void relayout(int currWidth) {
    // Removed and added again so the layout picks up the new bounds.
    remove(oneButton);
    remove(twoButton);
    add(oneButton, new BoundsConstraint(0, 5, 60, 12));
    add(twoButton, new BoundsConstraint(0, 19, 60, 12));
  }

  public final void selectOne() {
    // Both buttons are set here because this panel uses no ButtonGroup to keep them exclusive.
    this.oneButton.setSelected(true);
    this.twoButton.setSelected(false);
    // Old value is always empty, so the event fires on every call, even when One was already
    // selected.
    this.firePropertyChange("value", "", "One");
  }

  public final void setOneText(String oneText) {
    oneButton.setText(oneText);
  }

  public final void selectTwo() {
    this.oneButton.setSelected(false);
    this.twoButton.setSelected(true);
    this.firePropertyChange("value", "", "Two");
  }

  public final void setTwoText(String twoText) {
    twoButton.setText(twoText);
  }

}
