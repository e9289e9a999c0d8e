/*
 * Builds the large native ad view once an ad has loaded and places it on the home screen. The
 * callback inflates native_large_admob and registers its media, headline, body, call-to-action and
 * icon views with the NativeAdView. It fills each view from the loaded v30 model, binds the model
 * and swaps the result into nativeAdFrame. Views for missing content are hidden or left unchanged.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import t5.v30;

/**
 * a() casts holder to ActivityHomeScreen.
 */
public final class NativeAdLoadedCallback implements a5.b_2.c_2 {
    public final Object holder;

    public NativeAdLoadedCallback(Object nativeAdHolder) {
        this.holder = nativeAdHolder;
    }

    @Override public final void a(v30 nativeAdModel) {
        ActivityHomeScreen activityHomeScreen = (ActivityHomeScreen) this.holder;

        // The static activeInstance is checked, not the holder; when no home screen instance is
        // set, the ad is dropped without touching any view.
        if (ActivityHomeScreen.activeInstance == null) {
            return;
        }

        NativeAdView nativeAdView = (NativeAdView) activityHomeScreen.getLayoutInflater().inflate(R.layout.native_large_admob, null);
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.adMedia));


        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.adHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.adBody));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.adCallToAction));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.adAppIcon));


        // When g() gives no media content, the media view is hidden rather than left empty.
        if (nativeAdView.getMediaView() != null) {
            if (nativeAdModel.g() != null)
                nativeAdView.getMediaView().setMediaContent(nativeAdModel.g());
            else
                nativeAdView.getMediaView().setVisibility(View.GONE);
        }
        if (nativeAdView.getHeadlineView() != null) {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAdModel.c());
        }

        // Body and call-to-action text are set only when both the text and the view exist;
        // otherwise the layout's own text stays.
        if (nativeAdModel.a() != null && nativeAdView.getBodyView() != null) {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAdModel.a());
        }

        if (nativeAdModel.b() != null && nativeAdView.getCallToActionView() != null) {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAdModel.b());
        }

        if (nativeAdView.getIconView() != null) {
            // The icon view is shown with the drawable from the model's c field, or hidden when
            // that field is null.
            if (nativeAdModel.c != null) {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdModel.c.b);
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            } else {
                nativeAdView.getIconView().setVisibility(View.GONE);
            }
        }

        // The model is bound only after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAdModel);

        // Clearing the frame first means a second load replaces the earlier ad view instead of
        // adding another.
        activityHomeScreen.nativeAdFrame.removeAllViews();
        activityHomeScreen.nativeAdFrame.addView(nativeAdView);
        activityHomeScreen.nativeAdPlaceholder.setVisibility(View.GONE);
        activityHomeScreen.facebookAdLayout.setVisibility(View.GONE);
    }
}
