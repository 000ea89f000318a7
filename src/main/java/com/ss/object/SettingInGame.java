/*
 * Shows the in-game settings panel: the same pop-in frame, sound and music toggles and close
 * button as the start-screen panel, plus a quit button and no language toggle. Its frames and quit
 * images come from uiAtlas and the rest from settingAtlas. Closing it unpauses the menu group,
 * resumes Timmer except when Board.turnGame is a multiple of 4, re-enables two buttons, and clears
 * both its own group and the caller's settingGroup. Quitting resets startScene.instance and
 * Board.turnGame, then slides to a new startScene.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.effect.SoundEffect;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.commons._ToggleButton;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.transitions.GTransitionSlide;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GLayerGroup;
import com.ss.core.util.GScreen;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.interfaces.ToggleHandler;
import com.ss.scenes.startScene;

public class SettingInGame implements ToggleHandler{
    Group group = new Group();
    GScreen gScreen;
    Group settingGroup;
    Image btnImage;
    GLayerGroup menuGroup;
    /**
     * The caller passes the group to clear, the screen used for quitting, the paused menu group
     * and the button to re-enable.
     */
    public SettingInGame(Group settingGroup, GScreen screen, GLayerGroup menuGroup, Image btnImage){
        this.gScreen = screen ;
        this.settingGroup = settingGroup;
        GStage.addToLayer(GLayer.top,group);
        initAtlas();
        showFrameOption();
        // menuGroup and btnImage are set after showFrameOption, which is fine because only the
        // click listeners read them, after construction ends.
        this.menuGroup = menuGroup;
        this.btnImage = btnImage;
    }

    void showFrameOption() {
        SoundEffect.Play(SoundEffect.panelOut);
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        group.setOrigin(Align.center);
        group.setScale(0);

        group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

        // The frames come from settingAtlas1 (uiAtlas), while the close and toggle images come
        // from settingAtlas.
        frameOptionVn = GUI.createImage(settingAtlas1, "settingingameVn");
        frameOptionVn.setPosition(0, 0, Align.center);
        group.addActor(frameOptionVn);
        group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

        frameOptionEn = GUI.createImage(settingAtlas1, "settingingameEn");
        frameOptionEn.setPosition(0, 0, Align.center);

        group.addActor(frameOptionEn);
        // A false language flag keeps the Vn frame visible and a true flag keeps the En frame
        // visible.
        if (!GMain.language){
            frameOptionEn.setVisible(false);
        }else{
            frameOptionVn.setVisible(false);
        }

        final Image btnClose = GUI.createImage(settingAtlas, "closeFrm");
        // Puts the close button 70 units in from the frame's right and top edges.
        btnClose.setPosition(frameOptionVn.getWidth() / 2 - 70, 70 - frameOptionVn.getHeight() / 2, Align.center);
        group.addActor(btnClose);
        eventbtnClose(btnClose);

        final Image soundOn = GUI.createImage(settingAtlas,"turnOn");
        soundOn.setPosition(150,-70, Align.center);
        group.addActor(soundOn);

        final Image soundOff = GUI.createImage(settingAtlas,"turnOff");
        soundOff.setPosition(150,-70, Align.center);
        group.addActor(soundOff);
        // Off and on images share a spot; the key "sound" is what the handlers compare, and active
        // starts from SoundEffect.mute.
        _ToggleButton toggleButton = new _ToggleButton(soundOff,soundOn,"sound",this);
        toggleButton.active = SoundEffect.mute;

        final Image musicOn = GUI.createImage(settingAtlas,"turnOn");
        musicOn.setPosition(150,60, Align.center);
        group.addActor(musicOn);

        final Image musicOff = GUI.createImage(settingAtlas,"turnOff");
        musicOff.setPosition(150,60, Align.center);
        group.addActor(musicOff);
        _ToggleButton toggleButton1 = new _ToggleButton(musicOff,musicOn,"music",this);
        toggleButton1.active = SoundEffect.music;
        setmusic(soundOn, soundOff, musicOn, musicOff);


        Image btnQuitVn = GUI.createImage(settingAtlas1, "btnquitVn");
        btnQuitVn.setOrigin(Align.center);
        // Centres the button at 315 minus its own height below the group centre. For example, a
        // 100-high image is centred at y 215.
        btnQuitVn.setPosition(0,315 - btnQuitVn.getHeight(), Align.center);
        group.addActor(btnQuitVn);


        Image btnQuitEn = GUI.createImage(settingAtlas1, "btnquitEn");
        btnQuitEn.setOrigin(Align.center);
        btnQuitEn.setPosition(0,315 - btnQuitEn.getHeight(), Align.center);
        group.addActor(btnQuitEn);

        // Both quit buttons get listeners, but only the one matching the language is visible.
        if (!GMain.language){
            btnQuitEn.setVisible(false);
        }else btnQuitVn.setVisible(false);
        eventBtnQuit(btnQuitVn);
        eventBtnQuit(btnQuitEn);
    }

    /**
     * The press bounce lasts 0.3 s down plus 0.3 s back, and the 0.6 s timeout matches it, so the
     * screen changes after the bounce. startScene.instance and turnGame are reset before the new
     * startScene is built.
     */
    void eventBtnQuit(Image btn){

        btn.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);

                GMain.platform.ShowFullscreen();
                btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
                Tweens.setTimeout(group, 0.6f, () -> {
                    startScene.instance = null;
                    Board.turnGame = 0;
                    gScreen.setScreen(new startScene(), GTransitionSlide.init(0.5f, 2, true, null));
                });
            }
        });
    }

    /**
     * Mute true hides soundOn and music true hides musicOn, so the remaining image of each pair
     * shows the stored state.
     */
    void setmusic(Image soundOn, Image soundOff, Image musicOn, Image musicOff){
        if(SoundEffect.mute){
            soundOn.setVisible(false);
        }else soundOff.setVisible(false);

        if(SoundEffect.music){
            musicOn.setVisible(false);
        }else musicOff.setVisible(false);
    }

    /**
     * Unpauses the menu group. Timmer resumes only when turnGame modulo 4 is not zero: turnGame 5
     * gives 1 and resumes, while turnGame 8 gives 0 and Timmer stays paused. The close button is
     * then disabled, and both buttons are re-enabled.
     */
    void eventbtnClose(final Image btn) {
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.panelIn);
                Gdx.app.log("debug_146_settingGame", "aaaaaaaaaa");
                menuGroup.setPause(false);
                if(Board.turnGame%4 != 0){
                    Gdx.app.log("debug", "turn: " + (Board.turnGame%4));
                    Timmer.setPause(false);
                }
                btn.setTouchable(Touchable.disabled);
                startScene.btnSetting.setTouchable(Touchable.enabled);
                btnImage.setTouchable(Touchable.enabled);
                // Group.clear drops the group's actions too, so this step runs once; settingGroup,
                // owned by the caller, is emptied as well.
                group.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f, Interpolation.swingIn), GSimpleAction.simpleAction((dt, actor) -> {
                    group.clear();
                    settingGroup.clear();
                    return false;
                })));
            }
        });

    }

    /**
     * Loads two atlases: settingAtlas for the close and toggle images, and settingAtlas1 for the
     * frames and quit buttons.
     */
    void initAtlas()
    {
        settingAtlas = GAssetsManager.getTextureAtlas("uiAtlas/settingAtlas.atlas");
        settingAtlas1 = GAssetsManager.getTextureAtlas("uiAtlas/uiAtlas.atlas");
    }

    /**
     * Sound sets mute; music stops playback and sets the music flag, so true means music is off.
     */
    @Override
    public void activeHandler(String name){
        if(name=="sound"){
            SoundEffect.mute=true;
        }
        if(name=="music"){
            SoundEffect.Stopmusic();
            SoundEffect.music=true;
        }
    }

    @Override
    public void deactiveHandler(String name){
        if(name=="sound"){
            SoundEffect.mute=false;
        }
        if(name=="music"){
            SoundEffect.Playmusic();
            SoundEffect.music=false;
        }
    }

    Image frameOptionEn;
    Image frameOptionVn;
    TextureAtlas settingAtlas;
    TextureAtlas settingAtlas1;
}
