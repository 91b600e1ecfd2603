// Stand-in for the Play Games client that BaseGameActivity hands out. It holds, in memory, what
// the games server would: the player's best on each leaderboard.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {
    private boolean connected;

    /** The player's best score on each leaderboard, by leaderboard id. */
    public final Map<String, Long> scores = new HashMap<>();

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    /** Whether the client is connected, that is, signed in. */
    public boolean isConnected() {
        return connected;
    }
}
