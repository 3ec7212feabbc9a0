/*
 * Stand-in for the outside layout library's absolute x/y layout (no registry serves it).
 * Each child is placed at the container's insets plus its BoundsConstraint; the layout's
 * preferred size is the width and height set on it, or else the extent of its children.
 */
package com.gui.layout.fixed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class FixedLayout implements LayoutManager2 {

  private final Map<Component, BoundsConstraint> constraints = new HashMap<>();
  private int width;
  private int height;

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof BoundsConstraint) {
      constraints.put(comp, (BoundsConstraint) constraint);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private Rectangle boundsOf(Component comp) {
    BoundsConstraint c = constraints.getOrDefault(comp, new BoundsConstraint(0, 0, -1, -1));
    Dimension pref = comp.getPreferredSize();
    return new Rectangle(c.x, c.y, c.width < 1 ? pref.width : c.width,
        c.height < 1 ? pref.height : c.height);
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    for (Component comp : parent.getComponents()) {
      if (comp.isVisible()) {
        Rectangle r = boundsOf(comp);
        w = Math.max(w, r.x + r.width);
        h = Math.max(h, r.y + r.height);
      }
    }
    return new Dimension((width > 0 ? width : w) + in.left + in.right,
        (height > 0 ? height : h) + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (Component comp : parent.getComponents()) {
      Rectangle r = boundsOf(comp);
      comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
    }
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
