// Stand-in for the AdMob ad request, under the app's shrunk name d_2. No ad is fetched.
package com.google.android.gms.ads;

import java.util.List;

public final class d_2 {
    /** The test-device id that stands for the emulator. */
    public static final String a = "emulator";

    final List testDevices;

    d_2(List testDevices) {
        this.testDevices = testDevices;
    }
}
