/*
 * Drives startup and shutdown of the game as its libGDX entry point. create() reads saved
 * Mymonney, Oldmonney and unlock flags from the "MyData" preferences into public static fields. It
 * then sets up assets, the 1280x720 stage and sound, and shows startScene. Other code shares game
 * state through these static fields, which hold loaded values only once create() has run.
 * dispose() logs through the platform passed to the constructor and saves particle state before
 * the base class disposes.
 */
package com.ss;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.effect.SoundEffect;
import com.platform.IPlatform;
import com.ss.assetManager.XAssetsManager;
import com.ss.core.exSprite.particle.GParticleSystem;
import com.ss.core.util.GDirectedGame;
import com.ss.core.util.GScreen;
import com.ss.core.util.GStage;
import com.ss.scenes.startScene;

/**
 * @Subject 游戏主类,用驱动整个游戏
 */

public class GMain extends GDirectedGame {
    public static final boolean isTest = false;
    public static GScreen shooterTestScreen;
    public static GScreen mapEditorScreen;
    /**
     * Starts at -1, so no screen state is set before the game assigns one.
     */
    public static int screenId = -1;    //当前游戏界面状态
    public static int screenWidth;
    public static int screenHeight;
    public static IPlatform platform;
    public static boolean isDebug;
    public static GMain me;

    /**
     * Each of these fields is loaded in create() from a preference key with the same name as the
     * field.
     */
    public static int Oldmonney;
    public static long Mymonney;
    public static Preferences prefs;
    public static boolean uno3;
    public static boolean uno4;
    public static boolean uno5;
    public static boolean uno6;
    public static boolean inUsedItem3;
    public static boolean inUsedItem4;
    public static boolean inUsedItem5;
    public static boolean inUsedItem6;
    public static boolean card1;
    public static boolean card2;
    public static boolean card3;
    public static boolean card4;
    public static boolean inUsedCard1;
    public static boolean inUsedCard2;
    public static boolean inUsedCard3;
    public static boolean inUsedCard4;
    public static boolean bg1;
    public static boolean bg2;
    public static boolean bg3;
    public static boolean inUsedBg1;
    public static boolean inUsedBg2;
    public static boolean inUsedBg3;
    public static boolean language;
    /**
     * The platform is kept in a static field, so dispose() and other code reach it as
     * GMain.platform rather than through an instance.
     */
    public GMain(IPlatform p) {
        platform = p;
    }

    /**
     * 初始化分辨率
     */
    private void init() {
        // Both sides are cast to float to avoid integer division; a 1920x1080 display gives about
        // 1.78, which takes the positive branch and leaves drawAreaWidth at 0.
        float aspectRatio = (float) Gdx.graphics.getWidth()
                / (float) Gdx.graphics.getHeight();
        float drawAreaWidth = 0.0f;

        if (aspectRatio == 0) {
            drawAreaWidth = 0.0f;

        } else if (aspectRatio < 0) {
            drawAreaWidth = (480.0f - aspectRatio * 848.0f) / 2;

        } else if (aspectRatio > 0) {
            drawAreaWidth = 0;
            screenHeight = (int) (Math.max(800, 480f / aspectRatio) + 0.5f);
        }
        screenWidth=1280;
        screenHeight = 720;
        // The stage always gets a fixed 1280x720 virtual size whatever the aspect ratio, shifted
        // horizontally by drawAreaWidth; both border callbacks draw nothing.
        GStage.init(1280, 720, drawAreaWidth, 0.0f,
                new GStage.StageBorder() {
                    @Override
                    public void drawVerticalBorder(Batch batch, float x, float y) {
                    }

                    @Override
                    public void drawHorizontalBorder(Batch batch, float x, float y) {
                    }
                });
    }

    @Override
    public void create() {
        // Absent keys read back as 0 or false, so on a first run Mymonney and Oldmonney are 0 and
        // every flag is false.
        prefs = Gdx.app.getPreferences("MyData");
        Mymonney = prefs.getLong("Mymonney");

        Oldmonney = prefs.getInteger("Oldmonney");
        uno3= prefs.getBoolean("uno3");
        uno4= prefs.getBoolean("uno4");
        uno5= prefs.getBoolean("uno5");
        uno6= prefs.getBoolean("uno6");
        inUsedItem3 = prefs.getBoolean("inUsedItem3");
        inUsedItem4 = prefs.getBoolean("inUsedItem4");
        inUsedItem5 = prefs.getBoolean("inUsedItem5");
        inUsedItem6 = prefs.getBoolean("inUsedItem6");
        card1= prefs.getBoolean("card1");
        card2= prefs.getBoolean("card2");
        card3= prefs.getBoolean("card3");
        card4= prefs.getBoolean("card4");
        inUsedCard1= prefs.getBoolean("inUsedCard1");
        inUsedCard2= prefs.getBoolean("inUsedCard2");
        inUsedCard3= prefs.getBoolean("inUsedCard3");
        inUsedCard4= prefs.getBoolean("inUsedCard4");
        bg1 = prefs.getBoolean("bg1");
        bg2 = prefs.getBoolean("bg2");
        bg3 = prefs.getBoolean("bg3");
        inUsedBg1 = prefs.getBoolean("inUsedBg1");
        inUsedBg2 = prefs.getBoolean("inUsedBg2");
        inUsedBg3 = prefs.getBoolean("inUsedBg3");

        // Assets, then the stage, then sound are initialised, all before the first screen is set.
        XAssetsManager.init();
        init();
        SoundEffect.initSound();
        setScreen(new startScene());
    }

    @Override
    public void dispose() {
        platform.log("############## gmain dispose");
        // Saves particle system state first, then lets the base game release its resources.
        GParticleSystem.saveAllFreeMin();
        super.dispose();
    }

    public static final int testType = 2;
}
