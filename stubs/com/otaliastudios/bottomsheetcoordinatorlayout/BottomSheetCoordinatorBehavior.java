// Stand-in for the rest of the bottomsheetcoordinatorlayout library (com.otaliastudios), which no
// registry serves: the sheet behavior of a BottomSheetCoordinatorLayout. The sheet follows its own
// drags only while its app bar, if it has one, is fully shown.
package com.otaliastudios.bottomsheetcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetCoordinatorBehavior extends BottomSheetBehavior<BottomSheetCoordinatorLayout> {

    public BottomSheetCoordinatorBehavior() {
        super();
    }

    public BottomSheetCoordinatorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, BottomSheetCoordinatorLayout sheet, MotionEvent event) {
        return sheet.isSheetDraggable() && super.onInterceptTouchEvent(parent, sheet, event);
    }

    public static BottomSheetCoordinatorBehavior from(BottomSheetCoordinatorLayout view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetCoordinatorBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetCoordinatorBehavior");
        }
        return (BottomSheetCoordinatorBehavior) behavior;
    }
}
