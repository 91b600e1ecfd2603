// Stand-in for the callback that takes a Play Games result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
