// Stand-in for the AdMob ad size, under the app's shrunk name f_2.
package com.google.android.gms.ads;

public final class f_2 {
    /** The size that Main gives its banner. */
    public static final f_2 g = new f_2();
}
