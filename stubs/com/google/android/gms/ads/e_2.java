// Stand-in for the AdMob ad request builder, under the app's shrunk name e_2.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private final List testDevices = new ArrayList();

    /** Adds a test device and returns this builder. */
    public e_2 b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public d_2 a() {
        return new d_2(testDevices);
    }
}
