/*
 * When a native ad arrives, this builds a native ad view from a layout and fills it in, then shows
 * it in the activity's native ad frame. The headline, body, call-to-action and icon child views
 * are registered on the ad view first. Each one is then filled only if it exists in the layout,
 * and body and call-to-action are also skipped when their text is null. The ad is bound after the
 * views are populated. Finally the frame's old contents are replaced and the placeholder text and
 * the other native ad layout are hidden.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy
import com.google.android.gms.ads.nativead.NativeAdView
import a5.b_2
import t5.v30

class NativeAdLoadedCallback3(val activity: ActivityPrivacyPolicy) : b_2.c_2 {
    override fun a(nativeAd: v30) {
        // Inflated with no parent because it is attached to `frameNative` further down.
        val adView: NativeAdView = activity.layoutInflater.inflate(
            R.layout.native_target_admob,
            null
        ) as NativeAdView
        adView.setHeadlineView(adView.findViewById(R.id.adHeadline))
        adView.setBodyView(adView.findViewById(R.id.adBody))
        adView.setCallToActionView(adView.findViewById(R.id.adCallToAction))
        adView.setIconView(adView.findViewById(R.id.adAppIcon))

        if (adView.headlineView != null) {
            (adView.headlineView as TextView).text = nativeAd.c()
        }

        if (nativeAd.a() != null && adView.bodyView != null) {
            (adView.bodyView as TextView).text = nativeAd.a()
        }

        if (nativeAd.b() != null && adView.callToActionView != null) {
            (adView.callToActionView as Button).text = nativeAd.b()
        }

        if (adView.iconView != null) {
            // The icon is shown only when the ad supplies `c`, and is otherwise set to GONE so it
            // takes no space.
            if (nativeAd.c != null) {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.c?.b
                )
                adView.iconView?.visibility = View.VISIBLE
            } else {
                adView.iconView?.visibility = View.GONE
            }
        }
        adView.setNativeAd(nativeAd)
        // Clearing first keeps only one ad view in the frame when a later ad replaces an earlier
        // one.
        activity.frameNative.removeAllViews()
        activity.frameNative.addView(adView)
        activity.tvNative.visibility = View.GONE
        activity.nativeAdLayoutFacebook.visibility = View.GONE
    }
}
