// Stand-in for the Play Games base activity, under the app's shrunk name com.google.b.a.a.a.
// Sign-in is not rebuilt here: beginning it connects at once, with no account.
package com.google.b.a.a;

import android.app.Activity;

public abstract class a extends Activity {
    private final GamesClient client = new GamesClient();

    /** Called when sign-in has succeeded. */
    public abstract void b();

    /** Called when sign-in has failed. */
    public abstract void c();

    public GamesClient d() {
        return client;
    }

    /** Begins sign-in. */
    public void e() {
        client.connected = true;
        b();
    }

    /** Signs out. */
    public void f() {
        client.connected = false;
    }
}
