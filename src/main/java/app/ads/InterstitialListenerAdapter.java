package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import l5.l_2;

import t5.ca0;
import t5.f20;

import x4.j_2;

/**
 * Every callback casts listener to f20, so any other j_2 causes a ClassCastException.
 */
public final class InterstitialListenerAdapter extends d5.b_2 {
    public final AbstractAdViewAdapter adapter;
    public final j_2 listener;

    public InterstitialListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, j_2 listener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = listener;
    }

    @Override
    public final void k(n4.j_2 adError) {
        ((f20) this.listener).c(adError);
    }

    /**
     * The ad is stored on the adapter and given its close/open listener before the load is
     * reported. Callbacks therefore reach the listener as soon as it hears of the load.
     */
    @Override
    public final void m(Object obj) {
        w4.a_2 interstitialAd = (w4.a_2) obj;
        AbstractAdViewAdapter abstractAdViewAdapter = this.adapter;
        abstractAdViewAdapter.mInterstitialAd = interstitialAd;
        interstitialAd.c(new ClosedOpenedListener(abstractAdViewAdapter, this.listener));
        f20 adapterListener = (f20) this.listener;
        l_2.d("#008 Must be called on the main UI thread.");
        ca0.b("Adapter called onAdLoaded.");
        try {
            adapterListener.a.w();
        } catch (RemoteException e) {
            ca0.i("#007 Could not call remote method.", e);
        }
    }
}
