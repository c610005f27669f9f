/*
 * Mutable rectangle in pixels, with width, height and top and left offsets, produced by ViewLayout
 * and applied through AppCollect to each AppView. The no-argument constructor leaves all four at
 * zero, which computeLayout returns for cases it does not place.
 */
package com.zaltenex.edu.app;

public class AppLayout {
  private int width;
  private int height;
  private int top;
  private int left;

  public AppLayout() {
  }

  /**
   * Copies all four values, so the source object can keep changing without affecting this one.
   */
  public void copyFrom(AppLayout layout) {
    this.width = layout.width;
    this.height = layout.height;
    this.top = layout.top;
    this.left = layout.left;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getWidth() {
    return width;
  }

  @Override public String toString() {
    return String.format("width: %d, height: %d, top: %d, left: %d",
        this.width, this.height, this.top, this.left );
  }

  public AppLayout(int width, int height, int top, int left) {
    setBounds(width, height, top, left);
  }

  public void setBounds(int width, int height, int top, int left) {
    this.width = width;
    this.height = height;
    this.top = top;
    this.left = left;
  }

  public int getHeight() {
    return height;
  }
}
