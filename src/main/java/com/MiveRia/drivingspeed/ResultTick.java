package com.MiveRia.drivingspeed;

import android.widget.TextView;

/** Shows the result screen after a game: the score, the best, the result sound and an interstitial. */
final class ResultTick implements Runnable {
    private final Main main;

    ResultTick(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.showScreen(R.id.result);
        // The best is kept under "score", the key that Main.onSignInSucceeded() submits to the leaderboard.
        int best = Math.max(main.score, main.prefs.getInt("score", 0));
        main.prefsEditor.putInt("score", best).commit();
        ((TextView) main.findViewById(R.id.txt_result)).setText(String.valueOf(main.score));
        ((TextView) main.findViewById(R.id.txt_high_result)).setText(main.getString(R.string.best, best));
        main.playSound(main.resultSoundId);
        // The ad is null when show_admob is off.
        if (main.interstitialAd != null && main.interstitialAd.isLoaded()) {
            main.interstitialAd.show();
        }
    }
}
