/*
 * Computes pixel sizes for every pane position from the display metrics and returns an AppLayout
 * for a given orientation, slot and shown count. updateSizes fills the static fields and has to
 * run before getLayout; otherwise getLayout builds layouts from zeros. Each AppLayout is built
 * from a width, a height, then a y offset and an x offset.
 */
package com.zaltenex.liveclass.app;

import com.zaltenex.edu.app.AppLayout;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.R;

public class ViewLayout {
    public static int shortSide;
    public static int longSide;
    public static int portraitVideoHeight;
    public static int portraitBelowVideoHeight;
    public static int smallWidth;
    public static int smallHeight;
    public static int sideSlotX;
    public static int sideSlotY;
    public static int thirdSlotX;
    public static int thirdSlotY;
    public static int landscapeWidth;
    public static int landscapeHeight;
    public static int landscapeMainWidth;
    public static int sideBarWidth;
    public static int slotWidth;
    public static int slotHeight;
    public static int slotGap;

    public static void updateSizes(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int newShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int newLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);

        // Only the two pixel sides are compared, so the dp-derived sizes are recomputed only when
        // one side changes. The first call always computes them unless the display reports 0 by 0.
        if (newShortSide == shortSide && newLongSide == longSide) {
            return;
        }

        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        longSide = Math.max(metrics.widthPixels, metrics.heightPixels);

        // The main video is 16:9 across the short side; for example, 1080 px gives 607 after
        // truncating 607.5.
        portraitVideoHeight = (int) (shortSide * 9.0f / 16.0f);
        portraitBelowVideoHeight = (longSide - portraitVideoHeight);
        smallWidth = dpToPx(context, 118);
        smallHeight = (int) (smallWidth * 3.0f / 4.0f);
        // Side slots sit flush with the right edge, below the video and the tab bar, and Third
        // sits 5 dp below Second.
        sideSlotX = shortSide - smallWidth;
        sideSlotY = portraitVideoHeight + dimenToPx(context, R.dimen.lc_portrait_tabbar_height);
        thirdSlotX = sideSlotX;
        thirdSlotY = sideSlotY + smallHeight + dpToPx(context, 5);

        landscapeWidth = longSide;
        landscapeHeight = shortSide;
        sideBarWidth = dpToPx(context, 172);
        // With two or more apps, the main pane leaves a 172 dp bar on the right for the side
        // slots.
        landscapeMainWidth = landscapeWidth - sideBarWidth;
        slotWidth = dpToPx(context, 150);
        slotHeight = dpToPx(context, 113);
        slotGap = dpToPx(context, 13);
    }

    public static AppLayout getLayout(ScreenOrientation orientation, AppSlot appSlot, int appsCount) {
        // FixedMain is laid out exactly like Main.
        if (appSlot == AppSlot.FixedMain) {
            appSlot = AppSlot.Main;
        }

        if (orientation == ScreenOrientation.Portrait) {
            if (appSlot == AppSlot.Main) {
                return new AppLayout(shortSide, portraitVideoHeight, 0, 0);
            } else if (appSlot == AppSlot.Second) {
                return new AppLayout(smallWidth, smallHeight, sideSlotY, sideSlotX);
            } else if (appSlot == AppSlot.Third) {
                return new AppLayout(smallWidth, smallHeight, thirdSlotY, thirdSlotX);
            }
        }
        if (orientation == ScreenOrientation.Landscape) {
            if (appSlot == AppSlot.Main) {
                if (appsCount == 1) {
                    return new AppLayout(landscapeWidth, landscapeHeight, 0, 0);
                }
                return new AppLayout(landscapeMainWidth, landscapeHeight, 0, 0);
            }

            // Side slots are flush with the right edge; with too few apps they move to x =
            // landscapeWidth, just past that edge.
            int sideLeft = landscapeWidth - slotWidth;

            // With three apps, Second and Third straddle the vertical middle with half a gap on
            // each side. At a height of 1080, a slotHeight of 339 and a slotGap of 39, slotGap / 2
            // is 19, so Second's top is 540 - 19 - 339 = 182 and Third's is 540 + 19 = 559.
            if (appSlot == AppSlot.Second) {
                if (appsCount == 2) {
                    // 垂直居中
                    return new AppLayout(slotWidth, slotHeight, (landscapeHeight - slotHeight) / 2, sideLeft);
                } else if (appsCount == 3) {
                    // 对称显示在右侧边栏
                    return new AppLayout(slotWidth, slotHeight, landscapeHeight / 2 - slotGap / 2 - slotHeight, sideLeft);
                } else {
                    // 对称显示在屏幕右边，屏幕外侧
                    return new AppLayout(slotWidth, slotHeight, landscapeHeight / 2 - slotGap / 2 - slotHeight, landscapeWidth);
                }
            } else if (appSlot == AppSlot.Third) {
                if (appsCount == 3) {
                    // 对称显示在右侧边栏
                    return new AppLayout(slotWidth, slotHeight, landscapeHeight / 2 + slotGap / 2, sideLeft);
                } else {
                    // 对称显示在屏幕右边，屏幕外侧
                    return new AppLayout(slotWidth, slotHeight, landscapeHeight / 2 + slotGap / 2, landscapeWidth);
                }
            }
        }
        // Any orientation other than Portrait or Landscape, including null, and slot None fall
        // through to an empty AppLayout.
        return new AppLayout();
    }

    private static int dimenToPx(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 118 dp at density
        // 2.75 is 324.5, which becomes 325.
        return (int)(dp * density + 0.5f);
    }
}
