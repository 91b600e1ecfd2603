// Stand-in for the Play Games client that the base activity com.google.b.a.a.a hands out. It
// holds, in memory, what the games server would: the player's best on each leaderboard.
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public final class GamesClient {
    boolean connected;

    /** The player's best score on each leaderboard, by leaderboard id. */
    public final Map<String, Long> scores = new HashMap<>();

    /** Whether the client is connected, that is, signed in. */
    public boolean d() {
        return connected;
    }
}
