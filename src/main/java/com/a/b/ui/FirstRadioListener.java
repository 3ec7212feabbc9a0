package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a click on the first radio button to the threeOptionPanel, which deselects the other two.
 */
final class FirstRadioListener implements ActionListener
{

  private ThreeOptionPanel threeOptionPanel;

  FirstRadioListener(ThreeOptionPanel threeOptionPanel)
  {
    this.threeOptionPanel = threeOptionPanel;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    threeOptionPanel.selectOne();
  }

}
