/*
 * Stand-in for the outside layout library's vertical flow layout (no registry serves it):
 * the children are stacked top-down at their preferred heights, vgap apart and hgap in from
 * the sides, each as wide as the container allows.
 */
package com.gui.layout.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class PanelLayout implements LayoutManager {

  private int hgap = 5;
  private int vgap = 5;

  public void setHgap(int hgap) {
    this.hgap = hgap;
  }

  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = vgap;
    for (Component comp : parent.getComponents()) {
      if (comp.isVisible()) {
        Dimension d = comp.getPreferredSize();
        w = Math.max(w, d.width);
        h += d.height + vgap;
      }
    }
    return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right - 2 * hgap;
    int y = in.top + vgap;
    for (Component comp : parent.getComponents()) {
      if (comp.isVisible()) {
        int h = comp.getPreferredSize().height;
        comp.setBounds(in.left + hgap, y, w, h);
        y += h + vgap;
      }
    }
  }
}
