/*
 * Coordinates the soft keyboard, a bottom emoji panel and the content area above them, so that
 * switching between keyboard and panel keeps the content steady. create() attaches a
 * SoftKeyBoardListener and fetches the InputMethodManager. The setters then supply the content
 * view, edit text, toggle button and panel; keyboard callbacks and click handlers dereference all
 * of these, so they must be set first. keyboardVisible, keyboardHeight and contentHeight are
 * shared between the keyboard callbacks and the switch methods. A switch pins the content at a
 * fixed height, swaps keyboard and panel, then restores weight 1 after 200 ms.
 */
package com.zaltenex.edu.module.textinput.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KeyboardOperator {

    /**
     * Assigned by create() after the constructor returns, and read for the screen height.
     */
    private Activity activity;

    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout.
     */
    private View contentView;
    //主正文区域高度
    private int contentHeight;

    private EditText inputEditText;
    //输入框切换表情面板和键盘的Icon
    private TextView toggleButton;
    //底部表情面板
    private View emojiPanel;
    //输入法键盘显示状态
    private boolean keyboardVisible = false;
    /**
     * Sizes the emoji panel so the panel takes the keyboard's space. It is seeded by
     * bindEmojiPanel and replaced by each positive height from onKeyboardShown.
     */
    private int keyboardHeight;

    private InputMethodManager inputMethodManager;

    /**
     * The first height reported by either callback; 0 means none has arrived yet.
     */
    private int baseHeight;

    /**
     * The listener attaches after a 200 ms delay, so these callbacks cannot run before create()
     * has set activity.
     */
    private KeyboardOperator(Activity activity, View contentView) {
        SoftKeyBoardListener.listen(activity, contentView, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if(baseHeight == 0) {
                    baseHeight = keyboardHeight;
                }

                keyboardVisible = false;
                updateToggleIcon();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if(baseHeight == 0) {
                    baseHeight = keyboardHeight;
                    contentHeight = KeyboardOperator.this.contentView.getMeasuredHeight();
                }

                // Zero or negative reports are ignored, so the panel height never collapses.
                if(keyboardHeight > 0) {
                    KeyboardOperator.this.keyboardHeight = keyboardHeight;
                }

                // Falls back to the declared height when the view has not been measured yet.
                if(contentHeight == 0) {
                    contentHeight = KeyboardOperator.this.contentView.getLayoutParams().height;
                }

                // For example, a screen height of 2000 and a baseHeight of 800 give a
                // contentHeight of 1200.
                int height = DisplayUtils.getScreenHeight(KeyboardOperator.this.activity) - baseHeight;
                if(contentHeight != height) {
                    contentHeight = height;
                }
                // Passing false closes the panel without requesting the keyboard again, because it
                // is already showing.
                keyboardVisible = true;
                //关闭底部表情面板
                hideEmojiPanel(false);
                //修改表情\键盘切换的图标
                updateToggleIcon();
            }
        });
    }

    /**
     * @explain 把内容区域还原为原始大小
     */
    private void resetContentLayout() {
        // Pins the content to contentHeight with weight 0, so it does not stretch while the
        // keyboard and panel swap. Only the existing params object is mutated, and the change
        // waits for the next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = contentHeight;
        params.weight = 0;

    }

    /**
     * @explain 显示表情面板
     */
    private void showEmojiPanel() {
        hideSoftKeyboard();
        // Gives the panel the keyboard's height so it fills the same space.
        emojiPanel.getLayoutParams().height = keyboardHeight;
        emojiPanel.setVisibility(View.VISIBLE);
    }

    /**
     * @explain 还原内容区域
     */
    private void expandContentLayout() {
        // Waits 200 ms so the keyboard or panel has settled, then calls setLayoutParams to trigger
        // a new layout with weight 1.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.weight = 1;
                contentView.setLayoutParams(params);
            }
        }, 200L);
    }

    /**
     * @explain 关闭键盘
     */
    private void hideSoftKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * @explain 设置键盘\表情切换图标
     */
    public void updateToggleIcon() {
        // isShown is true only when the panel and all its ancestors are visible.
        if (emojiPanel.isShown()) {
            toggleButton.setBackgroundResource(R.drawable.lc_icon_input_keyboard);
        } else {
            toggleButton.setBackgroundResource(R.drawable.lc_icon_input_smiling_face);
        }
    }

    /**
     * @explain 显示输入键盘
     */
    public void showSoftKeyboard() {
        // The input request runs 200 ms later, followed by focus and a visible cursor.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
                //编辑框获取焦点
                inputEditText.requestFocus();
                inputEditText.setCursorVisible(true);
            }
        },200L);
    }

    /**
     * @explain 模拟点击输入框
     */
    public void simulateClickOnInput() {
        // After 200 ms, feeds a down and up pair at the field's window location straight into its
        // onTouchEvent, then recycles both events.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                int[] location = new int[2];
                inputEditText.getLocationInWindow(location);
                float fx = location[0];
                float fy = location[1];
                long uptimeMillis = SystemClock.uptimeMillis();
                //在输入框所在位置模拟一次按下和抬起
                MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis,
                        uptimeMillis, MotionEvent.ACTION_DOWN, fx, fy, 0);
                MotionEvent motionEvent2 = MotionEvent.obtain(uptimeMillis,
                        uptimeMillis, MotionEvent.ACTION_UP, fx, fy, 0);
                inputEditText.onTouchEvent(motionEvent);
                inputEditText.onTouchEvent(motionEvent2);
                motionEvent.recycle();
                motionEvent2.recycle();
                inputEditText.setCursorVisible(true);
            }
        }, 200L);
    }

    /**
     * @explain 显示表情面板
     */
    public void switchToEmojiPanel() {
        // With the keyboard up, the content is pinned before the keyboard hides, so the content
        // cannot grow into the freed space before the panel appears.
        if(isKeyboardVisible()) {
            resetContentLayout();
            showEmojiPanel();
            expandContentLayout();
        } else {
            showEmojiPanel();
        }
        updateToggleIcon();
    }

    /**
     * @explain 显示小键盘
     */
    public void switchToKeyboard() {
        // hideEmojiPanel(true) and expandContentLayout each post their work with a 200 ms delay.
        resetContentLayout();
        hideEmojiPanel(true);
        expandContentLayout();
        updateToggleIcon();
    }

    /**
     * @explain 获取输入键盘显示状态
     */
    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * The constructor starts listening before activity and the InputMethodManager are assigned.
     */
    public static KeyboardOperator create(Activity activity, View contentView) {
        KeyboardOperator operator = new KeyboardOperator(activity, contentView);
        operator.activity = activity;
        operator.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return operator;
    }

    /**
     * @explain 关闭表情面板
     */
    public boolean hideEmojiPanelIfShown() {
        // Returns whether a panel was closed; the keyboard is not reopened.
        if (emojiPanel.isShown()) {
            hideEmojiPanel(false);
            return true;
        }
        return false;
    }

    public KeyboardOperator setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public KeyboardOperator setInputEditText(EditText editText) {
        this.inputEditText = editText;
        // Gives the field focus and a visible cursor after 200 ms.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //编辑框获取焦点
                inputEditText.requestFocus();
                inputEditText.setCursorVisible(true);
            }
        }, 200L);

        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the field while the panel is open pins the content, closes the panel and
                // reopens the keyboard. It restores the layout about 400 ms later, since
                // expandContentLayout adds its own 200 ms to this one.
                if (emojiPanel.isShown()) {
                    //内容区域还原大小
                    resetContentLayout();
                    //显示键盘
                    hideEmojiPanel(true);
                    //延迟重置
                    inputEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //主内容区域在键盘中，重新还原布局
                            expandContentLayout();
                        }
                    }, 200L);
                }
                // Reports the click to the Sensors Analytics auto-track helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return this;
    }

    public KeyboardOperator setToggleButton(TextView button) {
        this.toggleButton = button;
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shows the keyboard if the panel is open, and the panel otherwise.
                if (emojiPanel.isShown()) {
                    //切换到键盘页面
                    switchToKeyboard();
                } else {
                    //切换到表情页面
                    switchToEmojiPanel();

                    // Puts focus back in the field after switching to the panel, so the cursor
                    // stays there.
                    inputEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //编辑框获取焦点
                            inputEditText.requestFocus();
                            inputEditText.setCursorVisible(true);
                        }
                    }, 200L);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * Needs activity, so it must follow create(). For example, a screen height of 2000 and a
     * keyboardHeight of 700 set contentHeight to 1300.
     */
    public KeyboardOperator bindEmojiPanel(View emojiPanel, int keyboardHeight) {
        this.emojiPanel = emojiPanel;
        // Emoji panel height
        this.keyboardHeight = keyboardHeight;
        int height = DisplayUtils.getScreenHeight(activity) - keyboardHeight;

        //设置内容区域高度
        if (contentHeight != height) {
            contentHeight = height;
        }
        return this;
    }


    /**
     * @explain 隐藏表情面板
     */
    private void hideEmojiPanel(boolean showKeyboard) {
        // Does nothing when the panel is hidden, so a requested keyboard opens only after a panel
        // was actually closed.
        if (emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);
            if(showKeyboard) {
            //显示输入键盘
               showSoftKeyboard(); }
        }
    }

    /**
     * Returns the same instance without checking that any setter ran.
     */
    public KeyboardOperator build() {
        return this;
    }
}
