package com.MiveRia.drivingspeed;

import android.view.MotionEvent;
import android.view.View;

/** The on-screen controls: holding an arrow steers the hero that way, holding the brake slows the road. */
final class ControlsTouchListener implements View.OnTouchListener {
    private final Main main;

    ControlsTouchListener(Main main) {
        this.main = main;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        boolean held = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (view.getId() == R.id.arrow_break) {
            main.braking = held;
        } else if (!held) {
            main.tiltAmount = 0f;
        } else {
            main.tiltAmount = view.getId() == R.id.arrow_left ? -1f : 1f;
        }
        return true;
    }
}
