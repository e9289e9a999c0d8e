package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

/**
 * Result of the home screen's battery-optimisation request; the result is not used.
 */
public final class HomeResultCallback implements ActivityResultCallback<ActivityResult> {
    public HomeResultCallback(ActivityHomeScreen activity) {
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
    }
}
