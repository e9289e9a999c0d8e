package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import l5.l_2;

import t5.ca0;
import t5.f20;

import x4.j_2;

/**
 * g forwards a close and j forwards an open to the f20 listener. A RemoteException from either is
 * logged, not rethrown.
 */
public final class ClosedOpenedListener extends androidx.activity.result.c_2 {
    public final j_2 listener;

    public ClosedOpenedListener(AbstractAdViewAdapter abstractAdViewAdapter, j_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void g() {
        f20 adapterListener = (f20) this.listener;
        l_2.d("#008 Must be called on the main UI thread.");
        ca0.b("Adapter called onAdClosed.");
        try {
            adapterListener.a.u();
        } catch (RemoteException e) {
            ca0.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void j() {
        f20 adapterListener = (f20) this.listener;
        l_2.d("#008 Must be called on the main UI thread.");
        ca0.b("Adapter called onAdOpened.");
        try {
            adapterListener.a.v();
        } catch (RemoteException e) {
            ca0.i("#007 Could not call remote method.", e);
        }
    }
}
