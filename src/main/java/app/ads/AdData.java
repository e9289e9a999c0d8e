package app.ads;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

import n4.p_2;

import t5.ca0;
import t5.xv;

public final class AdData {
    public String headline;
    public List images;
    public String body;
    public q4.c_2 icon;
    public String callToAction;
    public String advertiser;
    public Double starRating;
    public String store;
    public String price;
    public Object mediaContent;
    public Bundle extras = new Bundle();
    public boolean overrideImpression;
    public boolean overrideClick;
    public p_2 adapterResponse;

    /**
     * Every read from unifiedNativeAd.a can throw RemoteException. Each one is logged and leaves
     * only that field null, so the remaining fields are still filled.
     */
    public AdData(xv unifiedNativeAd) {
        try {
            this.headline = unifiedNativeAd.a.J();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.headline = null;
        }
        this.images = unifiedNativeAd.b;
        try {
            this.body = unifiedNativeAd.a.w();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.body = null;
        }
        this.icon = unifiedNativeAd.c;
        try {
            this.callToAction = unifiedNativeAd.a.v();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.callToAction = null;
        }
        try {
            this.advertiser = unifiedNativeAd.a.x();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.advertiser = null;
        }
        try {
            double starRating = unifiedNativeAd.a.j();
            // A rating of -1.0 is stored as null.
            this.starRating = starRating != -1.0d ? Double.valueOf(starRating) : null;
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.starRating = null;
        }
        try {
            this.store = unifiedNativeAd.a.D();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.store = null;
        }
        try {
            this.price = unifiedNativeAd.a.A();
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
            this.price = null;
        }
        try {
            r5.a_2 wrapper = unifiedNativeAd.a.y();
            this.mediaContent = wrapper != null ? r5.b_2.l0(wrapper) : null;
        } catch (RemoteException remoteException) {
            ca0.e("", remoteException);
        }
        // Always true here, so BannerListenerAdapter forwards impressions and clicks for this data
        // whenever f20.c is null.
        this.overrideImpression = true;
        this.overrideClick = true;
        try {
            // The controller goes to d only when F() is non-null. d is stored in adapterResponse
            // afterwards.
            if (unifiedNativeAd.a.F() != null) {
                unifiedNativeAd.d.a(unifiedNativeAd.a.F());
            }
        } catch (RemoteException remoteException) {
            ca0.e("Exception occurred while getting video controller", remoteException);
        }
        this.adapterResponse = unifiedNativeAd.d;
    }
}
