/*
 * Builds a NativeAdView from the native_medium_admob layout, fills its views from the loaded model
 * and swaps it into the activity's nativeContainer. The owner is stored untyped and cast to
 * ActivityClickSettings in a. Each asset view is bound only if the layout provides it, and some
 * views are hidden when the model returns null for them.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import t5.v30;

/**
 * a() casts the owner to ActivityClickSettings.
 */
public final class NativeAdLoadedCallback2 implements a5.b_2.c_2 {
    public final Object owner;

    @Override // a5.b_2.c_2
    public final void a(v30 model) {
        ActivityClickSettings activity = (ActivityClickSettings) this.owner;
        // A null context skips all of the work, leaving the container and the status views as they
        // were.
        if (activity.context != null) {
            // With a null parent the root's layout attributes are dropped on inflation, so addView
            // later gives it the container's default layout params.
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_medium_admob, (ViewGroup) null);
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.adMedia));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.adHeadline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.adBody));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.adCallToAction));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.adAppIcon));
            // A null g() sets the media view GONE instead of leaving an empty area.
            if (nativeAdView.getMediaView() != null) {
                if (model.g() != null) {
                    nativeAdView.getMediaView().setMediaContent(model.g());
                } else {
                    nativeAdView.getMediaView().setVisibility(View.GONE);
                }
            }
            if (nativeAdView.getHeadlineView() != null) {
                ((TextView) nativeAdView.getHeadlineView()).setText(model.c());
            }
            // The body and call-to-action views keep their layout text when a() or b() is null,
            // while the headline is set from c() with no null check.
            if (model.a() != null && nativeAdView.getBodyView() != null) {
                ((TextView) nativeAdView.getBodyView()).setText(model.a());
            }
            if (model.b() != null && nativeAdView.getCallToActionView() != null) {
                ((Button) nativeAdView.getCallToActionView()).setText(model.b());
            }
            if (nativeAdView.getIconView() != null) {
                // The icon is filled from model.c.b and made visible when model.c is present, and
                // set GONE otherwise.
                if (model.c != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(model.c.b);
                    nativeAdView.getIconView().setVisibility(0);
                } else {
                    nativeAdView.getIconView().setVisibility(8);
                }
            }
            // setNativeAd runs only after every asset view has been registered and filled.
            nativeAdView.setNativeAd(model);
            // removeAllViews first means only one ad stays in the container when a is called
            // again; the two status views are hidden last, once the ad is in place.
            activity.nativeContainer.removeAllViews();
            activity.nativeContainer.addView(nativeAdView);
            activity.nativeAdStatus.setVisibility(8);
            activity.nativeAdLayoutHolder.setVisibility(8);
        }
    }

    public NativeAdLoadedCallback2(Object obj) {
        this.owner = obj;
    }
}
