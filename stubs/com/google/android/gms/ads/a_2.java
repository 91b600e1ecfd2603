// Stand-in for the AdMob ad listener, under the app's shrunk name a_2: the base whose empty
// callbacks the app's listeners override. Ads are not rebuilt here.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** Called when a shown ad has been closed. */
    public void onAdClosed() {
    }
}
