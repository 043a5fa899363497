// Stand-in for the update-check library io.avm.r7: no update server is reached here.
package io.avm.r7;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.util.Log;

public final class s {
  public static void g(Activity activity) {
    if (activity.getSystemService(ConnectivityManager.class).getActiveNetwork() == null) {
      throw new IllegalStateException("No network");
    }
    Log.i("r7", "No update for " + activity.getPackageName());
  }
}
