package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a click on the first button to the sweepModePanel, so both buttons and the "value" event update
 * together.
 */
final class PanelFirstListener implements ActionListener
{

  private SweepModePanel sweepModePanel;

  PanelFirstListener(SweepModePanel sweepModePanel)
  {
    this.sweepModePanel = sweepModePanel;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    sweepModePanel.selectOne();
  }

}
