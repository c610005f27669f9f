/*
 * Holds one process-wide screen orientation in a static field, starting as Landscape until
 * setOrientation is called. isPortrait and isLandscape each check for a single value.
 */
package com.zaltenex.liveclass.component.viewstate;

import com.zaltenex.ghost.model.ScreenOrientation;

public class Orientation {

  private static ScreenOrientation orientation = ScreenOrientation.Landscape;

  public static void setOrientation(ScreenOrientation o) {
    orientation = o;
  }

  public static ScreenOrientation getOrientation() {
    return orientation;
  }

  public static boolean isPortrait() {
    return orientation == ScreenOrientation.Portrait;
  }

  public static boolean isLandscape() {
    return orientation == ScreenOrientation.Landscape;
  }

}
