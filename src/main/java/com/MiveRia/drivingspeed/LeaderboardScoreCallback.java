package com.MiveRia.drivingspeed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** Takes the player's leaderboard score after sign-in: a higher one than the local best becomes it. */
final class LeaderboardScoreCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
    private final Main main;

    LeaderboardScoreCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onResult(Leaderboards.LoadPlayerScoreResult result) {
        LeaderboardScore score = result.getScore();
        if (score != null && score.getRawScore() > main.prefs.getInt("score", 0)) {
            main.prefsEditor.putInt("score", (int) score.getRawScore()).commit();
        }
    }
}
