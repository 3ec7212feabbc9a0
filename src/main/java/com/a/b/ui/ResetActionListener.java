/*
 * Forwards every action event, without reading it, to the panel's killGenerator method.
 */
package com.a.b.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

  /**
   * State variables.
   */
  private GeneratorPanel generator;

  /**
   * Constructor
   * @param generator
   */
  ResetActionListener(GeneratorPanel generator) {
    this.generator = generator;
  }

  public final void actionPerformed(ActionEvent actionEvent) {
    generator.killGenerator();
  }

}
