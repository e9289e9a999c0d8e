/*
 * Once the task completes, whatever its result, opens the last saved video link. The JSON list
 * stored under "urls" is parsed into VideoLink objects through UrlListType, and the final entry's
 * url goes into an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import models.VideoLink;

public final class YoutubeOpenListener implements OnCompleteListener<Boolean> {
    public final ActivityTakePermissions activity;
    public final s8.b_2 storage;

    public YoutubeOpenListener(ActivityTakePermissions activityTakePermissions, s8.b_2 storage) {
        this.activity = activityTakePermissions;
        this.storage = storage;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        String json = this.storage.c("urls");
        List url = (List) new com.google.gson.GsonBuilder().create().fromJson(json, new UrlListType().getType());
        // A null or empty parse result returns early.
        if (url == null || url.isEmpty()) {
            return;
        }

        // Only the last element is used; with three saved links, index 2 is the one opened.
        VideoLink videoLink = (VideoLink) url.get(url.size() - 1);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(videoLink.url));

        try {
            // When no app can handle the intent, nothing happens; the toast shows only if
            // resolving or starting the activity throws.
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(this.activity.activity, "Please check if you have youtube app installed", Toast.LENGTH_SHORT).show();
        }
    }
}
