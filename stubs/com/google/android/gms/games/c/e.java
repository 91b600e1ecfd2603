// Stand-in for the Play Games leaderboards, under the app's shrunk name
// com.google.android.gms.games.c.e. The player's scores are kept by the stand-in client.
package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.b.a.a.GamesClient;

public final class e {
    /** Submits a score; the leaderboard keeps the player's best. */
    public static void a(GamesClient client, String leaderboardId, long score) {
        client.scores.merge(leaderboardId, score, Math::max);
    }

    /** The intent that opens the leaderboard. */
    public static Intent a(GamesClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
    }

    /** Loads the player's score; the stand-in keeps one for every time span and collection. */
    public static PendingScore a(GamesClient client, String leaderboardId, int timeSpan, int collection) {
        return new PendingScore(client.scores.get(leaderboardId));
    }

    public static final class PendingScore {
        private final Long score;

        PendingScore(Long score) {
            this.score = score;
        }

        /** Hands the callback the player's score, or null when the player has none. */
        public void a(ScoreCallback callback) {
            callback.onScoreLoaded(score);
        }
    }

    public interface ScoreCallback {
        void onScoreLoaded(Long score);
    }
}
