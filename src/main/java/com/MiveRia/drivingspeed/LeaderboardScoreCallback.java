package com.MiveRia.drivingspeed;

import com.google.android.gms.games.c.e;

/** Takes the player's leaderboard score after sign-in: a higher one than the local best becomes it. */
final class LeaderboardScoreCallback implements e.ScoreCallback {
    private final Main main;

    LeaderboardScoreCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onScoreLoaded(Long score) {
        if (score != null && score > main.prefs.getInt("score", 0)) {
            main.prefsEditor.putInt("score", score.intValue()).commit();
        }
    }
}
