// Stand-in for the AdMob banner, under the app's shrunk name g: a plain empty view that takes
// what the app gives it. Ads are not rebuilt here, so nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context) {
        super(context);
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    public void a(f_2 size) {
    }

    /** Loads an ad. */
    public void a(d_2 request) {
    }

    public void a(a_2 listener) {
    }

    /** Destroys the banner. */
    public void d() {
    }
}
