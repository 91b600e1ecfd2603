// Stand-in for the Play Games base activity of BaseGameUtils. Sign-in is not rebuilt here:
// beginning it connects at once, with no account.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private final GoogleApiClient client = new GoogleApiClient();

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    public GoogleApiClient getApiClient() {
        return client;
    }

    public void beginUserInitiatedSignIn() {
        client.connect();
        onSignInSucceeded();
    }

    public void signOut() {
        client.disconnect();
    }
}
