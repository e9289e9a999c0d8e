/*
 * Fills the help screen's ad slot with a native ad, or forwards a finished Task into a
 * TaskCompletionSource, depending on which host it was built with. The only shared state is host,
 * which a() casts to ActivityAppHelp and then() casts to TaskCompletionSource. The caller must
 * therefore pass the host type that matches the method it will trigger, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityAppHelp;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import t5.v30;

public final class AppHelpAdCallback implements a5.b_2.c_2, Continuation {
    public final Object host;

    public AppHelpAdCallback(Object obj) {
        host = obj;
    }

    // Fills a native ad view and shows it in place of the help screen's ad placeholders
    @Override
    public final void a(v30 nativeAd) {
        ActivityAppHelp activity = (ActivityAppHelp) this.host;
        if (activity.activity != null) {
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_help_admob, null);
            adView.setHeadlineView(adView.findViewById(R.id.adHeadline));
            adView.setBodyView(adView.findViewById(R.id.adBody));
            adView.setCallToActionView(adView.findViewById(R.id.adCallToAction));
            adView.setIconView(adView.findViewById(R.id.adAppIcon));
            if (adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
            }
            // A null value skips the body and the call-to-action, leaving the layout's own text
            // there; the headline is set without this check.
            if (nativeAd.a() != null && adView.getBodyView() != null) {
                ((TextView) adView.getBodyView()).setText(nativeAd.a());
            }
            if (nativeAd.b() != null && adView.getCallToActionView() != null) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.b());
            }
            if (adView.getIconView() != null) {
                // Without an image in c the icon is hidden with GONE (8); otherwise it is shown
                // with VISIBLE (0).
                if (nativeAd.c != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.c.b);
                    adView.getIconView().setVisibility(0);
                } else {
                    adView.getIconView().setVisibility(8);
                }
            }
            adView.setNativeAd(nativeAd);
            // Clearing first keeps one ad view in the container, so a later ad replaces the
            // earlier one instead of stacking.
            activity.nativeAdContainer.removeAllViews();
            activity.nativeAdContainer.addView(adView);
            activity.nativeAdHint.setVisibility(8);
            activity.facebookAdLayout.setVisibility(8);
        }
    }

    // Passes the task's result or exception on to the completion source
    @Override
    public final Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.host;
        if (task.isSuccessful()) {
            // The try variant returns false instead of throwing if the source is already complete.
            completionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with no exception throws NullPointerException here instead of failing
            // the source with null.
            Objects.requireNonNull(exception);
            completionSource.trySetException(exception);
        }
        return null;
    }
}
