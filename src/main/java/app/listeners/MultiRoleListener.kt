package app.listeners

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.VideoLinkOpener
import app.listeners.WildcardUrlListTypeToken
import a5.b_2
import listeners.DragCallback as Callback
import com.ixdemex.autotapper.meltatec.R
import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import t5.v30
import ui.lists.InstructionsAdapter
import com.google.gson.GsonBuilder

/**
 * One listener serves several callback roles; each override casts owner to a different type, so
 * owner must match whichever callback is invoked or the cast throws ClassCastException.
 */
class MultiRoleListener(
    @JvmField
    val owner: Any,
) :
    OnCompleteListener<Void>,
    b_2.c_2,
    Callback {

    override fun a(nativeAd: v30) {
        val activi = (owner as ActivityInstructions)
        // Inflated without a parent; it is attached to frameNative below.
        val unifiedNativeAdView = activi.layoutInflater.inflate(R.layout.native_target_admob, null) as NativeAdView

        unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.adHeadline)
        unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.adBody)
        unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.adCallToAction)
        unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.adAppIcon)

        if (unifiedNativeAdView.headlineView != null)
            (unifiedNativeAdView.headlineView as TextView).text = nativeAd.c()

        if (nativeAd.a() != null && unifiedNativeAdView.bodyView != null)
            (unifiedNativeAdView.bodyView as TextView).text = nativeAd.a()

        if (nativeAd.b() != null && unifiedNativeAdView.callToActionView != null)
            (unifiedNativeAdView.callToActionView as Button).text = nativeAd.b()

        //icon
        if (unifiedNativeAdView.iconView != null) {
            // The icon slot is hidden rather than left empty when the ad has no icon.
            if (nativeAd.c != null) {
                (unifiedNativeAdView.iconView as ImageView).setImageDrawable(nativeAd.c?.b)
                unifiedNativeAdView.iconView?.visibility = View.VISIBLE
            } else {
                unifiedNativeAdView.iconView?.visibility = View.GONE

            }

        }

        // Called after the asset views are assigned, so the ad is bound to them.
        unifiedNativeAdView.setNativeAd(nativeAd)

        // Clearing first makes a repeated load replace the previous ad instead of stacking it.
        activi.frameNative.removeAllViews();
        activi.frameNative.addView(unifiedNativeAdView);
        activi.tvNative.setVisibility(View.GONE);
        activi.nativeAdLayoutFacebook.setVisibility(View.GONE);

    }

    override  fun onComplete(task: Task<Void>) {
        val activi = owner as ActivityInstructions;
        val parser = GsonBuilder()
        val gson = parser.create()
        val list: List<String>? = gson.fromJson(
            activi.config?.c(
                "urls"
            ), WildcardUrlListTypeToken().type
        )
        // On a null list nothing changes, so the no-data text stays visible.
        if (list != null) {
            activi.rvInstructions.layoutManager = LinearLayoutManager(activi)
            val iadapter =
                InstructionsAdapter(
                    activi,
                    list,
                    VideoLinkOpener(activi)
                )
            activi.rvInstructions.adapter = iadapter
            activi.findViewById<AppCompatTextView>(R.id.tvNoData).visibility = View.GONE
            activi.rvInstructions.visibility = View.VISIBLE
        }
    }




}
