/*
 * Runs Robolectric checks that the Entry application shows its toast only for a focused, unpaused
 * GodotApp activity, and only once. One test steps through the cases in order: plain activities, a
 * late-focused game and a paused game must show nothing. Then a focused game must show the toast
 * and log a warning before "ready". Each step advances the main looper clock with idle.
 */
package org.lorvolin.sonicrings;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import com.syvora.game.GodotApp;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
  // Entry's state is static and kept for the whole run, so one test walks the jobs in order.
  @Test
  public void toastsOnceWhenTheGameActivityIsReady() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof Entry);
    // A plain Activity gaining focus must not count as the game being ready.
    buildActivity(Activity.class).setup().windowFocusChanged(true);
    idle(1000);
    ActivityController<GodotApp> unfocused = buildActivity(GodotApp.class).setup();
    idle(6000);
    // This game activity gains focus only after 6000 ms of idling.
    unfocused.windowFocusChanged(true);
    idle(1000);
    // Pausing right after focus must leave no toast.
    buildActivity(GodotApp.class).setup().windowFocusChanged(true).pause();
    idle(1000);
    assertEquals(0, ShadowToast.shownToastCount());

    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
        .setDefaultNetworkActive(false);
    ActivityController<GodotApp> game = buildActivity(GodotApp.class).setup().windowFocusChanged(true);
    unfocused.pause();
    idle(700);
    // 700 ms after the focused game starts, the toast is expected.
    assertEquals("DEMOSITE.EXAMPLE", ShadowToast.getTextOfLatestToast());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AV-SONICRINGS");
    assertEquals(Log.WARN, logs.get(0).type);
    assertEquals("Update check unavailable", logs.get(0).msg);
    assertEquals("ready", logs.get(1).msg);

    // A pause and resume of the same activity must not raise the toast count above 1.
    game.pause().resume();
    idle(1000);
    assertEquals(1, ShadowToast.shownToastCount());
  }

  /**
   * Advances the main looper's clock by millis, running tasks that come due within it.
   */
  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
