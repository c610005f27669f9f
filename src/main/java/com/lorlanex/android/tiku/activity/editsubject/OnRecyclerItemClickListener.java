/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks for subclasses to handle.
 * Each event the list passes here goes to one GestureDetectorCompat, whose inner listener finds
 * the child under the touch point and hands its ViewHolder to onItemClick or onItemLongClick.
 */
package com.lorlanex.android.tiku.activity.editsubject;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的点击事件监听
 */

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so child views and scrolling still get the
        // events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * Inner class so it can read the outer recyclerView to find the touched child.
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A touch on empty space between or after items finds no child, and no callback runs.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemClick(vh);
            }
            // Returns true whether or not an item was hit.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Same lookup as for a tap; a long press on empty space calls nothing.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }
}
