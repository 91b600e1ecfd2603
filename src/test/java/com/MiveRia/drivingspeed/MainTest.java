/*
 * Tests Main under Robolectric by driving it as a player would. Before each test, launch() builds
 * a fresh activity, and the tests then click and touch its views. Time passes only when play()
 * runs the main looper's clock, which fires the game's 20 ms frames and 1 s clock ticks. Game
 * tests start with startQuietGame, so that nothing on the road meets the hero unless putOnHero
 * places it there. A sound is checked by loading a resource into Main's sound pool and putting the
 * returned id into one of Main's sound id fields before the event that plays it.
 */
package com.MiveRia.drivingspeed;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Kept so that tests can drive the lifecycle: focus, pause, resume and destroy.
     */
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void launch() {
        // Robolectric's MediaPlayer plays only what it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames come when the looper's clock reaches them, not all at once ahead of it.
        ShadowChoreographer.setPaused(true);
        // Both settings above are made before setup(), so that they already hold while Main is
        // created.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        play(100);
        // Focus comes after setup and is followed by another 100 ms, so whatever Main does on
        // gaining focus has run before a test checks the system bar flags.
        controller.windowFocusChanged(true);
        play(100);
    }

    private void click(int id) {
        // performClick runs the click listener at once, with no need to run the looper.
        main.findViewById(id).performClick();
    }

    private void touch(int id, int action) {
        // ControlsTouchListener reads only the masked action and the view's id, so the times,
        // position and meta state are all zero.
        main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Runs the main looper for a time, in 10 ms steps as a screen's frames would come. */
    private void play(long millis) {
        // The clock moves in 10 ms steps, so millis is rounded up to a multiple of 10. For
        // example, play(20) takes two steps and gives one game frame, while play(25) takes three
        // steps, 30 ms.
        for (long time = 0; time < millis; time += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shows(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private float musicVolume() {
        // Read by its field name through reflection. Tests below expect a left volume of 0.2 while
        // music plays and 0 when muted or paused.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(main, "bgMusicPlayer")).getLeftVolume();
    }

    /** Robolectric's SoundPool can't tell apart sounds loaded from assets: tag one with a resource. */
    private int tag(int resId) {
        // The returned id is what a test puts into a sound id field of Main, so that playSound
        // then plays this resource.
        return main.soundPool.load(main, resId, 1);
    }

    private boolean played(int resId) {
        // False when the resource's sound was never played, as when mute is on, even though the
        // pickup itself still counts.
        return shadowOf(main.soundPool).wasResourcePlayed(resId);
    }

    /** Starts a game and moves every car, coin and time icon far above the screen. */
    private void startQuietGame(int buttonId) {
        click(buttonId);
        // The 100 ms lets the game start and its first frames run before the views are moved.
        play(100);
        for (int i = 0; i < 3; i++) {
            // At -100000 a view stays above the screen for the length of any test here, so it
            // neither respawns nor meets the hero.
            main.cars.get(i).setY(-100000f);
            main.coinIcons.get(i).setY(-100000f);
            main.timeIcons.get(i).setY(-100000f);
        }
    }

    private void putOnHero(View view) {
        // Puts the view's top-left corner on the hero's. The next frame moves the view down one
        // step before touchesHero checks it, and the boxes still overlap.
        view.setX(main.hero.getX());
        view.setY(main.hero.getY());
    }

    @Test
    public void launchShowsMainScreenWithMusicAndAds() {
        assertTrue(shows(R.id.main));
        assertFalse(shows(R.id.game));
        assertFalse(shows(R.id.result));
        assertEquals("Sign in", text(R.id.btn_sign));
        assertEquals("Mute", text(R.id.btn_sound));
        assertEquals(5894, main.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(0.2f, musicVolume(), 0f);
        assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        // The first interstitial starts loading at launch, before any result screen.
        assertTrue(main.interstitialAd.isLoading());
        // The sound files that onCreate opens are closed again.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : open.getStackTrace()) {
                assertNotEquals(Main.class.getName(), frame.getClassName());
            }
        }
    }

    @Test
    public void closingTheInterstitialLoadsTheNext() {
        // The listener is taken from the old ad first, because onAdClosed reloads whatever
        // main.interstitialAd holds at the time of the call.
        AdListener listener = main.interstitialAd.getAdListener();
        // An interstitial that was shown and closed has none loading.
        main.interstitialAd = new InterstitialAd(main);
        main.interstitialAd.setAdUnitId(main.getString(R.string.adMob_interstitial));
        listener.onAdClosed();
        assertTrue(main.interstitialAd.isLoading());
    }

    @Test
    public void startPlacesTheGameAndRunsTheClock() {
        click(R.id.btn_start);
        assertTrue(shows(R.id.game));
        assertFalse(shows(R.id.main));
        assertEquals(0, main.score);
        assertEquals("20", text(R.id.txt_time));
        // The first frame has already moved everything one step down the road.
        for (int i = 0; i < 3; i++) {
            assertTrue(main.cars.get(i).getY() < 0f);
            assertTrue(main.timeIcons.get(i).getY() < 0f);
            // A coin may start at 0 and is then one unbraked step, 6 scaled pixels, down.
            assertTrue(main.coinIcons.get(i).getY() <= main.scaleDimension(6f));
        }
        float roadY = main.road0.getY();
        play(1000);
        assertEquals("19", text(R.id.txt_time));
        assertNotEquals(roadY, main.road0.getY(), 0f);
        // With no steering the hero's centre sits at half the screen width, within 1 pixel.
        assertEquals(main.screenWidth / 2f, main.hero.getX() + main.hero.getWidth() / 2f, 1f);
        assertTrue(main.hero.getY() > main.screenHeight / 2f);
        assertEquals(1f, main.findViewById(R.id.controls).getAlpha(), 0f);
        play(5000);
        // The controls have faded to nothing within six seconds of the start.
        assertEquals(0f, main.findViewById(R.id.controls).getAlpha(), 0f);
    }

    @Test
    public void arrowsSteerWithinTheRoadAndBrakeSlowsIt() {
        startQuietGame(R.id.btn_start);
        // The controls have faded out by now.
        play(6000);
        float centre = main.hero.getX();
        touch(R.id.arrow_left, MotionEvent.ACTION_DOWN);
        // 3000 ms is 150 frames of 4 scaled pixels, 600 in all, so the hero is clamped at the 52
        // pixel limit.
        play(3000);
        assertEquals(-main.scaleDimension(52f), main.hero.getX() - centre, 1f);
        assertTrue(main.hero.getRotation() < 0f);
        touch(R.id.arrow_left, MotionEvent.ACTION_UP);
        // One frame after release sets the tilt, and so the rotation, back to 0.
        play(20);
        assertEquals(0f, main.hero.getRotation(), 0f);
        touch(R.id.arrow_right, MotionEvent.ACTION_DOWN);
        play(3000);
        assertEquals(main.scaleDimension(52f), main.hero.getX() - centre, 1f);
        touch(R.id.arrow_right, MotionEvent.ACTION_UP);

        ImageView coin = main.coinIcons.get(0);
        float y = coin.getY();
        play(200);
        float driven = coin.getY() - y;
        touch(R.id.arrow_break, MotionEvent.ACTION_DOWN);
        y = coin.getY();
        play(200);
        // Braking cuts each step from 6 to 2 scaled pixels. Over 200 ms, 10 frames, that is 60
        // against 20, a third.
        assertEquals(driven / 3f, coin.getY() - y, 0.1f);
    }

    @Test
    public void roadCarsAndPickupsScrollAndComeBackAbove() {
        startQuietGame(R.id.btn_start);
        ImageView car = main.cars.get(0);
        car.setY(0f);
        play(20);
        assertEquals(main.carSpeeds.get(0), car.getY(), 0.01f);
        car.setY(main.screenHeight);
        main.coinIcons.get(1).setY(main.screenHeight);
        main.timeIcons.get(2).setY(main.screenHeight);
        // A road at screenHeight still satisfies the >= check after it moves, so it is put above
        // the higher of the other two roads.
        main.road0.setY(main.screenHeight);
        play(20);
        assertTrue(car.getY() < 0f);
        assertTrue(main.coinIcons.get(1).getY() < 0f);
        // The assertion expects respawnTimeIcon to place the icon more than five screen heights
        // above the top.
        assertTrue(main.timeIcons.get(2).getY() < -main.screenHeight * 5f);
        assertEquals(Math.min(main.road1.getY(), main.road2.getY()) - main.road0.getHeight(), main.road0.getY(), 0.01f);
    }

    @Test
    public void aCoinOnTheHeroScoresOnce() {
        startQuietGame(R.id.btn_start);
        main.coinSoundId = tag(R.drawable.coin);
        ImageView coin = main.coinIcons.get(1);
        putOnHero(coin);
        play(20);
        assertEquals(1, main.score);
        assertEquals(View.INVISIBLE, coin.getVisibility());
        assertTrue(played(R.drawable.coin));
        // The coin is invisible now, so this frame cannot score it again.
        play(20);
        assertEquals(1, main.score);
    }

    @Test
    public void aTimeIconOnTheHeroAddsSeconds() {
        startQuietGame(R.id.btn_start);
        main.timeSoundId = tag(R.drawable.time);
        ImageView time = main.timeIcons.get(2);
        putOnHero(time);
        play(20);
        // 20 + 5: the clock's first tick is still far off, so it takes nothing away.
        assertEquals(25, main.timeLeft);
        assertEquals("25", text(R.id.txt_time));
        assertEquals(View.INVISIBLE, time.getVisibility());
        assertTrue(played(R.drawable.time));
    }

    @Test
    public void aCarOnTheHeroCrashesThenShowsTheResult() {
        startQuietGame(R.id.btn_start);
        main.explodeSoundId = tag(R.drawable.explode0);
        main.gameOverSoundId = tag(R.drawable.explode1);
        ImageView car = main.cars.get(1);
        putOnHero(car);
        play(20);
        // The car is disabled, so it cannot crash the hero twice. The frame that crashed also
        // returned without reposting itself, so the car stays where it was.
        assertFalse(car.isEnabled());
        assertEquals(View.INVISIBLE, main.hero.getVisibility());
        assertEquals(main.hero.getX() + main.hero.getWidth() / 2f, main.explode.getX() + main.explode.getWidth() / 2f, 1f);
        assertEquals("Game over", text(R.id.mess));
        assertTrue(shows(R.id.mess));
        assertFalse(shows(R.id.btn_play));
        assertTrue(played(R.drawable.explode0) && played(R.drawable.explode1));
        float carY = car.getY();
        play(1900);
        assertEquals(carY, car.getY(), 0f);
        // The clock stopped with the crash, so the time stays at 20.
        assertEquals(20, main.timeLeft);
        assertTrue(shows(R.id.game));
        play(200);
        // The result screen shows between about 1.9 and 2.1 seconds after the crash.
        assertTrue(shows(R.id.result));
    }

    @Test
    public void theClockRunningOutEndsWithTimeUp() {
        startQuietGame(R.id.btn_start);
        main.timeUpSoundId = tag(R.drawable.time);
        main.timeLeft = 2;
        play(2000);
        assertEquals("0", text(R.id.txt_time));
        assertEquals("Time up", text(R.id.mess));
        assertTrue(played(R.drawable.time));
        assertTrue(shows(R.id.hero));
        // No crash happened, so the explosion was never moved onto the hero.
        assertTrue(main.explode.getX() < 0f);
        play(2000);
        assertTrue(shows(R.id.result));
    }

    @Test
    public void pauseFreezesMotionAndClock() {
        startQuietGame(R.id.btn_start);
        click(R.id.btn_play);
        float y = main.road1.getY();
        play(3000);
        assertEquals(y, main.road1.getY(), 0f);
        assertEquals("20", text(R.id.txt_time));
        click(R.id.btn_play);
        play(1000);
        assertNotEquals(y, main.road1.getY(), 0f);
        assertEquals("19", text(R.id.txt_time));
    }

    @Test
    public void theResultKeepsTheBest() {
        main.prefsEditor.putInt("score", 5).commit();
        main.resultSoundId = tag(R.drawable.coin);
        startQuietGame(R.id.btn_start);
        main.score = 3;
        main.timeLeft = 1;
        // One tick ends the game, and the result follows about two seconds later, so 3100 ms
        // covers both.
        play(3100);
        assertTrue(shows(R.id.result));
        assertEquals("3", text(R.id.txt_result));
        // The best is max(3, 5) = 5, and the stored 5 is kept.
        assertEquals("Best: 5", text(R.id.txt_high_result));
        assertTrue(played(R.drawable.coin));
        // The result screen's own start button begins the second game.
        startQuietGame(R.id.btn_start2);
        main.score = 9;
        main.timeLeft = 1;
        play(3100);
        assertEquals("Best: 9", text(R.id.txt_high_result));
        assertEquals(9, main.prefs.getInt("score", 0));
    }

    @Test
    public void backAndHomeLeadToTheMainScreen() {
        startQuietGame(R.id.btn_start);
        main.onBackPressed();
        assertTrue(shows(R.id.main));
        float y = main.road0.getY();
        play(5000);
        // Back leaves the game with its frames and clock stopped.
        assertEquals(y, main.road0.getY(), 0f);
        assertEquals(20, main.timeLeft);
        // Both the home button and a click anywhere on the result screen return to the main
        // screen.
        for (int id : new int[] {R.id.btn_home, R.id.result}) {
            main.showScreen(R.id.result);
            click(id);
            assertTrue(shows(R.id.main));
        }
        main.showScreen(R.id.result);
        main.onBackPressed();
        assertTrue(shows(R.id.main));
        click(R.id.btn_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void muteSilencesMusicAndEffects() {
        click(R.id.btn_sound);
        assertTrue(main.prefs.getBoolean("mute", false));
        assertEquals("Sound", text(R.id.btn_sound));
        assertEquals(0f, musicVolume(), 0f);
        startQuietGame(R.id.btn_start);
        main.coinSoundId = tag(R.drawable.coin);
        putOnHero(main.coinIcons.get(0));
        play(20);
        assertEquals(1, main.score);
        assertFalse(played(R.drawable.coin));
        click(R.id.btn_sound);
        assertEquals("Mute", text(R.id.btn_sound));
        assertEquals(0.2f, musicVolume(), 0f);
    }

    @Test
    public void leaderboardSignsInSubmitsTheBestAndOpens() {
        // Nobody is signed in, so the leaderboard button signs in first, submits the local best of
        // 7, then opens the board.
        main.prefsEditor.putInt("score", 7).commit();
        click(R.id.btn_leaderboard);
        assertTrue(main.getApiClient().isConnected());
        String leaderboard = main.getString(R.string.leaderboard);
        assertEquals(Long.valueOf(7), main.getApiClient().scores.get(leaderboard));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9999, opened.requestCode);
        assertEquals(leaderboard, opened.intent.getStringExtra("leaderboard"));
    }

    @Test
    public void signInTakesOnlyAHigherLeaderboardScoreAndSignOutFollows() {
        main.prefsEditor.putInt("score", 10).commit();
        String leaderboard = main.getString(R.string.leaderboard);
        Games.Leaderboards.submitScore(main.getApiClient(), leaderboard, 4);
        // The leaderboard holds 4, below the local 10, so the local best stays.
        click(R.id.btn_sign);
        assertEquals("Sign out", text(R.id.btn_sign));
        assertEquals(10, main.prefs.getInt("score", 0));
        click(R.id.btn_sign);
        assertFalse(main.getApiClient().isConnected());
        assertEquals("Sign in", text(R.id.btn_sign));
        Games.Leaderboards.submitScore(main.getApiClient(), leaderboard, 50);
        click(R.id.btn_sign);
        // After signing in again the leaderboard's 50 is above 10 and becomes the local best.
        // Signing in by itself opens no leaderboard.
        assertEquals(50, main.prefs.getInt("score", 0));
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void systemBarsAreHiddenAgainOnFocusAndTheirReturn() {
        View decor = main.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        // A change without the fullscreen flag makes the listener on the root view hide the bars
        // again at once.
        main.findViewById(R.id.all).dispatchSystemUiVisibilityChanged(0);
        assertEquals(5894, decor.getSystemUiVisibility());
        controller.windowFocusChanged(false);
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        play(100);
        assertEquals(5894, decor.getSystemUiVisibility());
    }

    @Test
    public void pauseSilencesMusicAndDestroyStopsEveryTick() {
        // Pausing the activity silences the music, and resuming brings back its volume.
        controller.pause();
        assertEquals(0f, musicVolume(), 0f);
        controller.resume();
        assertEquals(0.2f, musicVolume(), 0f);
        MediaPlayer music = ReflectionHelpers.getField(main, "bgMusicPlayer");
        startQuietGame(R.id.btn_start);
        controller.pause().stop().destroy();
        // After destroy the music player has reached its end state, and no frame or clock tick
        // runs again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        float y = main.road0.getY();
        play(3000);
        assertEquals(y, main.road0.getY(), 0f);
        assertEquals(20, main.timeLeft);
    }
}
