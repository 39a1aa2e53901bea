/*
 * Static helpers around the DirectTap library: one configures and starts it for an activity, and
 * the others show or dismiss its icon overlay or show its finish screen.
 */
package com.landedor.matches.ads;

import android.app.Activity;

import com.directtap.DirectTap;

public class DirectTapTools
{
  public static void prepareDirectTap(Activity activity)
  {
    new DirectTap.Starter(activity, "YOUR_DIRECTTAP_APP_ID").setFullScreenOrientation(2).setIconPosition(80).setIconNumber(5).setIconSize(50).start();
  }
  
  public static void showOverlay(Activity activity)
  {
    new DirectTap.Icon(activity).showOverlay();
  }
  
  /**
   * Needs no activity, because dismissal goes through a static call on the Icon class rather than
   * an instance.
   */
  public static void hideOverlay()
  {
    DirectTap.Icon.dismissOverlay();
  }
  
  public static void showFinishScreen(Activity activity)
  {
    new DirectTap.FinishScreen(activity).show();
  }
}
