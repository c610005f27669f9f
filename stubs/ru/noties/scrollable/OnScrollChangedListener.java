package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library: told of each scroll of the layout, from oldY to y, of at
 * most maxY.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
