package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a click on the first radio button to the panel, which deselects the other two.
 */
final class FirstRadioListener implements ActionListener
{

  private ThreeOptionPanel panel;

  FirstRadioListener(ThreeOptionPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    // 1: placeholder
    ThreeOptionPanel threeOptionPanel = this.panel;

    threeOptionPanel.selectOne();
  }

}
