/*
 * Builds and runs the start menu screen. On init it reads the saved level and exp and grants at
 * most one level-up, showing an overlay effect when it does. It then loads shop flags from
 * preferences, copies the in-use choices into GGameStatic, and lays out the background, player
 * info and mode buttons in uiGroup. Both language button sets are built and only one stays
 * visible; the static switchers swap them later through the ToggleHandler callbacks. Each mode
 * button disables its own touch when clicked, plays a press animation, then acts after 0.6 s.
 */
package com.ss.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.effect.effectParticle;
import com.effect.effectPhep;
import com.effect.effectUnlockItem;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.core.transitions.GTransitionSlide;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GScreen;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.interfaces.ToggleHandler;
import com.ss.object.MyRank;
import com.ss.object.Setting;

/**
 * Serves as the menu GScreen and as a ToggleHandler, so a toggle reporting "Language" can swap the
 * visible button set.
 */
public class startScene extends GScreen implements ToggleHandler{
    /**
     * Holds every menu actor; init adds it to the ui layer and dispose tears it down.
     */
    Group uiGroup = new Group();

    TextureAtlas uiatlas;

    //font
    BitmapFont fontInfo;
    BitmapFont fontMonney;
    BitmapFont fontWhite;

    public static startScene instance;

    public startScene() {
    }

    @Override
    public void run() {

    }

    /**
     * Lazily creates one shared instance on the first call; the constructor never sets instance,
     * so screens made with new are separate objects.
     */
    public static startScene getInstance() {
        if (instance == null) {
            instance = new startScene();
        }
        return instance;
    }

    /**
     * Static so the static language switchers can reach them; they point to the buttons of the
     * most recently built scene and stay null until showbtnVn and showbtnEn run.
     */
    public static Image btnClassicVn;
    public static Image btnQuickPlayVn;
    public static Image btnRankVn;
    public static Image btnShopVn;

    public static Image btnClassicEn;
    public static Image btnQuickPlayEn;
    public static Image btnRankEn;
    public static Image btnShopEn;

    public static Image btnSetting;

    /**
     * Filled by loadListShop from preference keys of the same names; a missing key reads as false.
     */
    public static boolean uno3;
    public static boolean uno4;
    public static boolean uno5;
    public static boolean uno6;

    public static boolean inUsedItem3;
    public static boolean inUsedItem4;
    public static boolean inUsedItem5;
    public static boolean inUsedItem6;

    public static boolean item = true;

    public static boolean card1;
    public static boolean card2;
    public static boolean card3;
    public static boolean card4;

    public static boolean bg1;
    public static boolean bg2;
    public static boolean bg3;
    public static boolean inUsedBg1;
    public static boolean inUsedBg2;
    public static boolean inUsedBg3;

    public static boolean inUsedCard1;
    public static boolean inUsedCard2;
    public static boolean inUsedCard3;
    public static boolean inUsedCard4;

    public static int X2Coins;
    public static int X2Exp;

    public static boolean card;
    public static boolean background;
    /**
     * gravity holds the per-tier multipliers used by loadLevel, and lv holds the exp table indexed
     * by level; both are rebuilt on every loadLevel call.
     */
    public static float[] gravity;
    public static Array<Integer> lv;
    /**
     * Saved values; loadLevel declares a local exp that shadows this field, so building the table
     * leaves the saved exp untouched.
     */
    public static int level;
    public static int exp;

    @Override
    public void dispose() {
        // Children are removed, clear also drops the group's own actions and listeners, and remove
        // detaches it from its layer so a later init can add it again.
        uiGroup.clearChildren();
        uiGroup.clear();
        uiGroup.remove();
    }

    @Override
    public void init() {
        GStage.addToLayer(GLayer.ui, uiGroup);
        // levelupGroup sits on the top layer so the level-up overlay draws above the whole menu.
        GStage.addToLayer(GLayer.top, levelupGroup);
        loadLevel();
        // loadLevel must run first because it fills lv and level. With level 0 the target is
        // lv.get(1) = 63, and level must stay at or below 198 because the table has 200 entries.
        target = lv.get(level + 1);
        myExp = exp;
        // enough exp for the next level: show the level-up effect and save the new level
        if (myExp >= target) {
            GShapeSprite rect = new GShapeSprite();
            // The rectangle starts half a screen left of and below the origin and is twice the
            // screen size, so it covers the whole screen even if the group is offset.
            rect.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            rect.setColor(0, 0, 0, 0.7f);
            levelupGroup.addActor(rect);

            // Effect id is 18 when GMain.language is true and 17 otherwise.
            int currId = 17;
            if (GMain.language) {
                currId = 18;
            }

            effectPhep item1 = new effectPhep(currId, GMain.screenWidth / 2, GMain.screenHeight / 2, levelupGroup);
            levelupGroup.addActor(item1);
            item1.start();

            // The dark overlay and the effect are removed together after 2 s.
            Tweens.setTimeout(levelupGroup, 2, () -> {
                levelupGroup.clear();
            });

            // The surplus carries over. Example: level 0, exp 70, target 63 gives myExp 7, level
            // 1, saved, and a new target of lv.get(2) = 189. Only one level is granted per init,
            // even if the surplus already exceeds the new target.
            myExp = myExp - target;
            ++level;
            GMain.prefs.putInteger("level", level);
            GMain.prefs.putInteger("exp", myExp);
            GMain.prefs.flush();
            target = lv.get(level + 1);
        }
        if (!SoundEffect.music) {
            SoundEffect.Playmusic();
        }

        // The atlas and fonts must be loaded before showbg, which builds images from uiatlas and
        // labels with fontWhite. loadListShop must also run before getItemInShop, which reads the
        // flags it sets.
        uiatlas = GAssetsManager.getTextureAtlas("uiAtlas/uiAtlas.atlas");
        initfont();
        showbg();
        loadListShop();
        getItemInShop();

        // After 1 s this only logs sizes and changes no state.
        Tweens.setTimeout(uiGroup, 1, () -> {
            rightRatio();
        });
    }

    void loadListShop() {
        //load item
        uno3 = GMain.prefs.getBoolean("uno3");
        uno4 = GMain.prefs.getBoolean("uno4");
        uno5 = GMain.prefs.getBoolean("uno5");
        uno6 = GMain.prefs.getBoolean("uno6");
        inUsedItem3 = GMain.prefs.getBoolean("inUsedItem3");
        inUsedItem4 = GMain.prefs.getBoolean("inUsedItem4");
        inUsedItem5 = GMain.prefs.getBoolean("inUsedItem5");
        inUsedItem6 = GMain.prefs.getBoolean("inUsedItem6");

        //load card
        card1 = GMain.prefs.getBoolean("card1");
        card2 = GMain.prefs.getBoolean("card2");
        card3 = GMain.prefs.getBoolean("card3");
        card4 = GMain.prefs.getBoolean("card4");
        inUsedCard1 = GMain.prefs.getBoolean("inUsedCard1");
        inUsedCard2 = GMain.prefs.getBoolean("inUsedCard2");
        inUsedCard3 = GMain.prefs.getBoolean("inUsedCard3");
        inUsedCard4 = GMain.prefs.getBoolean("inUsedCard4");

        //load bg
        bg1 = GMain.prefs.getBoolean("bg1");
        bg2 = GMain.prefs.getBoolean("bg2");
        bg3 = GMain.prefs.getBoolean("bg3");
        inUsedBg1 = GMain.prefs.getBoolean("inUsedBg1");
        inUsedBg2 = GMain.prefs.getBoolean("inUsedBg2");
        inUsedBg3 = GMain.prefs.getBoolean("inUsedBg3");

    }

    /**
     * Each chain takes the first true flag in numeric order, so when several in-use flags are set
     * the lowest number wins. When none is set, that GGameStatic field keeps its previous value.
     */
    void getItemInShop() {
        //get item using
        if (inUsedItem3) {
            GGameStatic.idMedal = 1;
        }
        else if (inUsedItem4) {
            GGameStatic.idMedal = 2;
        }
        else if (inUsedItem5) {
            GGameStatic.idMedal = 3;
        }
        else if (inUsedItem6) {
            GGameStatic.idMedal = 4;
        }

        //get bg using
        if (inUsedBg1) {
            GGameStatic.bgStr = "bg1";
        }
        else if (inUsedBg2) {
            GGameStatic.bgStr = "bg2";
        }
        else if (inUsedBg3) {
            GGameStatic.bgStr = "bg3";
        }

        if (inUsedCard1) {
            GGameStatic.tileDownStr = "00";
        }
        else if (inUsedCard2) {
            GGameStatic.tileDownStr = "01";
        }
        else if (inUsedCard3) {
            GGameStatic.tileDownStr = "02";
        }
        else if (inUsedCard4) {
            GGameStatic.tileDownStr = "03";
        }

    }

    public void showbg() {
        uiGroup.setPosition(0, 0, Align.center);
        uiGroup.setOrigin(Align.center);

        // Added first so it draws beneath everything else, because scene2d draws children in the
        // order they were added.
        Image bg = GUI.createImage(uiatlas, "bg5");
        uiGroup.addActor(bg);

        particleBg();
        showframeAvt();
        showbtnVn();
        showbtnEn();
        setlangugebegin();
        loadInfo();
    }

    public void showframeAvt() {
        Image framevatar = GUI.createImage(uiatlas,"frameAvt");
        // y grows upward in libGDX, so the frame sits 10 px in from the bottom-left corner.
        framevatar.setPosition(10, 10, Align.bottomLeft);
        uiGroup.addActor(framevatar);
        //btnSetting
        btnSetting = GUI.createImage(uiatlas, "btnSetting");
        // The center is placed half the button's size plus 10 px from the right and bottom edges,
        // which puts it in the bottom-right corner with a 10 px margin.
        btnSetting.setPosition(GMain.screenWidth - btnSetting.getWidth() / 2 - 10, btnSetting.getHeight() / 2 + 10, Align.center);
        uiGroup.addActor(btnSetting);
        evenbtnSetting(btnSetting);
    }

    public void showbtnVn() {
        btnClassicVn = GUI.createImage(uiatlas, "btnClassicmodeVn");
        btnClassicVn.setOrigin(Align.center);
        // Classic's center is 100 px plus half its width from the left. The others use multiples
        // of the quick-play width w, giving centers at 2w+50, 3w+100 and 4w+150, a step of w+50;
        // for w = 200 that is 450, 700 and 950. Classic and Shop sit 100 px above mid-height, the
        // other two 50 px.
        btnClassicVn.setPosition(100 + btnClassicVn.getWidth() / 2, GMain.screenHeight / 2 + 100, Align.center);
        uiGroup.addActor(btnClassicVn);

        btnQuickPlayVn = GUI.createImage(uiatlas, "btnQuickPlayVn");
        btnQuickPlayVn.setPosition(btnQuickPlayVn.getWidth() * 2 + 50, GMain.screenHeight / 2 + 50, Align.center);
        btnQuickPlayVn.setOrigin(Align.center);
        uiGroup.addActor(btnQuickPlayVn);

        btnRankVn = GUI.createImage(uiatlas, "btnRankVn");
        btnRankVn.setPosition(btnQuickPlayVn.getWidth() * 3 + 100, GMain.screenHeight / 2 + 50, Align.center);
        btnRankVn.setOrigin(Align.center);
        uiGroup.addActor(btnRankVn);

        btnShopVn = GUI.createImage(uiatlas, "btnShopVn");
        btnShopVn.setPosition(btnQuickPlayVn.getWidth() * 4 + 150, GMain.screenHeight / 2 + 100, Align.center);
        btnShopVn.setOrigin(Align.center);
        uiGroup.addActor(btnShopVn);
        // Starts the repeating staggered wiggle and wires the click handlers; both sets get the
        // same handlers, so behaviour doesn't depend on which set is visible.
        animationMode(btnClassicVn, btnQuickPlayVn, btnRankVn, btnShopVn);
        eventbtnRank(btnRankVn);
        eventbtnStore(btnShopVn);
        eventbtnClassic(btnClassicVn);
        eventbtnQuickplay(btnQuickPlayVn);
    }

    public void showbtnEn() {
        // Mirrors showbtnVn with En art at identical positions, so the two sets overlap exactly
        // and differ only in visibility.
        btnClassicEn = GUI.createImage(uiatlas, "btnClassicmodeEn");
        btnClassicEn.setOrigin(Align.center);
        btnClassicEn.setPosition(100 + btnClassicEn.getWidth() / 2, GMain.screenHeight / 2 + 100, Align.center);
        uiGroup.addActor(btnClassicEn);

        btnQuickPlayEn = GUI.createImage(uiatlas, "btnQuickPlayEn");
        btnQuickPlayEn.setPosition(btnQuickPlayEn.getWidth() * 2 + 50, GMain.screenHeight / 2 + 50, Align.center);
        btnQuickPlayEn.setOrigin(Align.center);
        uiGroup.addActor(btnQuickPlayEn);

        btnRankEn = GUI.createImage(uiatlas, "btnRankEn");
        btnRankEn.setPosition(btnQuickPlayEn.getWidth() * 3 + 100, GMain.screenHeight / 2 + 50, Align.center);
        btnRankEn.setOrigin(Align.center);
        uiGroup.addActor(btnRankEn);

        btnShopEn = GUI.createImage(uiatlas, "btnShopEn");
        btnShopEn.setPosition(btnQuickPlayEn.getWidth() * 4 + 150, GMain.screenHeight / 2 + 100, Align.center);
        btnShopEn.setOrigin(Align.center);
        uiGroup.addActor(btnShopEn);
        animationMode(btnClassicEn, btnQuickPlayEn, btnRankEn, btnShopEn);
        eventbtnRank(btnRankEn);
        eventbtnStore(btnShopEn);
        eventbtnClassic(btnClassicEn);
        eventbtnQuickplay(btnQuickPlayEn);
    }

    void setlangugebegin() {
        // GMain.language true keeps the En set visible; false keeps the Vn set.
        if (!GMain.language) {
            btnClassicEn.setVisible(false);
            btnQuickPlayEn.setVisible(false);
            btnRankEn.setVisible(false);
            btnShopEn.setVisible(false);
        } else {
            btnClassicVn.setVisible(false);
            btnQuickPlayVn.setVisible(false);
            btnRankVn.setVisible(false);
            btnShopVn.setVisible(false);
        }
    }

    /**
     * Must run only after showbtnVn and showbtnEn, since the static button fields are null before
     * then.
     */
    public static void changeLangugeEn() {
        btnClassicVn.setVisible(false);
        btnQuickPlayVn.setVisible(false);
        btnRankVn.setVisible(false);
        btnShopVn.setVisible(false);

        btnClassicEn.setVisible(true);
        btnQuickPlayEn.setVisible(true);
        btnRankEn.setVisible(true);
        btnShopEn.setVisible(true);
    }

    public static void changeLangugeVn() {
        btnClassicVn.setVisible(true);
        btnQuickPlayVn.setVisible(true);
        btnRankVn.setVisible(true);
        btnShopVn.setVisible(true);

        btnClassicEn.setVisible(false);
        btnQuickPlayEn.setVisible(false);
        btnRankEn.setVisible(false);
        btnShopEn.setVisible(false);
    }

    public void evenbtnSetting(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Touch is disabled first so repeated taps can't open several Setting panels; this
                // listener never re-enables it.
                btn.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                super.clicked(event, x, y);
                new Setting();
                Gdx.app.log("okok", "here!!");
            }
        });
    }

    /**
     * Each wiggle rotates to 10°, −10°, 10°, −10° and back to 0 over 0.65 s, about the centered
     * origin. btn starts at once, btn1 at 1 s, btn2 at 2 s and btn3 at 3 s.
     */
    public void animationMode(Image btn, Image btn1, Image btn2, Image btn3) {
        btn.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear),
            Actions.rotateTo(-10, 0.2f, Interpolation.linear), Actions.rotateTo(10, 0.1f, Interpolation.linear),
            Actions.rotateTo(-10, 0.1f, Interpolation.linear), Actions.rotateTo(0, 0.05f, Interpolation.linear)));
        Tweens.setTimeout(uiGroup, 1.0f, () -> {
            btn1.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear), Actions.rotateTo(-10, 0.2f, Interpolation.linear),
                Actions.rotateTo(10, 0.1f, Interpolation.linear), Actions.rotateTo(-10, 0.1f, Interpolation.linear),
                Actions.rotateTo(0, 0.05f, Interpolation.linear)));
        });
        Tweens.setTimeout(uiGroup, 2.0f, () -> {
            btn2.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear), Actions.rotateTo(-10, 0.2f, Interpolation.linear),
                Actions.rotateTo(10, 0.1f, Interpolation.linear), Actions.rotateTo(-10, 0.1f, Interpolation.linear),
                Actions.rotateTo(0, 0.05f, Interpolation.linear)));
        });
        // The restart sits at the end of btn3's sequence, after a 4 s delay, so a new round begins
        // only when the previous one ends: one full cycle takes 3 + 0.65 + 4 = 7.65 s.
        Tweens.setTimeout(uiGroup, 3.0f, () -> btn3.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear),
            Actions.rotateTo(-10, 0.2f, Interpolation.linear), Actions.rotateTo(10, 0.1f, Interpolation.linear),
            Actions.rotateTo(-10, 0.1f, Interpolation.linear), Actions.rotateTo(0, 0.05f, Interpolation.linear),
            Actions.delay(4.0f), GSimpleAction.simpleAction((dt, act) -> {
                animationMode(btn, btn1, btn2, btn3);
                return true;
            }))));
    }

    void eventbtnRank(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                btn.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                // The rank panel opens only after the 0.3 s shrink and 0.3 s regrow finish. Both
                // language rank buttons are handed to MyRank, whichever one was clicked.
                btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1, 1, 0.3f),GSimpleAction.simpleAction((dt, act) -> {
                    new MyRank(btnRankEn, btnRankVn);
                    return true;
                })));
            }
        });
    }

    void eventbtnStore(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                btn.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
                // The 0.6 s wait matches the press animation (0.3 + 0.3). The inner timeout
                // disposes the menu 0.5 s later, the same length as the slide transition passed to
                // setScreen.
                Tweens.setTimeout(uiGroup, 0.6f, () -> {
                    Tweens.setTimeout(uiGroup, 0.5f, startScene.this::dispose);
                    setScreen(new storeScenes(), GTransitionSlide.init(0.5f, 2, true, null));
                });
            }
        });
    }

    void eventbtnQuickplay(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                btn.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                // modeGame is set to 2 before the screen switch is scheduled. Unlike the store and
                // classic paths, this path schedules no dispose.
                GGameStatic.modeGame = 2;
                btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
                Tweens.setTimeout(uiGroup, 0.6f, () -> {
                    setScreen(new GGameMain(), GTransitionSlide.init(0.5f, 2, true, null));
                });
            }
        });
    }

    void eventbtnClassic(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                btn.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
                Tweens.setTimeout(uiGroup, 0.6f, () -> {
                    Tweens.setTimeout(uiGroup, 0.5f, startScene.this::dispose);
                    setScreen(new classModeScene(), GTransitionSlide.init(0.5f, 2, true, null));
                });
            }
        });
    }

    void loadInfo() {
        //Name
        String nameStr = "Name: Me";
        Label.LabelStyle stylefontName = new Label.LabelStyle(fontWhite, null);
        Label lbName = new Label(nameStr, stylefontName);
        lbName.setFontScale(0.7f);
        lbName.setOrigin(Align.center);
        lbName.setPosition(330, 55, Align.center);
        uiGroup.addActor(lbName);

        //Level
        String lvStr = "Lv: " + level;
        Label.LabelStyle stylefontLv = new Label.LabelStyle(fontWhite, null);
        Label lbLv = new Label(lvStr, stylefontLv);
        lbLv.setFontScale(0.7f);
        lbLv.setOrigin(Align.center);
        lbLv.setPosition(260, 125, Align.center);
        uiGroup.addActor(lbLv);

        //Exp
        String expStr = "exp:";
        Label.LabelStyle stylefontexp = new Label.LabelStyle(fontWhite, Color.WHITE);
        Label lbexp = new Label(expStr, stylefontexp);
        lbexp.setFontScale(0.5f);
        lbexp.setPosition(370, 125, Align.center);
        uiGroup.addActor(lbexp);
        Image frameExp = GUI.createImage(uiatlas, "frameExp");
        // Scaled to 70% by resizing the actor; the Image stretches its drawable to the new size.
        frameExp.setWidth(frameExp.getWidth() * 0.7f);
        frameExp.setHeight(frameExp.getHeight() * 0.7f);
        frameExp.setOrigin(Align.center);
        frameExp.setPosition(450, 140, Align.center);
        uiGroup.addActor(frameExp);

        //"1x"
        Image rate1X2 = GUI.createImage(uiatlas, "1x");
        rate1X2.setWidth(rate1X2.getWidth() * 0.7f);
        rate1X2.setHeight(rate1X2.getHeight() * 0.7f);
        // The first marker's center sits 8 px plus half its width inside the left edge of frameExp
        // (450 minus half the frame's width).
        rate1X2.setPosition((450 - frameExp.getWidth()  / 2) + rate1X2.getWidth() / 2 + 8, 140, Align.center);
        uiGroup.addActor(rate1X2);
        //"2x"
        Image rate2X2 = GUI.createImage(uiatlas, "2x");
        rate2X2.setWidth(rate2X2.getWidth() * 0.7f);
        rate2X2.setHeight(rate2X2.getHeight() * 0.7f);
        // Each following marker's center is 14 px past the previous marker's right edge (getX plus
        // getWidth).
        rate2X2.setPosition(rate1X2.getX() + rate1X2.getWidth() + 14, 140, Align.center);
        uiGroup.addActor(rate2X2);
        //"3x"
        Image rate3X2 = GUI.createImage(uiatlas, "3x");
        rate3X2.setWidth(rate3X2.getWidth() * 0.7f);
        rate3X2.setHeight(rate3X2.getHeight() * 0.7f);
        rate3X2.setPosition(rate2X2.getX() + rate2X2.getWidth() + 14, 140, Align.center);
        uiGroup.addActor(rate3X2);
        //"4x"
        Image rate4X2 = GUI.createImage(uiatlas, "4x");
        rate4X2.setWidth(rate4X2.getWidth() * 0.7f);
        rate4X2.setHeight(rate4X2.getHeight() * 0.7f);
        rate4X2.setPosition(rate3X2.getX() + rate3X2.getWidth() + 14, 140, Align.center);
        uiGroup.addActor(rate4X2);

        // Shows exp over the current target after any level-up, for example "7/189".
        String expProgress = myExp + "/" + target;
        Label.LabelStyle stylefontExpProgress = new Label.LabelStyle(fontWhite, Color.WHITE);
        Label lbExpProgress = new Label(expProgress, stylefontExpProgress);
        lbExpProgress.setFontScale(0.5f);
        lbExpProgress.setOrigin(Align.center);
        lbExpProgress.setPosition(450, 110, Align.center);
        lbExpProgress.setAlignment(Align.center);
        uiGroup.addActor(lbExpProgress);

        // Markers show quarter progress using integer division. For target 189, 189/4 = 47, so the
        // thresholds are 47, 94, 141 and 189; exp 100 shows the first two markers.
        rate1X2.setVisible(false);
        rate2X2.setVisible(false);
        rate3X2.setVisible(false);
        rate4X2.setVisible(false);
        if (myExp >= target/4) {
            rate1X2.setVisible(true);
        }
        if (myExp >= (target/4 * 2)) {
            rate2X2.setVisible(true);
        }
        if (myExp >= (target/4 * 3)) {
            rate3X2.setVisible(true);
        }
        if (myExp >= target) {
            rate4X2.setVisible(true);
        }
    }

    effectParticle bg;
    void particleBg() {
        // The effect is centered on screen and added right after the background image, so it draws
        // above the background and beneath the buttons and info.
        bg = new effectParticle(GMain.screenWidth / 2, GMain.screenHeight / 2, uiGroup);
        uiGroup.addActor(bg);
        bg.start();
    }

    @Override
    public void activeHandler(String data) {
        // The "Language" toggle turning on shows the Vn set and turning off shows the En set; any
        // other data string is ignored.
        if ("Language".equals(data)) {
            changeLangugeVn();
        }
    }

    @Override
    public void deactiveHandler(String data) {
        if ("Language".equals(data)) {
            changeLangugeEn();
        }
    }

    void initfont() {
        fontInfo = GAssetsManager.getBitmapFont("fontInfo.fnt");
        fontMonney = GAssetsManager.getBitmapFont("fontmonney.fnt");
        fontWhite = GAssetsManager.getBitmapFont("font_white.fnt");
    }

    void testParticle() {
        Group item = new Group();
        GStage.addToLayer(GLayer.top, item);

        // Builds its own group on the top layer and plays an unlock effect at the screen center.
        effectUnlockItem item1 = new effectUnlockItem("test", 1, GMain.screenWidth / 2, GMain.screenHeight / 2, item);
        item.addActor(item1);
        item1.start();
    }

    /**
     * These defaults are overwritten in init, before loadInfo reads them.
     */
    int target = 120;
    int myExp = 100;
    Group levelupGroup = new Group();

    // loads level and exp and builds the cumulative exp table for 200 levels
    private void loadLevel() {
        level = GMain.prefs.getInteger("level");
        exp = GMain.prefs.getInteger("exp");

        Gdx.app.log("debug", "lv: " + level + " exp: " + exp);

        // Per-tier multipliers: indices 0–2 use 0.7, 3–4 use 0.4, 5–9 use 0.3, 10–14 use 0.2, and
        // 15 onward 0.1.
        gravity = new float[]{0.7f, 0.4f, 0.3f, 0.2f, 0.1f};

        lv = new Array<>();
        int gravityIndex = 0;
        int exp = 0;
        for (int i = 0; i < 200; i++) {
            if (i < 3) {
                gravityIndex = 0;
            }
            else if (i < 5) {
                gravityIndex = 1;
            }
            else if (i < 10) {
                gravityIndex = 2;
            }
            else if (i < 15) {
                gravityIndex = 3;
            }
            else {
                gravityIndex = 4;
            }
            // Each step adds gravity × i × 90 to a running total; the compound assignment to an
            // int drops any fraction. Trace: i=0 adds 0 (total 0), i=1 adds 63 (63), i=2 adds 126
            // (189), i=3 adds 0.4 × 3 × 90 = 108 (297), i=4 adds 144 (441). init uses entry
            // level+1 as the exp needed to leave the current level, with exp reset to the surplus.
            exp += (gravity[gravityIndex] * i * 90);
            lv.add(exp);
        }
        int c = 0;
        // Logs every table entry with its index, for debugging only.
        for (int l: lv) {
            Gdx.app.log(c + "", ": " + l);
            ++c;
        }
    }

    private void rightRatio() {
        // Diagnostic logging only; it reads the group size, the GGameStatic ratios and the screen
        // size, and changes nothing.
        Gdx.app.log("debug", "group: w-h: " + uiGroup.getWidth() + "-" + uiGroup.getHeight() + " ratio: x-y: " + GGameStatic.ratioX + "-" + GGameStatic.ratioY);
        Gdx.app.log("debug", "screen: w-h: " + GMain.screenWidth + "-" + GMain.screenHeight);
        Gdx.app.log("debug", "w-h: " + uiGroup.getWidth() + "-" + uiGroup.getHeight());
    }
}
