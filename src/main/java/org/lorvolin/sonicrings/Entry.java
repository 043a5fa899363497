/*
 * Watches activity lifecycle events and, once per process, shows a long toast over the activity
 * named com.syvora.game.GodotApp after it resumes and gains window focus. A static weak reference
 * to that activity is shared state: resume sets it, while pause, stop and destroy clear it, and
 * the delayed task checks it before showing anything.
 */
package org.lorvolin.sonicrings;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import io.avm.r7.s;

import java.lang.ref.WeakReference;

public final class Entry extends Application implements Application.ActivityLifecycleCallbacks {
  private static WeakReference<Activity> current = new WeakReference<Activity>(null);
  private static boolean shown;
  private static boolean registered;

  public void onCreate() {
    super.onCreate();
    install(this);
  }

  public static void install(Application app) {
    // The static flag makes repeat calls, such as the one from onCreate, register only one
    // callback instance.
    if (registered) return;
    app.registerActivityLifecycleCallbacks(new Entry());
    registered = true;
  }

  public void onActivityCreated(Activity activity, Bundle state) {}
  public void onActivityStarted(Activity activity) {}

  public void onActivityResumed(Activity activity) {
    if (!activity.getClass().getName().equals("com.syvora.game.GodotApp")) return;
    current = new WeakReference<Activity>(activity);
    try {
      // A RuntimeException here is only logged, so the toast is still scheduled.
      s.g(activity);
    } catch (RuntimeException error) {
      Log.w("AV-SONICRINGS", "Update check unavailable", error);
    }
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      int retries;
      public void run() {
        // The identity check drops stale tasks: after a pause or a newer resume, this run does
        // nothing.
        if (shown || current.get() != activity || activity.isFinishing() || activity.isDestroyed()) return;
        // Wait for window focus, giving up silently after 20 retries.
        if (!activity.hasWindowFocus()) {
          // The counter allows 20 reposts, so a toast can appear at most about 700 + 20 × 250 =
          // 5700 ms after resume.
          if (retries++ < 20) {
            handler.postDelayed(this, 250L);
          }
          return;
        }
        Toast.makeText(activity, "DEMOSITE.EXAMPLE", Toast.LENGTH_LONG).show();
        shown = true;
        Log.i("AV-SONICRINGS", "ready");
      }
    }, 700L);
  }

  private void forget(Activity activity) {
    // Only the tracked instance is cleared, so pausing an older activity leaves a newer one in
    // place.
    if (current.get() == activity) current = new WeakReference<Activity>(null);
  }

  public void onActivityPaused(Activity activity) { forget(activity); }
  public void onActivityStopped(Activity activity) { forget(activity); }
  public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
  public void onActivityDestroyed(Activity activity) { forget(activity); }
}
