package com.zaltenex.ghost.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog whose window (size, place, dim, flags, system bars) is set through plain setters.
 * Each setter takes effect at once; the apply and setup calls put the whole state on the window
 * again.
 */
public class DialogExt extends Dialog {

    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private int offsetX;
    private int offsetY;
    private boolean dimEnabled = true;
    private boolean fullscreen;
    private boolean transparent;
    private boolean immersive;
    private boolean modal = true;
    private boolean focusable = true;
    private boolean touchable = true;
    private boolean backCancelable = true;
    private boolean followOrientation = true;

    public DialogExt(Context context) {
        super(context);
    }

    public DialogExt(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Puts the whole window state on the window. */
    public void applyWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = fullscreen ? WindowManager.LayoutParams.MATCH_PARENT : width;
        lp.height = fullscreen ? WindowManager.LayoutParams.MATCH_PARENT : height;
        lp.gravity = gravity;
        lp.x = offsetX;
        lp.y = offsetY;
        window.setAttributes(lp);
        setFlag(window, WindowManager.LayoutParams.FLAG_DIM_BEHIND, dimEnabled);
        setFlag(window, WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen || immersive);
        setFlag(window, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, !modal);
        setFlag(window, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, !focusable);
        setFlag(window, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, !touchable);
        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (immersive) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private static void setFlag(Window window, int flag, boolean on) {
        if (on) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }

    public void applyWindowStyle() { applyWindow(); }
    public void applyWindowLayout() { applyWindow(); }
    public void applyWindowFlags() { applyWindow(); }
    public void applyWindowBackground() { applyWindow(); }
    public void applyFullscreen() { applyWindow(); }
    public void applyImmersive() { applyWindow(); }
    public void applyOutsideTouchable() { applyWindow(); }
    public void initWindow() { applyWindow(); }
    public void initWindowStyle() { applyWindow(); }
    public void initWindowLayout() { applyWindow(); }
    public void setupWindow() { applyWindow(); }
    /** The dialog slides in from the bottom and out again. */
    public void setupAnimation() {
        getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    public void setupBackground() { setTransparentBackground(); }
    public void setupSystemUi() { setImmersive(true); }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        applyWindow();
    }

    public void setDialogSize(int width, int height) { setSize(width, height); }

    public void setWidth(int width) { setSize(width, height); }

    public void setFullWidth() { setSize(WindowManager.LayoutParams.MATCH_PARENT, height); }

    public void setFullHeight() { setSize(width, WindowManager.LayoutParams.MATCH_PARENT); }

    public void setWidthWrapContent() { setSize(WindowManager.LayoutParams.WRAP_CONTENT, height); }

    public void setHeightWrapContent() { setSize(width, WindowManager.LayoutParams.WRAP_CONTENT); }

    public void setWrapHeight() { setHeightWrapContent(); }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        applyWindow();
    }

    public void setGravityCenter() { setGravity(Gravity.CENTER); }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        applyWindow();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        applyWindow();
    }

    public void setDimEnabled(boolean enabled) {
        this.dimEnabled = enabled;
        applyWindow();
    }

    public void setDimBehind(boolean enabled) { setDimEnabled(enabled); }

    public void setShowMask(boolean show) { setDimEnabled(show); }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        applyWindow();
    }

    public void setFullScreen(boolean fullscreen) { setFullscreen(fullscreen); }

    public void setFullscreenEnabled(boolean fullscreen) { setFullscreen(fullscreen); }

    public void setTransparentEnabled(boolean transparent) {
        this.transparent = transparent;
        applyWindow();
    }

    public void setTransparentBackground() { setTransparentEnabled(true); }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        applyWindow();
    }

    public void hideStatusBar() { setImmersive(true); }

    public void hideNavigationBar() { setImmersive(true); }

    public void setModal(boolean modal) {
        this.modal = modal;
        applyWindow();
    }

    /** Touches outside the window go to the screen behind it. */
    public void setOutsideTouchable(boolean touchable) { setModal(!touchable); }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        applyWindow();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        applyWindow();
    }

    /** Whether the dialog lays itself out again when the screen turns. */
    public void setFollowOrientation(boolean follow) {
        followOrientation = follow;
    }

    public boolean isFollowOrientation() {
        return followOrientation;
    }

    public void setNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setBackCancelable(boolean cancelable) { backCancelable = cancelable; }

    public void setCancelOnBack(boolean cancelable) { setBackCancelable(cancelable); }

    public void setDismissOnBack(boolean cancelable) { setBackCancelable(cancelable); }

    public void setOutsideCancelable(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }

    public void setCancelOnTouchOutside(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }

    public void setDismissOnTouchOutside(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }

    public void setTouchOutsideCancelable(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backCancelable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
