package com.MiveRia.drivingspeed;

import android.view.View;

/** Hides the system bars again when they come back, so that the game stays full screen. */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Main main;

    SystemUiVisibilityListener(Main main) {
        this.main = main;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            main.hideSystemUi();
        }
    }
}
