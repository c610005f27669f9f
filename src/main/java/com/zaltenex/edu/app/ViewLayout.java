/*
 * Turns the screen size into pixel rectangles for each app slot. updateMetrics reads the display
 * metrics, caches them in public static fields and derives portrait and landscape positions;
 * computeLayout then picks a rectangle from those fields by orientation, slot and position count.
 * Until updateMetrics has run every field is zero, so every computed rectangle is zero-sized.
 */
package com.zaltenex.edu.app;

import com.zaltenex.liveclass.app.AppSlot;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * 应用布局
 */
public class ViewLayout {
  public static int screenShortSide;
  public static int screenLongSide;
  public static int portraitMainHeight;
  public static int portraitRemainingHeight;
  public static int portraitSideWidth;
  public static int portraitSideHeight;
  public static int portraitSideLeft;
  public static int portraitSecondTop;
  public static int portraitThirdLeft;
  public static int portraitThirdTop;
  public static int landscapeWidth;
  public static int landscapeHeight;
  public static int landscapeMainWidth;
  public static int landscapeMainReserve;
  public static int landscapeSlotWidth;
  public static int slotHeight;
  public static int slotGap;

  public static void updateMetrics(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Short and long sides rather than width and height keep the cache unchanged on rotation;
    // values are recomputed only when the pixel size itself changes.
    int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
    int longSide = Math.max(dm.widthPixels, dm.heightPixels);
    if ((shortSide == screenShortSide) &&
        (longSide == screenLongSide)) {
      return;
    }
    screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
    screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
    // The portrait main area is 16:9 across the short side: a short side of 1080 gives 607 (607.5
    // truncated). Side tiles are 118dp wide and three quarters as high; at density 3 that is 354
    // by 265, with left 1080 - 354 = 726 so they touch the right edge.
    portraitMainHeight = (int) (screenShortSide * 9f / 16f);
    portraitRemainingHeight = screenLongSide - portraitMainHeight;
    portraitSideWidth = dpToPx(context, 118);
    portraitSideHeight = (int) (portraitSideWidth * 3f / 4f);
    portraitSideLeft = screenShortSide - portraitSideWidth;
    int tabBarHeight = getDimenPx(context, R.dimen.lc_portrait_tabbar_height);
    portraitSecondTop = portraitMainHeight + tabBarHeight;
    portraitThirdLeft = portraitSideLeft;
    // The third tile sits below the second with a 5dp gap.
    portraitThirdTop = portraitSecondTop + portraitSideHeight + dpToPx(context, 5);

    landscapeWidth = screenLongSide;
    landscapeHeight = screenShortSide;
    landscapeMainReserve = dpToPx(context, 172);
    // The landscape main area leaves 172dp on the right for side tiles, which are 150dp wide.
    landscapeMainWidth = (int) (landscapeWidth - landscapeMainReserve);
    landscapeSlotWidth = dpToPx(context, 150);
    slotHeight = dpToPx(context, 113);
    slotGap = dpToPx(context, 13);
  }

  public static AppLayout computeLayout(ScreenOrientation orientation, AppSlot slot, int slots) {
    // FixedMain同Main位置规划一致
    if (slot == AppSlot.FixedMain) {
      slot = AppSlot.Main;
    }
    if (orientation == ScreenOrientation.Portrait) {
      if (slot == AppSlot.Main) {
        return new AppLayout(screenShortSide, portraitMainHeight, 0, 0);
      } else if (slot == AppSlot.Second) {
        return new AppLayout(portraitSideWidth, portraitSideHeight, portraitSecondTop, portraitSideLeft);
      } else if (slot == AppSlot.Third) {
        // With two positions the Third slot takes the Second slot's place.
        if (slots == 2) {
          return new AppLayout(portraitSideWidth, portraitSideHeight, portraitSecondTop, portraitSideLeft);
        } else {
          return new AppLayout(portraitSideWidth, portraitSideHeight, portraitThirdTop, portraitThirdLeft);
        }
      }
    }
    if (orientation == ScreenOrientation.Landscape) {
      if (slot == AppSlot.Main) {
        // With a single position Main fills the whole landscape screen.
        if (slots == 1) {
          return new AppLayout(landscapeWidth, landscapeHeight, 0, 0);
        } else {
          return new AppLayout(landscapeMainWidth, landscapeHeight, 0, 0);
        }
      }
      // Side tiles are right-aligned. With three positions Second and Third straddle the centre,
      // split by slotGap: at a short side of 1080 and density 3, slotHeight is 339 and slotGap 39,
      // so Second's top is 540 - 19 - 339 = 182 and Third's is 540 + 19 = 559.
      int left = landscapeWidth - landscapeSlotWidth;
      if (slot == AppSlot.Second) {
        if (slots == 2) {
          return new AppLayout(landscapeSlotWidth, slotHeight, (landscapeHeight - slotHeight) / 2, left);
        } else if (slots == 3) {
          return new AppLayout(landscapeSlotWidth, slotHeight, landscapeHeight / 2 - slotGap / 2 - slotHeight, left);
        }
        // For counts other than 2 or 3 the tile keeps its vertical spot but its left edge is at
        // landscapeWidth, the screen's right edge.
        return new AppLayout(landscapeSlotWidth, slotHeight, landscapeHeight / 2 - slotGap / 2 - slotHeight, landscapeWidth);
      } else if (slot == AppSlot.Third) {
        if (slots == 3) {
          return new AppLayout(landscapeSlotWidth, slotHeight, landscapeHeight / 2 + slotGap / 2, left);
        }
        else if (slots == 2) {
          return new AppLayout(landscapeSlotWidth, slotHeight, (landscapeHeight - slotHeight) / 2, left);
        } else {
          return new AppLayout(landscapeSlotWidth, slotHeight, landscapeHeight / 2 + slotGap / 2, landscapeWidth);
        }
      }
    }
    // Any other orientation, including null or None, or a slot not placed above, gets an all-zero
    // rectangle.
    return new AppLayout();
  }

  private static int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to the nearest pixel: 118dp at density 2.75 gives 324.5
    // + 0.5, which is 325.
    return (int) (dp * scale + 0.5f);
  }

  private static int getDimenPx(Context context, int resId) {
    return context.getResources().getDimensionPixelSize(resId);
  }
}
