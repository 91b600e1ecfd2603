/*
 * Runs a lane-based driving game in one activity that switches between three screens (main, game,
 * result) by toggling their visibility. onCreate loads preferences, ads, music and sound effects,
 * attaches the touch and system-UI listeners, and sizes every view with scaleDimension relative to
 * the larger screen side. A start button resets score, time and positions, then posts the timer
 * tick for one second later and runs the game loop at once, all on the shared Handler; endGame,
 * the back button and onDestroy remove those callbacks again. The fields for cars, speeds, score,
 * time and pause state are package-visible, and the loop, timer, result and listener objects are
 * each built with a reference to this activity. Sign-in callbacks submit the stored "score"
 * preference and open the leaderboard when a button press asked for it.
 */
package com.MiveRia.drivingspeed;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Main extends BaseGameActivity {
    /**
     * False from onPause until onResume; playSound checks it, so effects stay silent while the
     * activity is in the background.
     */
    boolean active = true;
    /**
     * Tracks which of main, game or result is shown; onBackPressed decides what to do from it.
     */
    private int currentScreenId = R.id.main;
    /**
     * The single Handler on which gameLoop, timerTick and resultTick are posted, so
     * removeCallbacks on it is what stops each of them.
     */
    final Handler handler = new Handler();

    /**
     * Holds the "mute" boolean and the "score" int that the leaderboard submission reads.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private AdView bannerAd;
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Rebuilt at each game start; onBackPressed only cancels it while the game screen is shown,
     * which happens after a start has created it.
     */
    ObjectAnimator controlsFadeAnimator;

    /**
     * Plays looping background music at volume 0.2, or 0 while muted or paused.
     */
    private MediaPlayer bgMusicPlayer;
    /**
     * Holds up to three streams; the id fields below come from its load calls and stay 0 when
     * loading stopped before them.
     */
    SoundPool soundPool;
    private int goSoundId;
    int resultSoundId;
    int explodeSoundId;
    int coinSoundId;
    int timeSoundId;
    int timeUpSoundId;
    int gameOverSoundId;

    ImageView hero;
    ImageView explode;

    ImageView road0;
    ImageView road1;
    ImageView road2;

    /**
     * Three car views, index-aligned with carSpeeds.
     */
    final List<ImageView> cars = new ArrayList<>();

    final List<ImageView> timeIcons = new ArrayList<>();

    final List<ImageView> coinIcons = new ArrayList<>();

    /**
     * Per-car speeds, already scaled by scaleDimension; respawnCar keeps the three values
     * distinct.
     */
    final List<Float> carSpeeds = new ArrayList<>();

    /**
     * Read from the R.id.all view at each game start, so 0 before the first game.
     */
    int screenWidth;

    int screenHeight;

    float tiltAmount;

    /** Set while the brake control is held; the game loop then slows the road. */
    boolean braking;

    float heroOffset;

    /**
     * Reset to 0 at each game start.
     */
    int score;

    /**
     * Starts at 20 on each game and is shown in txt_time.
     */
    int timeLeft;

    /**
     * Mirrors the btn_play toggle: checked means running, unchecked means paused.
     */
    boolean paused;

    private float maxAccel = 8f;

    private float baseSpeed = 1f;

    private float speedStep = 3f;

    private int startTime = 10;

    /**
     * Set by the leaderboard button and cleared by either sign-in callback.
     */
    private boolean leaderboardPending;

    /**
     * Hashes the string's default-charset bytes with MD5 and returns 32 uppercase hex digits, or
     * null if MD5 is unavailable.
     */
    private static String md5Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(input.getBytes());

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // OR-ing in 0x100 forces three hex digits so substring(1, 3) keeps a leading zero:
                // byte 0x0A gives 0x10A, "10a", then "0a".
                buffer.append(Integer.toHexString((digestBytes[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return buffer.toString().toUpperCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException exception) {
            return null;
        }
    }

    /** Scales a size given for a 540-pixel reference to the larger side of the screen. */
    final float scaleDimension(float value) {
        // Using the larger side gives the same size in either orientation: on a 1920x1080 screen
        // scaleDimension(52f) is 52 * 1920 / 540, about 184.9 pixels.
        int maxDimension = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        return value * maxDimension / 540f;
    }

    /** Enables full-screen (immersive) mode on API 19+. */
    final void hideSystemUi() {
        // Sticky immersive mode lets the bars reappear briefly on a swipe and then hide again; on
        // older versions nothing is done here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Moves the car at the given index back above the screen with a random image and a speed not used by the other cars. */
    final void respawnCar(int index) {
        // Rounding a value in 0 to 5 gives car0 to car5, but 0 and 5 each cover only half a unit,
        // so they come up 10% of the time and the others 20%.
        int carIndex = (int) Math.round(Math.random() * 5.0);
        cars.get(index).setImageResource(getResources().getIdentifier("car" + carIndex, "drawable", getPackageName()));
        // Places the car between half a screen and one and a half screens above the top edge;
        // screenHeight must already be set.
        cars.get(index).setY((float) (-screenHeight / 2 - Math.random() * screenHeight));
        cars.get(index).setEnabled(true);
        // The loop rerolls until the boxed value equals no entry in carSpeeds, including this car's
        // own previous value. Before scaling the range is 1.6 to 4.8, so it never matches the 0f
        // seeds.
        Float speed = null;
        while (speed == null || carSpeeds.indexOf(speed) != -1) {
            speed = scaleDimension((float) (Math.random() * 3.2f + 1.6f));
        }
        // carSpeeds must already hold an entry at this index; onCreate seeds three.
        carSpeeds.set(index, speed);
    }

    /**
     * Puts a time icon six to eleven screen heights above the top, so these appear far less often
     * than coins; with a height of 1000 the Y lies between -11000 and -6000.
     */
    final void respawnTimeIcon(int index) {
        timeIcons.get(index).setY((float) (-screenHeight * 6 - Math.random() * screenHeight * 5.0));
        timeIcons.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * Puts a coin anywhere within one screen height above the top edge.
     */
    final void respawnCoin(int index) {
        coinIcons.get(index).setY((float) (-Math.random() * screenHeight));
        coinIcons.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * Ends a game, by a crash or when time is up: stops the loop and the clock, tells why, and
     * shows the result after a short pause.
     */
    final void endGame(int messageId, int soundId) {
        // Both callbacks are removed before resultTick is posted, so neither the loop nor the
        // clock runs again during the two-second message.
        handler.removeCallbacks(gameLoop);
        handler.removeCallbacks(timerTick);
        // Hiding the pause toggle keeps the player from resuming a finished game.
        findViewById(R.id.btn_play).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.mess)).setText(messageId);
        findViewById(R.id.mess).setVisibility(View.VISIBLE);
        playSound(soundId);
        // The back button removes this callback if the player leaves during the pause.
        handler.postDelayed(resultTick, 2000L);
    }

    /** Plays a sound effect, only when not muted and the activity is in the foreground. */
    final void playSound(int soundId) {
        // Reads the preference on every call, so a mute toggle takes effect at once.
        if (!prefs.getBoolean("mute", false) && active) {
            soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 1.0f);
        }
    }

    /**
     * Built at construction with this activity; onClick runs this same instance directly, and
     * removeCallbacks only matches it if the field keeps that instance.
     */
    Runnable gameLoop = new GameLoop(this);

    /**
     * Started once in onCreate and left running; between games the explode view is moved 1000
     * scaled units off screen instead.
     */
    AnimationDrawable explosionAnimation;

    Runnable timerTick = new TimerTick(this);

    Runnable resultTick = new ResultTick(this);

    /**
     * Hides all three screens and then shows the requested one; callers pass main, game or result.
     */
    final void showScreen(int screenId) {
        currentScreenId = screenId;
        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.game).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);
        findViewById(currentScreenId).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (currentScreenId != R.id.game) {
            if (currentScreenId == R.id.main) {
                super.onBackPressed();
            } else if (currentScreenId == R.id.result) {
                showScreen(R.id.main);
            }
        } else {
            showScreen(R.id.main);
            handler.removeCallbacks(gameLoop);
            handler.removeCallbacks(resultTick);
            handler.removeCallbacks(timerTick);
            controlsFadeAnimator.cancel();
        }
    }

    /**
     * Dispatches on the view id; btn_play is the pause toggle, and every other id is a menu,
     * sign-in, sound or start button.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_play) {
            if (id == R.id.result) {
                showScreen(R.id.main);
            } else if (id == R.id.btn_exit) {
                finish();
            } else if (id == R.id.btn_home) {
                showScreen(R.id.main);
            } else if (id == R.id.btn_sign) {
                // When connected, it signs out and calls onSignInFailed so the button label flips
                // back and any pending leaderboard request is dropped.
                if (getApiClient().isConnected()) {
                    signOut();
                    onSignInFailed();
                } else {
                    beginUserInitiatedSignIn();
                }
            } else if (id == R.id.btn_leaderboard) {
                // Set before either path so that onSignInSucceeded(), once run, submits the stored score and opens
                // the leaderboard.
                leaderboardPending = true;
                // Already connected: run the success path now instead of waiting for a sign-in
                // callback.
                if (getApiClient().isConnected()) {
                    onSignInSucceeded();
                } else {
                    beginUserInitiatedSignIn();
                }
            } else if (id == R.id.btn_sound) {
                // Toggles the stored mute flag and sets the music volume and button label to
                // match.
                if (prefs.getBoolean("mute", false)) {
                    prefsEditor.putBoolean("mute", false);
                    bgMusicPlayer.setVolume(0.2f, 0.2f);
                    ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_mute));
                } else {
                    prefsEditor.putBoolean("mute", true);
                    bgMusicPlayer.setVolume(0f, 0f);
                    ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
                }
                // Commits synchronously so the new mute value is stored before the handler
                // returns.
                prefsEditor.commit();
            } else if (id == R.id.btn_start || id == R.id.btn_start2) {
                // Shows the game screen before reading widths and heights below, which rely on
                // views sized and laid out since onCreate.
                showScreen(R.id.game);
                findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
                ((ToggleButton) findViewById(R.id.btn_play)).setChecked(true);
                score = 0;
                heroOffset = 0f;
                tiltAmount = 0f;
                timeLeft = 20;
                paused = false;
                // Controls start fully visible each game because the previous fade left them at
                // alpha 0.
                findViewById(R.id.controls).setAlpha(1f);
                ((TextView) findViewById(R.id.txt_time)).setText(String.valueOf(timeLeft));
                hero.setVisibility(View.VISIBLE);
                explode.setX(-scaleDimension(1000f));
                explode.setY(-scaleDimension(1000f));
                findViewById(R.id.mess).setVisibility(View.GONE);
                // Screen size is read at every start, so a size change between games is picked up.
                screenWidth = findViewById(R.id.all).getWidth();
                screenHeight = findViewById(R.id.all).getHeight();
                // Three lanes: centred, and 52 scaled units to each side; with screenWidth 1080
                // and a 113-pixel car the centre X is 483.5 and the left X about 298.6.
                findViewById(R.id.coin0).setX(screenWidth * 0.5f - findViewById(R.id.coin0).getWidth() * 0.5f - scaleDimension(52f));
                findViewById(R.id.coin1).setX(screenWidth * 0.5f - findViewById(R.id.coin1).getWidth() * 0.5f);
                findViewById(R.id.coin2).setX(screenWidth * 0.5f - findViewById(R.id.coin2).getWidth() * 0.5f + scaleDimension(52f));
                findViewById(R.id.time0).setX(screenWidth * 0.5f - findViewById(R.id.time0).getWidth() * 0.5f - scaleDimension(52f));
                findViewById(R.id.time1).setX(screenWidth * 0.5f - findViewById(R.id.time1).getWidth() * 0.5f);
                findViewById(R.id.time2).setX(screenWidth * 0.5f - findViewById(R.id.time2).getWidth() * 0.5f + scaleDimension(52f));
                findViewById(R.id.car0).setX(screenWidth * 0.5f - findViewById(R.id.car0).getWidth() * 0.5f - scaleDimension(52f));
                findViewById(R.id.car1).setX(screenWidth * 0.5f - findViewById(R.id.car1).getWidth() * 0.5f);
                findViewById(R.id.car2).setX(screenWidth * 0.5f - findViewById(R.id.car2).getWidth() * 0.5f + scaleDimension(52f));
                // Road tiles are stacked bottom-up, each directly above the previous one, filling
                // three tile heights upward from the bottom edge.
                road0.setY(screenHeight - road0.getHeight());
                road1.setY(road0.getY() - road1.getHeight());
                road2.setY(road1.getY() - road2.getHeight());
                // Integer division centres the hero, dropping any half pixel.
                hero.setX((screenWidth - hero.getWidth()) / 2);
                // Places the hero 160 scaled units above the bottom edge.
                hero.setY(screenHeight - scaleDimension(160f));
                hero.setRotation(0f);
                // Fades the controls to alpha 0 over one second after a three-second delay.
                controlsFadeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.controls), "alpha", 0f);
                controlsFadeAnimator.setStartDelay(3000L);
                controlsFadeAnimator.setDuration(1000L);
                controlsFadeAnimator.start();
                // Runs after screenHeight is set, since each respawn places its view relative to
                // it.
                for (int i = 0; i < 3; ++i) {
                    respawnCar(i);
                    respawnTimeIcon(i);
                    respawnCoin(i);
                }
                playSound(goSoundId);
                // The clock first ticks after one second, while the game loop runs its first step
                // immediately.
                handler.postDelayed(timerTick, 1000L);
                gameLoop.run();
            }
        } else if (((ToggleButton) view).isChecked()) {
            paused = false;
        } else {
            paused = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        I.b(0);
        // Full-screen window flag; immersive mode is added separately in hideSystemUi.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Ads are set up only when the show_admob resource is true; with admob_test set, the
        // emulator and this device (by the uppercase MD5 of its ANDROID_ID) are registered as test
        // devices.
        if (getResources().getBoolean(R.bool.show_admob)) {
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            if (getResources().getBoolean(R.bool.admob_test)) {
                adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(md5Hex(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
            adRequest = adBuilder.build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            // The banner is created and both ads are loaded only when a network is active at
            // startup; otherwise bannerAd stays null.
            if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                bannerAd = new AdView(this);
                bannerAd.setAdUnitId(getString(R.string.adMob_banner));
                bannerAd.setAdSize(AdSize.SMART_BANNER);
                ((ViewGroup) findViewById(R.id.admob)).addView(bannerAd);
                bannerAd.loadAd(adRequest);
                interstitialAd.loadAd(adRequest);
            }
        }
        hero = (ImageView) findViewById(R.id.hero);
        road0 = (ImageView) findViewById(R.id.road0);
        road1 = (ImageView) findViewById(R.id.road1);
        road2 = (ImageView) findViewById(R.id.road2);
        explode = (ImageView) findViewById(R.id.explode);
        // Music starts at volume 0 and is raised below unless muted; any exception during setup is
        // swallowed, so the game still runs without music.
        bgMusicPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("snd_bg.mp3");
            bgMusicPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMusicPlayer.setLooping(true);
            bgMusicPlayer.setVolume(0f, 0f);
            bgMusicPlayer.prepare();
            bgMusicPlayer.start();
        } catch (Exception exception) {
        }
        // When muted, the button shows the label that offers to turn sound on.
        if (prefs.getBoolean("mute", false)) {
            ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
        } else {
            bgMusicPlayer.setVolume(0.2f, 0.2f);
        }
        // One catch wraps all loads, so the first missing asset skips the rest; try-with-resources
        // closes each descriptor after its load call.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        try {
            try (AssetFileDescriptor sound = getAssets().openFd("snd_result.mp3")) { resultSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_explode.mp3")) { explodeSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_coin.mp3")) { coinSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_time.mp3")) { timeSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_time_up.mp3")) { timeUpSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_game_over.mp3")) { gameOverSoundId = soundPool.load(sound, 1); }
            try (AssetFileDescriptor sound = getAssets().openFd("snd_go.mp3")) { goSoundId = soundPool.load(sound, 1); }
        } catch (IOException ex) {
        }
        // Lets the listener react when the system bars change visibility.
        findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        // One listener serves all three arrow controls and tells them apart itself.
        View.OnTouchListener controlsListener = new ControlsTouchListener(this);
        findViewById(R.id.arrow_left).setOnTouchListener(controlsListener);
        findViewById(R.id.arrow_right).setOnTouchListener(controlsListener);
        findViewById(R.id.arrow_break).setOnTouchListener(controlsListener);
        cars.add((ImageView) findViewById(R.id.car0));
        cars.add((ImageView) findViewById(R.id.car1));
        cars.add((ImageView) findViewById(R.id.car2));
        // Placeholder speeds let respawnCar use set(index) for indices 0 to 2.
        carSpeeds.add(0f);
        carSpeeds.add(0f);
        carSpeeds.add(0f);
        // Time icons and coins, like cars, are three views each, indexed 0 to 2 by the respawn
        // methods.
        timeIcons.add((ImageView) findViewById(R.id.time0));
        timeIcons.add((ImageView) findViewById(R.id.time1));
        timeIcons.add((ImageView) findViewById(R.id.time2));
        coinIcons.add((ImageView) findViewById(R.id.coin0));
        coinIcons.add((ImageView) findViewById(R.id.coin1));
        coinIcons.add((ImageView) findViewById(R.id.coin2));
        // The explosion frames keep cycling; hiding it means moving the view off screen.
        explosionAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.explode);
        explode.setImageDrawable(explosionAnimation);
        explosionAnimation.start();
        Typeface cooperBlack = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
        ((TextView) findViewById(R.id.txt_result)).setTypeface(cooperBlack);
        ((TextView) findViewById(R.id.txt_high_result)).setTypeface(cooperBlack);
        ((TextView) findViewById(R.id.txt_time)).setTypeface(cooperBlack);
        ((TextView) findViewById(R.id.mess)).setTypeface(cooperBlack);
        // Sizes and places the pause toggle in scaled pixels, as with every size below, all based
        // on a 540-pixel reference.
        FrameLayout.LayoutParams playButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.btn_play).getLayoutParams();
        playButtonParams.width = (int) scaleDimension(50f);
        playButtonParams.height = (int) scaleDimension(50f);
        playButtonParams.setMargins(0, (int) scaleDimension(7f), (int) scaleDimension(7f), 0);
        findViewById(R.id.btn_play).setLayoutParams(playButtonParams);
        // Each road tile is 498 by 340 reference units, the height that the start code stacks by.
        findViewById(R.id.road_back).getLayoutParams().width = (int) scaleDimension(498f);
        road0.getLayoutParams().width = (int) scaleDimension(498f);
        road0.getLayoutParams().height = (int) scaleDimension(340f);
        road1.getLayoutParams().width = (int) scaleDimension(498f);
        road1.getLayoutParams().height = (int) scaleDimension(340f);
        road2.getLayoutParams().width = (int) scaleDimension(498f);
        road2.getLayoutParams().height = (int) scaleDimension(340f);
        findViewById(R.id.hero).getLayoutParams().width = (int) scaleDimension(32f);
        findViewById(R.id.hero).getLayoutParams().height = (int) scaleDimension(55f);
        findViewById(R.id.car0).getLayoutParams().width = (int) scaleDimension(32f);
        findViewById(R.id.car0).getLayoutParams().height = (int) scaleDimension(70f);
        findViewById(R.id.car1).getLayoutParams().width = (int) scaleDimension(32f);
        findViewById(R.id.car1).getLayoutParams().height = (int) scaleDimension(70f);
        findViewById(R.id.car2).getLayoutParams().width = (int) scaleDimension(32f);
        findViewById(R.id.car2).getLayoutParams().height = (int) scaleDimension(70f);
        findViewById(R.id.explode).getLayoutParams().width = (int) scaleDimension(150f);
        findViewById(R.id.explode).getLayoutParams().height = (int) scaleDimension(150f);
        findViewById(R.id.coin0).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.coin0).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.coin1).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.coin1).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.coin2).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.coin2).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.time0).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.time0).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.time1).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.time1).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.time2).getLayoutParams().width = (int) scaleDimension(20f);
        findViewById(R.id.time2).getLayoutParams().height = (int) scaleDimension(24f);
        findViewById(R.id.arrow_left).getLayoutParams().width = (int) scaleDimension(80f);
        findViewById(R.id.arrow_left).getLayoutParams().height = (int) scaleDimension(80f);
        findViewById(R.id.arrow_right).getLayoutParams().width = (int) scaleDimension(80f);
        findViewById(R.id.arrow_right).getLayoutParams().height = (int) scaleDimension(80f);
        findViewById(R.id.arrow_break).getLayoutParams().width = (int) scaleDimension(80f);
        findViewById(R.id.arrow_break).getLayoutParams().height = (int) scaleDimension(80f);
        ((TextView) findViewById(R.id.txt_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(24f));
        FrameLayout.LayoutParams timeParams = (FrameLayout.LayoutParams) findViewById(R.id.txt_time).getLayoutParams();
        timeParams.setMargins((int) scaleDimension(7f), 0, 0, 0);
        findViewById(R.id.txt_time).setLayoutParams(timeParams);
        ((TextView) findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(30f));
        ((TextView) findViewById(R.id.btn_sign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(28f));
        ((TextView) findViewById(R.id.btn_leaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(28f));
        ((TextView) findViewById(R.id.btn_sound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(18f));
        ((TextView) findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(26f));
        ((TextView) findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(18f));
        ((TextView) findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(28f));
        ((TextView) findViewById(R.id.btn_start2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(28f));
        ((TextView) findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(40f));
        ((TextView) findViewById(R.id.txt_high_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(20f));
    }

    @Override
    protected void onDestroy() {
        // Removes every posted callback so none runs after the activity is gone, then frees the
        // players.
        handler.removeCallbacks(gameLoop);
        handler.removeCallbacks(resultTick);
        handler.removeCallbacks(timerTick);
        bgMusicPlayer.release();
        soundPool.release();
        // The banner exists only when a network was active in onCreate, so both ad objects are
        // checked for null.
        if (bannerAd != null) {
            bannerAd.setAdListener(null);
            bannerAd.destroyDrawingCache();
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        adRequest = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Silences music and, through active, all effects; the game loop itself is not removed
        // here.
        active = false;
        bgMusicPlayer.setVolume(0f, 0f);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restores music at 0.2 unless muted.
        super.onResume();
        active = true;
        if (!prefs.getBoolean("mute", false) && active) {
            bgMusicPlayer.setVolume(0.2f, 0.2f);
        }
    }

    @Override
    public final void onSignInSucceeded() {
        ((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_out));
        if (leaderboardPending) {
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard), prefs.getInt("score", 0));
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard)), 9999);
        }
        // Loads the player's all-time public score on every successful sign-in, with the result
        // handled by the callback object.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(), getString(R.string.leaderboard), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new LeaderboardScoreCallback(this));
        // Cleared after every call so a later onSignInSucceeded() does not reopen the leaderboard unasked.
        leaderboardPending = false;
    }

    @Override
    public final void onSignInFailed() {
        ((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_in));
        leaderboardPending = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
