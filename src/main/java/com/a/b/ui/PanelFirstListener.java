package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a click on the first button to the panel, so both buttons and the "value" event update
 * together.
 */
final class PanelFirstListener implements ActionListener
{

  private SweepModePanel panel;

  PanelFirstListener(SweepModePanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    // 1: placeholder
    SweepModePanel sweepModePanel = this.panel;

    sweepModePanel.selectOne();
  }

}
