package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library: takes the rest of a fling that the header could not use,
 * y pixels over the given time.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
