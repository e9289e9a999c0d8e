/*
 * On click, asks PowerManager whether this package is already exempt from battery optimizations.
 * Only if it is not, it launches the system request screen through the activity's
 * permissionLauncher, so the outcome goes to the callback that launcher was registered with.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
    public final ActivityHomeScreen activity;

    @Override
    public final void onClick(View view) {
        ActivityHomeScreen activity = this.activity;
        ActivityHomeScreen instance = ActivityHomeScreen.activeInstance;
        if (!((PowerManager) activity.getSystemService("power")).isIgnoringBatteryOptimizations(ActivityHomeScreen.activeInstance.getPackageName())) {
            Intent intent = new Intent();
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The request action needs a package: URI naming this app, built here from
            // getPackageName.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.permissionLauncher.launch(intent);
        }
    }

    public BatteryOptimizationClickListener(ActivityHomeScreen activity) {
        this.activity = activity;
    }
}
