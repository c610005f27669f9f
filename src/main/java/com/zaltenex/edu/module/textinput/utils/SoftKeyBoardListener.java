/*
 * Detects the soft keyboard opening and closing from changes to a root view's layout bottom, and
 * reports heights through OnSoftKeyBoardChangeListener. listen() waits 200 ms, then builds an
 * instance, which adds the layout-change listener to the view, and sets the callback. A second
 * detector compares the window's visible display frame against a stored baseline.
 */
package com.zaltenex.edu.module.textinput.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zaltenex.whiteboard.DisplayUtils;

public class SoftKeyBoardListener {
        //界面根布局
        private View rootView;
        //用户屏幕可视区域的高度
        int visibleHeight;
        private OnSoftKeyBoardChangeListener changeListener;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Skips layouts where either bottom is 0 or the bottom did not move.
            if(oldBottom != 0 && bottom != 0 && (oldBottom != bottom)) {
                //键盘 显示
                int heightDifference = oldBottom - bottom;
                if(heightDifference > (DisplayUtils.getScreenHeight(view.getContext()) / 4)) {
                    if(changeListener != null) {
                        changeListener.onKeyboardShown(heightDifference);
                    }
                } else {
                    //键盘 隐藏
                    if(changeListener != null) {
                        changeListener.onKeyboardHidden(bottom - oldBottom);
                    }
                }

            }
        }
    };
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            rootView.getWindowVisibleDisplayFrame(r);
            // Despite its name, this holds the current visible-frame height, not a keyboard
            // height.
            int mKeyboardHeight = r.height();

            //一开始获取当前可视部分变为0  因此初始化为当前可视部分的高度
            if (visibleHeight == 0) {
                // The first call only records the baseline.
                visibleHeight = mKeyboardHeight;
                return;
            }

            //当前窗口的状态并没有改变
            if (visibleHeight == mKeyboardHeight) {
                return;
            }

            // Example: the visible height drops from 2000 to 300, so statusHeight is 850. Because
            // 850 exceeds 300, the value becomes 2000 - 850 = 1150, and shown is reported with
            // 850.
            int statusHeight = (visibleHeight - mKeyboardHeight) / 2;
            if(statusHeight > mKeyboardHeight) {
                mKeyboardHeight = visibleHeight - statusHeight;
            }

            //当前窗口总高度缩短了  则变为隐藏键盘 或 显示键盘
            if(visibleHeight - mKeyboardHeight > 200) {
                if (changeListener != null) {
                    //可视区域高度  - 当前可视高度 == 键盘高度
                    changeListener.onKeyboardShown(visibleHeight - mKeyboardHeight);
                }
                //重新设置可视区域高度
                visibleHeight = mKeyboardHeight;
            } else if (mKeyboardHeight - visibleHeight > 200){
                if (changeListener != null) {
                    //当前可视高度  - 可视区域高度 == 键盘高度
                    changeListener.onKeyboardHidden(mKeyboardHeight - visibleHeight);
                }
                //重新设置可视区域高度
                visibleHeight = mKeyboardHeight;
            }
        }
    };

            /**
             * Attaches the layout listener to rootView; nothing here ever removes it.
             */
            public SoftKeyBoardListener(Activity activity, View rootView) {
            this.rootView = rootView;
             rootView.addOnLayoutChangeListener(layoutChangeListener);
    }

    //软键盘出现的监听
    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

     /**
      * listen() calls this right after construction, and the null checks in both listeners cover
      * any layout before that.
      */
     private void setChangeListener(OnSoftKeyBoardChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static void listen(final Activity activity, final View rootView, final OnSoftKeyBoardChangeListener softKeyBoardChangeListener) {

        // Delays setup by 200 ms after the call.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity,rootView);
                softKeyBoardListener.setChangeListener(softKeyBoardChangeListener);
            }
        }, 200L);

    }
}
