package com.otaliastudios.bottomsheetcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A {@link CoordinatorLayout} that acts as a bottom sheet, driven by
 * {@link BottomSheetCoordinatorBehavior}.
 */
@CoordinatorLayout.DefaultBehavior(BottomSheetCoordinatorBehavior.class)
public final class BottomSheetCoordinatorLayout
        extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener {

    @SuppressWarnings("unused")
    private final static String TAG = BottomSheetCoordinatorLayout.class.getSimpleName();

    /**
     * Last offset recorded while the sheet was expanded. 0 means the app bar is fully shown, which
     * isSheetDraggable checks.
     */
    private int appBarOffset = 0;
    private boolean hasAppBar = false;
    /**
     * Null until the first onMeasure. Until then the setters store their values in the pending
     * fields.
     */
    private BottomSheetCoordinatorBehavior behavior;
    private AppBarLayout.Behavior appBarBehavior;

    // State to be set when behavior is not ready.
    private Integer pendingState;
    /**
     * Boxed types, so null means "never set" and onMeasure applies only values the caller actually
     * set.
     */
    private Boolean pendingHideable;
    private Boolean pendingSkipCollapsed;
    private BottomSheetBehavior.BottomSheetCallback pendingCallback;

    // Adds a full-size child whose behavior forwards nested scrolling to the sheet behavior.
    private void addDummyView() {
        View dummy = new View(getContext());
        DummyBehavior behavior = new DummyBehavior<>();
        ViewCompat.setElevation(dummy, ViewCompat.getElevation(this));
        dummy.setFitsSystemWindows(false);
        LayoutParams params = new LayoutParams(-1, -1);
        params.setBehavior(behavior);
        addView(dummy, params);
    }

    /**
     * Forwards nested scrolling events of the dummy view to the sheet behavior.
     */
    private static class DummyBehavior<DummyView extends View>
            extends CoordinatorLayout.Behavior<DummyView> {
        @SuppressWarnings("unused")
        public DummyBehavior() {
            super();
        }

        @SuppressWarnings("unused")
        public DummyBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * True while dragging, settling or collapsed. When expanded, true only if the sheet is
         * draggable and isScrollingUp is false. Any other state, including -1 before the behavior
         * exists, forwards nothing.
         */
        private boolean shouldHandleScroll(BottomSheetCoordinatorLayout sheetCoordinator, boolean isScrollingUp) {
            switch (sheetCoordinator.getState()) {
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_SETTLING:
                case BottomSheetBehavior.STATE_COLLAPSED:
                    return true;
                case BottomSheetBehavior.STATE_EXPANDED:
                    return sheetCoordinator.isSheetDraggable() && !isScrollingUp;
                default:
                    return false;
            }
        }

        @Override
        public boolean onStartNestedScroll(
                @NonNull CoordinatorLayout parent,
                @NonNull DummyView child,
                @NonNull View directTargetChild,
                @NonNull View target,
                int nestedScrollAxes) {
            BottomSheetCoordinatorLayout l = (BottomSheetCoordinatorLayout) parent;
            // Direction is unknown at start, so false is passed. The layout itself, not the dummy,
            // is handed to the sheet behavior as the child.
            return shouldHandleScroll(l, false)
                    && l.getBehavior().onStartNestedScroll(
                            parent, l, directTargetChild, target, nestedScrollAxes);
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                      @NonNull DummyView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
            BottomSheetCoordinatorLayout l = (BottomSheetCoordinatorLayout) coordinatorLayout;
            // dy > 0 is passed as isScrollingUp, which only matters in the expanded state.
            if (shouldHandleScroll(l, dy > 0)) {
                l.getBehavior().onNestedPreScroll(coordinatorLayout, l, target, dx, dy, consumed);
            }
        }

        @Override
        public void onStopNestedScroll(
                @NonNull CoordinatorLayout parent,
                @NonNull DummyView child,
                @NonNull View target) {
            BottomSheetCoordinatorLayout l = (BottomSheetCoordinatorLayout) parent;
            if (shouldHandleScroll(l, false)) {
                l.getBehavior().onStopNestedScroll(parent, l, target);
            }
        }

        @Override
        public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull DummyView child, @NonNull View target, float velocityX, float velocityY) {
            BottomSheetCoordinatorLayout l = (BottomSheetCoordinatorLayout) coordinatorLayout;
            // Same rule with velocityY. An unhandled fling returns false, so it is not consumed.
            if (shouldHandleScroll(l, velocityY > 0)) {
                return l.getBehavior().onNestedPreFling(coordinatorLayout, l, target, velocityX, velocityY);
            } else {
                return false;
            }
        }
    }

    // While the sheet is not expanded, the app bar is kept at its last recorded offset.
    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        // This listener is registered only in onMeasure, after behavior and appBarBehavior are
        // assigned, so both are non-null here. An unchanged offset is ignored.
        if (offset != appBarOffset) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                appBarOffset = offset;
            } else {
                appBarBehavior.setTopAndBottomOffset(appBarOffset);
            }
        }
    }

    /**
     * Determines if the bottom sheet does not have an AppBarLayout, or if it has, if its
     * offset is zero.
     */
    boolean isSheetDraggable() { return !hasAppBar || appBarOffset == 0; }

    /**
     * Returns the sheet behavior.
     */
    @Nullable
    public BottomSheetBehavior<BottomSheetCoordinatorLayout> getBehavior() { return behavior; }

    /**
     * Returns the current state of the bottom sheet.
     * @return the current state of the bottom sheet, or -1 if the behavior is not ready
     */
    public int getState() {
        return behavior != null ? behavior.getState() : -1;
    }

    /**
     * Finds and returns the first child that is an {@link AppBarLayout}.
     * @return the appbar layout
     */
    @Nullable
    public AppBarLayout findAppBarLayout() {
        // Only direct children are searched, and the first match wins.
        int i = 0;
        while (i < getChildCount()) {
            View view = getChildAt(i);
            if (view instanceof AppBarLayout) return (AppBarLayout) view;
            i++;
        }
        return null;
    }

    /**
     * Tells if the sheet has an appbar.
     * @return whether the sheet has an app bar
     */
    boolean hasAppBarLayout() {
        return hasAppBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Everything below runs only on the first measure pass. The app bar lookup and hasAppBar
        // therefore reflect the children present at that moment.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (behavior != null) return;
        behavior = BottomSheetCoordinatorBehavior.from(this);

        // Set pending values, if any.
        if (pendingCallback != null) {
            behavior.setBottomSheetCallback(pendingCallback);
            pendingCallback = null;
        }
        if (pendingSkipCollapsed != null) {
            behavior.setSkipCollapsed(pendingSkipCollapsed);
            pendingSkipCollapsed = null;
        }
        if (pendingHideable != null) {
            behavior.setHideable(pendingHideable);
            pendingHideable = null;
        }
        if (pendingState != null) {
            // Unboxed to int here, since setState takes an int.
            int state = pendingState;
            behavior.setState(state);
            pendingState = null;
        }

        AppBarLayout appbar = findAppBarLayout();
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
            LayoutParams clp = (LayoutParams) appbar.getLayoutParams();
            // The app bar's behavior must be an AppBarLayout.Behavior. Any other type throws
            // ClassCastException here, and null fails at setDragCallback.
            appBarBehavior = (AppBarLayout.Behavior) clp.getBehavior();
            appBarBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // The appbar can always be dragged.
                    return true;
                }
            });
            hasAppBar = true;
        } else {
            hasAppBar = false;
        }
    }

    /**
     * Every constructor adds the dummy view before any inflated children, so it is always child 0.
     */
    public BottomSheetCoordinatorLayout(Context context) {
        super(context);
        addDummyView();
    }

    public BottomSheetCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDummyView();
    }

    public BottomSheetCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addDummyView();
    }

    /**
     * Inits or sets the callback for behavior events.
     * @param callback the callback to be notified of behavior events
     */
    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        // Behavior may not be ready yet; the value is then applied in onMeasure.
        if (behavior == null) {
            pendingCallback = callback;
        } else {
            behavior.setBottomSheetCallback(callback);
        }
    }

    /**
     * Inits or sets whether this bottom sheet is hideable.
     * @param hideable whether or not the sheet should be hideable
     */
    public void setHideable(boolean hideable) {
        // Behavior may not be ready yet; the value is then applied in onMeasure.
        if (behavior == null) {
            pendingHideable = hideable;
        } else {
            behavior.setHideable(hideable);
        }
    }

    /**
     * Inits or sets whether the {@link BottomSheetBehavior#STATE_COLLAPSED} state
     * should be skipped.
     * @param skipCollapsed  whether the {@link BottomSheetBehavior#STATE_COLLAPSED} state
     * should be skipped
     */
    public void setSkipCollapsed(boolean skipCollapsed) {
        // Behavior may not be ready yet; the value is then applied in onMeasure.
        if (behavior == null) {
            pendingSkipCollapsed = skipCollapsed;
        } else {
            behavior.setSkipCollapsed(skipCollapsed);
        }
    }

    /**
     * Inits or sets the state of the bottom sheet.
     * @param state the new state of the sheet
     */
    public void setState(int state) {
        // Behavior may not be ready yet; the value is then applied in onMeasure.
        if (behavior == null) {
            pendingState = state;
        } else {
            behavior.setState(state);
        }
    }
}
