package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import n4.j_2;

import q4.g_2;

import t5.ca0;
import t5.f20;

import x4.l_2;

/**
 * Every callback casts listener to f20, so any other l_2 implementation throws a
 * ClassCastException.
 */
public final class BannerListenerAdapter extends n4.b_2 implements g_2.a_2, q4.e_2.b_2, q4.e_2.a_2 {
    public final AbstractAdViewAdapter adapter;
    public final l_2 listener;

    public BannerListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, l_2 listener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = listener;
    }

    /**
     * Forwards the close to a.u(). A RemoteException is logged, not rethrown.
     */
    @Override
    public final void d() {
        f20 adapterListener = (f20) this.listener;
        l5.l_2.d("#008 Must be called on the main UI thread.");
        ca0.b("Adapter called onAdClosed.");
        try {
            adapterListener.a.u();
        } catch (RemoteException e) {
            ca0.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void e(j_2 adError) {
        ((f20) this.listener).d(adError);
    }

    /**
     * When c is set, the impression is forwarded unconditionally, and c takes precedence over b.
     * Otherwise an AdData in b is forwarded only if its overrideImpression is true. With both
     * null, only an error is logged.
     */
    @Override
    public final void g() {
        f20 adapterListener = (f20) this.listener;
        l5.l_2.d("#008 Must be called on the main UI thread.");
        if (adapterListener.c != null || adapterListener.b != null) {
            AdData adData = adapterListener.b;
            if (adapterListener.c != null) {
                ca0.b("Adapter called onAdImpression.");
                try {
                    adapterListener.a.z();
                } catch (RemoteException e) {
                    ca0.i("#007 Could not call remote method.", e);
                }
            } else if (adData != null) {
                if (adData.overrideImpression) {
                    ca0.b("Adapter called onAdImpression.");
                    try {
                        adapterListener.a.z();
                    } catch (RemoteException e2) {
                        ca0.i("#007 Could not call remote method.", e2);
                    }
                } else {
                    ca0.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                }
            }
        } else {
            ca0.i("#007 Could not call remote method.", null);
        }
    }

    /**
     * Has no effect; nothing is forwarded for this callback.
     */
    @Override
    public final void h() {
    }

    @Override
    public final void i() {
        f20 adapterListener = (f20) this.listener;
        l5.l_2.d("#008 Must be called on the main UI thread.");
        ca0.b("Adapter called onAdOpened.");
        try {
            adapterListener.a.v();
        } catch (RemoteException e) {
            ca0.i("#007 Could not call remote method.", e);
        }
    }

    /**
     * Follows the same rule as g, but for clicks, with overrideClick as the gate on b.
     */
    @Override
    public final void r0() {
        f20 adapterListener = (f20) this.listener;
        l5.l_2.d("#008 Must be called on the main UI thread.");
        if (adapterListener.c != null || adapterListener.b != null) {
            AdData adData = adapterListener.b;
            if (adapterListener.c != null) {
                ca0.b("Adapter called onAdClicked.");
                try {
                    adapterListener.a.j();
                } catch (RemoteException e) {
                    ca0.i("#007 Could not call remote method.", e);
                }
            } else if (adData != null) {
                if (adData.overrideClick) {
                    ca0.b("Adapter called onAdClicked.");
                    try {
                        adapterListener.a.j();
                    } catch (RemoteException e2) {
                        ca0.i("#007 Could not call remote method.", e2);
                    }
                } else {
                    ca0.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                }
            }
        } else {
            ca0.i("#007 Could not call remote method.", null);
        }
    }
}
