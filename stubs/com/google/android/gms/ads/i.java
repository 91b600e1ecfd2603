// Stand-in for the AdMob interstitial, under the app's shrunk name i: a load makes it ready at
// once, and showing it closes it at once, since there is no ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    private a_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is closed at once and leaves none loaded. */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
