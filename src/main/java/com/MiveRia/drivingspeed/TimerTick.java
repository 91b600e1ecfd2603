package com.MiveRia.drivingspeed;

import android.widget.TextView;

/** The game clock: each second of play takes one from the time left, and at none the game ends. */
final class TimerTick implements Runnable {
    private final Main main;

    TimerTick(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        if (!main.paused) {
            main.timeLeft--;
            ((TextView) main.findViewById(R.id.txt_time)).setText(String.valueOf(main.timeLeft));
            if (main.timeLeft <= 0) {
                main.endGame(R.string.time_up, main.timeUpSoundId);
                return;
            }
        }
        main.handler.postDelayed(this, 1000L);
    }
}
