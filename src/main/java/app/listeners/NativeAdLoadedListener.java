/*
 * Receives a loaded native ad and inflates the native ad layout. It binds the ad's headline, body,
 * call-to-action text and icon into the matching views, then places the view in the permissions
 * activity's ad frame. The new ad replaces whatever the frame held, and the label and Facebook
 * native layout are hidden so that only this ad shows. Nothing happens when the activity's
 * activity reference is null.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;
import com.google.android.gms.ads.nativead.NativeAdView;

import a5.b_2;
import t5.v30;

public final class NativeAdLoadedListener implements b_2.c_2 {
    public final ActivityTakePermissions activity;

    public NativeAdLoadedListener(ActivityTakePermissions activity) {
        this.activity = activity;
    }

    @Override
    public final void a(v30 nativeAd) {
        if (activity.activity != null) {
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_saved_admob, null);
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.adHeadline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.adBody));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.adCallToAction));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.adAppIcon));
            // Each view is checked because findViewById returns null when the layout lacks the id.
            // Headline text is set even if the ad gives null, while body and call-to-action are
            // skipped when null.
            if (nativeAdView.getHeadlineView() != null) {
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.c());
            }
            if (nativeAd.a() != null && nativeAdView.getBodyView() != null) {
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.a());
            }
            if (nativeAd.b() != null && nativeAdView.getCallToActionView() != null) {
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.b());
            }
            // With no icon image, the icon view is set GONE rather than left as an empty slot.
            if (nativeAdView.getIconView() != null) {
                if (nativeAd.c != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.c.b);
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                } else {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                }
            }
            // The ad is attached only after all asset views are registered and filled.
            nativeAdView.setNativeAd(nativeAd);
            // Clearing the frame first means repeated loads leave a single ad view rather than a
            // stack.
            activity.nativeAdFrame.removeAllViews();
            activity.nativeAdFrame.addView(nativeAdView);
            activity.nativeAdLabel.setVisibility(View.GONE);
            activity.facebookNativeLayout.setVisibility(View.GONE);
        }
    }
}
