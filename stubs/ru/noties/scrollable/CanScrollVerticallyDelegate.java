package ru.noties.scrollable;

/**
 * Stand-in for the scrollable library (not served by any registry): tells the layout whether its
 * content can still scroll in a direction (negative: up, positive: down).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
