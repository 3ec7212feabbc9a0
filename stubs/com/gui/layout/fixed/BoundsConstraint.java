/*
 * Stand-in for the outside layout library's absolute constraint (no registry serves it):
 * the x and y of a child within its container's insets, and its width and height, where a
 * width or height below 1 means the child's preferred size.
 */
package com.gui.layout.fixed;

public class BoundsConstraint {

  final int x;
  final int y;
  final int width;
  final int height;

  public BoundsConstraint(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
