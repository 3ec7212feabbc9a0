package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

  /**
   * State variables.
   */
  private GeneratorPanel window;

  /**
   * Constructor
   * @param window
   */
  ResetActionListener(GeneratorPanel window) {
    this.window = window;
  }

  public final void actionPerformed(ActionEvent actionEvent) {
    // 1: placeholder
    GeneratorPanel generator = this.window;

    // Calls killGenerator on every click; the event itself is not inspected.
    generator.killGenerator();
  }

}
