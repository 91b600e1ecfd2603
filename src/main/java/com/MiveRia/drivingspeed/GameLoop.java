package com.MiveRia.drivingspeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One frame of the game, reposted every 20 ms while the game runs: moves the hero, the road, the
 * cars, the coins and the time icons, and checks what the hero touches. While paused nothing moves.
 */
final class GameLoop implements Runnable {
    private final Main main;

    GameLoop(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        if (!main.paused) {
            // A held arrow moves the hero 4 reference pixels a frame and leans it that way. Its
            // centre stays between the centres of the two outer lanes, 52 pixels either side.
            float limit = main.scaleDimension(52f);
            main.heroOffset = Math.max(-limit, Math.min(limit, main.heroOffset + main.tiltAmount * main.scaleDimension(4f)));
            main.hero.setX((main.screenWidth - main.hero.getWidth()) / 2 + main.heroOffset);
            main.hero.setRotation(main.tiltAmount * 15f);
            // Braking slows the road, and the coins and time icons that lie on it, to a third.
            float roadSpeed = main.scaleDimension(main.braking ? 2f : 6f);
            ImageView[] roads = {main.road0, main.road1, main.road2};
            for (ImageView road : roads) {
                road.setY(road.getY() + roadSpeed);
            }
            for (ImageView road : roads) {
                if (road.getY() >= main.screenHeight) {
                    road.setY(Math.min(main.road0.getY(), Math.min(main.road1.getY(), main.road2.getY())) - road.getHeight());
                }
            }
            for (int i = 0; i < 3; ++i) {
                ImageView coin = main.coinIcons.get(i);
                coin.setY(coin.getY() + roadSpeed);
                if (coin.getY() > main.screenHeight) {
                    main.respawnCoin(i);
                } else if (coin.getVisibility() == View.VISIBLE && touchesHero(coin)) {
                    main.score++;
                    coin.setVisibility(View.INVISIBLE);
                    main.playSound(main.coinSoundId);
                }
                ImageView time = main.timeIcons.get(i);
                time.setY(time.getY() + roadSpeed);
                if (time.getY() > main.screenHeight) {
                    main.respawnTimeIcon(i);
                } else if (time.getVisibility() == View.VISIBLE && touchesHero(time)) {
                    main.timeLeft += 5;
                    ((TextView) main.findViewById(R.id.txt_time)).setText(String.valueOf(main.timeLeft));
                    time.setVisibility(View.INVISIBLE);
                    main.playSound(main.timeSoundId);
                }
                // Each car comes down at its own speed, kept in carSpeeds by respawnCar.
                ImageView car = main.cars.get(i);
                car.setY(car.getY() + main.carSpeeds.get(i));
                if (car.getY() > main.screenHeight) {
                    main.respawnCar(i);
                } else if (car.isEnabled() && touchesHero(car)) {
                    crash(car);
                    return;
                }
            }
        }
        main.handler.postDelayed(this, 20L);
    }

    /** Whether the view's box overlaps the hero's. */
    private boolean touchesHero(View view) {
        View hero = main.hero;
        return view.getX() < hero.getX() + hero.getWidth() && hero.getX() < view.getX() + view.getWidth()
                && view.getY() < hero.getY() + hero.getHeight() && hero.getY() < view.getY() + view.getHeight();
    }

    /** Ends the game on a crash: the hero gives way to the explosion, centred where it was. */
    private void crash(ImageView car) {
        car.setEnabled(false);
        main.hero.setVisibility(View.INVISIBLE);
        main.explode.setX(main.hero.getX() + (main.hero.getWidth() - main.explode.getWidth()) / 2f);
        main.explode.setY(main.hero.getY() + (main.hero.getHeight() - main.explode.getHeight()) / 2f);
        main.playSound(main.explodeSoundId);
        main.endGame(R.string.game_over, main.gameOverSoundId);
    }
}
