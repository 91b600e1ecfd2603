package com.MiveRia.drivingspeed;

import com.google.android.gms.ads.AdListener;

/** Loads the next interstitial when one is closed, so that every result screen has one to show. */
final class InterstitialAdListener extends AdListener {
    private final Main main;

    InterstitialAdListener(Main main) {
        this.main = main;
    }

    @Override
    public void onAdClosed() {
        main.interstitialAd.loadAd(main.adRequest);
    }
}
