// Stand-in for the Play Games leaderboards, Games.Leaderboards. The player's scores are kept by
// the stand-in client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class Leaderboards {
    /** Submits a score; the leaderboard keeps the player's best. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        client.scores.merge(leaderboardId, score, Math::max);
    }

    /** The intent that opens the leaderboard. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
    }

    /** Loads the player's score; the stand-in keeps one for every time span and collection. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        Long score = client.scores.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(score == null ? null : new LeaderboardScore(score)));
    }

    public static final class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        /** The player's score, or null when the player has none. */
        public LeaderboardScore getScore() {
            return score;
        }
    }
}
