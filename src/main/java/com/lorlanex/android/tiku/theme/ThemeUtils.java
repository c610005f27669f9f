/*
 * Maps day resource ids to their themed variants by name. It takes the full resource name, appends
 * the theme's suffix and looks the result up again in the app package. That happens only when the
 * theme has a suffix and the context implements IThemable with theming turned on. Otherwise the
 * original id is returned, so DAY always uses resources unchanged. applyThemeToView walks a view
 * tree depth-first and calls applyTheme on every IThemable view, behind the same context check.
 */
package com.lorlanex.android.tiku.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName: ThemeUtils
 * @Description: 主题工具类
 **/
public class ThemeUtils {

    /**
     * 应用主题到dialog
     */
    public static void applyThemeToDialog(Context context, Dialog dialog) {
        // The decor view is the root of the dialog window, so the whole dialog tree is walked.
        applyThemeToView(context, dialog.getWindow().getDecorView());
    }

    /**
     * 获取颜色对应的id
     *
     * @param defaultColorId 默认颜色id
     */
    public static int getColorResourceId(Context context, ThemePlugin.THEME theme, int defaultColorId) {
        return resolveResourceId(context, theme, "color", defaultColorId);
    }

    /**
     * 获取drawable对应的id
     *
     * @param defaultDrawableId 默认drawable id
     */
    public static int getDrawableResourceId(Context context, ThemePlugin.THEME theme, int defaultDrawableId) {
        return resolveResourceId(context, theme, "drawable", defaultDrawableId);
    }

    /**
     * 获取颜色对应的ColorStateList
     *
     * @param defaultColorId 默认颜色id
     */
    public static ColorStateList getColorStateList(Context context, ThemePlugin.THEME theme, int defaultColorId) {
        return context.getResources().getColorStateList(getColorResourceId(context, theme, defaultColorId));
    }

    /**
     * 获取主题对应的drawable
     *
     * @param defaultDrawableId 默认drawable id
     */
    public static Drawable getDrawable(Context context, ThemePlugin.THEME theme, int defaultDrawableId) {
        return context.getResources().getDrawable(getDrawableResourceId(context, theme, defaultDrawableId));
    }

    /**
     * 应用主题到view
     */
    public static void applyThemeToView(Context context, View view) {
        // The check is on the context, not the view: if the context is not an enabled IThemable,
        // nothing in the tree is themed.
        if (!isThemeEnabledFor(context)) return;
        if (view instanceof IThemable) {
            ((IThemable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Recursion reaches nested groups, so IThemable views at any depth get applyTheme.
                applyThemeToView(context, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * 是否主题功能可用
     *
     * @return 主题功能可用条件：
     * 1.实现了IThemable接口 并且 2.该接口方法的返回值为true
     */
    public static boolean isThemeEnabledFor(Object o) {
        return o instanceof IThemable && ((IThemable) o).isThemeEnable();
    }

    /**
     * 获取mipmap图标
     */
    public static int getMipmapResourceId(Context context, int defaultIconId) {
        // Uses the singleton's current theme and looks the themed icon up under the type
        // "mipmap-xhdpi".
        return resolveResourceId(context, ThemePlugin.getInstance().getCurrentTheme(), "mipmap-xhdpi",
                defaultIconId);
    }

    /**
     * 获取主题对应的资源ID
     *
     * @param defaultResourceId 默认资源ID
     * @return 夜间模式返回夜间模式的资源ID，否则原样返回 defaultResourceId
     */
    private static int resolveResourceId(Context context, ThemePlugin.THEME theme, String type, int defaultResourceId) {
        // getResourceName gives the fully qualified "package:type/entry" form, so the suffix lands
        // on the entry name, as in "…:drawable/icon" to "…:drawable/icon_night". getIdentifier
        // returns 0 when no resource with that name exists.
        if (theme.hasSuffix() && isThemeEnabledFor(context)) {
            String themeResourceName = getThemedResourceName(theme, context.getResources().getResourceName(defaultResourceId));
            return context.getResources().getIdentifier(themeResourceName, type, context.getPackageName());
        } else {
            return defaultResourceId;
        }
    }

    public static String getThemedResourceName(ThemePlugin.THEME theme, String name) {
        return theme.appendSuffix(name);
    }
}
