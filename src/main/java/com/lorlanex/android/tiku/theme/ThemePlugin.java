/*
 * Holds the app's current day/night THEME, loaded from EduPrefStore when the singleton is built
 * and persisted by setTheme. Each apply* method takes a day resource id and sends it through
 * ThemeUtils with the current theme to get the matching themed id. It then sets that id on the
 * given view and returns this, so calls can be chained. The overloads without a Context use the
 * view's own context. setTheme only stores the value; views already themed keep their resources
 * until an apply* call runs again.
 */
package com.lorlanex.android.tiku.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * @ClassName: ThemePlugin
 * @Description: 主题插件
 **/
public class ThemePlugin {

    /**
     * Read at call time by every apply* method, so a change through setTheme affects only later
     * calls.
     */
    private THEME theme;

    private static ThemePlugin instance;

    public static ThemePlugin getInstance() {
        if (instance == null) {
            instance = new ThemePlugin();
        }
        return instance;
    }

    /**
     * Delegates with the view's own context, the same path every shorter overload below uses.
     */
    public ThemePlugin applyBackgroundColor(View view, int colorId) {
        return applyBackgroundColor(view.getContext(), view, colorId);
    }

    /**
     * The resolved id is a color resource, which setBackgroundResource accepts as a plain color
     * background.
     */
    public ThemePlugin applyBackgroundColor(Context context, View view, int colorId) {
        view.setBackgroundResource(
                ThemeUtils.getColorResourceId(context, theme, colorId));
        return this;
    }

    public ThemePlugin applyBackgroundDrawable(View view, int drawableId) {
        return applyBackgroundDrawable(view.getContext(), view, drawableId);
    }

    public ThemePlugin applyBackgroundDrawable(Context context, View view, int drawableId) {
        view.setBackgroundResource(
                ThemeUtils.getDrawableResourceId(context, theme, drawableId));
        return this;
    }

    public ThemePlugin applyImageDrawable(ImageView imageView, int drawableId) {
        return applyImageDrawable(imageView.getContext(), imageView, drawableId);
    }

    public ThemePlugin applyImageDrawable(Context context, ImageView imageView, int drawableId) {
        imageView.setImageResource(
                ThemeUtils.getDrawableResourceId(context, theme, drawableId));
        return this;
    }

    public ThemePlugin applyProgressDrawable(ProgressBar progressBar, int drawableId) {
        return applyProgressDrawable(progressBar.getContext(), progressBar, drawableId);
    }

    /**
     * Expects the bar's current progress drawable to be a LayerDrawable, or the cast throws. Its
     * bounds are copied so the themed drawable takes the same area before it replaces the old one.
     */
    public ThemePlugin applyProgressDrawable(Context context, ProgressBar progressBar, int drawableId) {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable drawable = ThemeUtils.getDrawable(context, theme, drawableId);
        drawable.setBounds(layerDrawable.getBounds());
        progressBar.setProgressDrawable(drawable);
        return this;
    }

    public ThemePlugin applyTextColor(TextView textView, int colorId) {
        return applyTextColor(textView.getContext(), textView, colorId);
    }

    public ThemePlugin applyTextColor(Context context, TextView textView, int colorId) {
        // A ColorStateList keeps per-state colors, such as pressed or disabled, from the color
        // resource.
        textView.setTextColor(ThemeUtils.getColorStateList(context, theme, colorId));
        return this;
    }

    /**
     * Button is a TextView, so this overload takes the same resolution path and only picks the
     * Button parameter type.
     */
    public ThemePlugin applyTextColor(Button button, int colorId) {
        return applyTextColor(button.getContext(), button, colorId);
    }

    public ThemePlugin applyTextColor(Context context, Button button, int colorId) {
        button.setTextColor(ThemeUtils.getColorStateList(context, theme, colorId));
        return this;
    }

    /**
     * Passing 0 for the other three sides clears any drawable already on them.
     */
    public ThemePlugin applyLeftDrawable(TextView textView, int drawableId) {
        return applyCompoundDrawables(textView, drawableId, 0, 0, 0);
    }

    public ThemePlugin applyTopDrawable(TextView textView, int drawableId) {
        return applyCompoundDrawables(textView, 0, drawableId, 0, 0);
    }

    public ThemePlugin applyCompoundDrawables(TextView textView, int leftId, int topId, int rightId, int bottomId) {
        return applyCompoundDrawables(textView.getContext(), textView, leftId, topId, rightId, bottomId);
    }

    /**
     * Ids of 0 or below mean "no drawable" and are passed as 0, which clears that side. For
     * example, applyTopDrawable(tv, id) resolves only the top id and sends 0 for left, right and
     * bottom.
     */
    public ThemePlugin applyCompoundDrawables(Context context, TextView textView, int leftId, int topId, int rightId, int bottomId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
                leftId > 0 ? ThemeUtils.getDrawableResourceId(context, theme, leftId) : 0,
                topId > 0 ? ThemeUtils.getDrawableResourceId(context, theme, topId) : 0,
                rightId > 0 ? ThemeUtils.getDrawableResourceId(context, theme, rightId) : 0,
                bottomId > 0 ? ThemeUtils.getDrawableResourceId(context, theme, bottomId) : 0
        );
        return this;
    }

    /**
     * DAY has an empty suffix and NIGHT has "_night". appendSuffix turns a name such as "icon"
     * into "icon_night" for NIGHT, and leaves it unchanged for DAY. hasSuffix is false for DAY,
     * which makes ThemeUtils return day ids as given.
     */
    public enum THEME {
        DAY, NIGHT("_night");
        String suffix;

        THEME() {
            this.suffix = ""; // 默认无后缀
        }

        THEME(String suffix) {
            this.suffix = suffix;
        }

        public String appendSuffix(String dayResourceName) {
            return dayResourceName + suffix;
        }

        public boolean hasSuffix() {
            return !TextUtils.isEmpty(suffix);
        }
    }

    /**
     * Same value as getTheme.
     */
    public THEME getCurrentTheme() {
        return this.getTheme();
    }

    public THEME getTheme() {
        return theme;
    }

    /**
     * Stores the new theme and persists it at once; it does not re-theme any views on screen.
     */
    public void setTheme(THEME theme) {
        this.theme = theme;
        EduPrefStore.getInstance().setTheme(TikuApp.getInstance(), this.theme);
    }

    /**
     * Every construction reads the stored theme again, whether it goes through getInstance or not.
     */
    public ThemePlugin() {
        theme = EduPrefStore.getInstance().getTheme(TikuApp.getInstance());
    }
}
