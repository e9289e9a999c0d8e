/*
 * When a task completes, reads the "urls" string from the store, parses it with Gson as a list of
 * VideoLink and opens the last entry's url with an ACTION_VIEW intent. The task's result is not
 * consulted, so the link opens whenever parsing yields a non-empty list.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import models.VideoLink;
import s8.b_2;
import com.google.gson.GsonBuilder;

public final class YoutubeLinkListener implements OnCompleteListener<Boolean> {
    public final ActivityHomeScreen homeScreen;

    public final b_2 store;

    public YoutubeLinkListener(ActivityHomeScreen homeScreen, b_2 store) {
        this.homeScreen = homeScreen;
        this.store = store;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // The "urls" entry is parsed as a JSON list of VideoLink. If it parses to null or to an
        // empty list, nothing happens.
        List<VideoLink> urls = (List<VideoLink>) new GsonBuilder().create().fromJson(store.c("urls"), new UrlListTypeToken().getType());
        if (urls != null && !urls.isEmpty()) {
            // The last element is used, so for a list of three links the third one opens.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(urls.size() - 1).url));
            try {
                // When no app can handle the link, resolveActivity returns null and nothing opens,
                // with no toast. The toast appears only if resolving or starting throws.
                if (browserIntent.resolveActivity(homeScreen.getPackageManager()) != null) {
                    homeScreen.startActivity(browserIntent);
                }
            } catch (Exception e) {
                Toast.makeText(ActivityHomeScreen.activeInstance, "Please check if you have youtube app installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
