/*
 * Shows a settings panel on the top layer that pops in from scale zero, with sound, music and
 * language toggles and a close button. Two language frames are stacked and only the one matching
 * GMain.language stays visible. Each toggle is built from two overlapping images and gives a key
 * back to activeHandler or deactiveHandler. Those handlers write the shared SoundEffect and GMain
 * flags and swap the frames. The atlas must be loaded before showFrameOption runs, because every
 * image comes from settingAtlas.
 */
package com.ss.object;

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
import com.ss.commons._ToggleButton;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.interfaces.ToggleHandler;
import com.ss.scenes.startScene;

public class Setting implements ToggleHandler{
    /**
     * Root container for every panel actor. It is added to the top layer in the constructor, and
     * its contents are cleared when the panel closes.
     */
    Group group = new Group();
    public Setting(){
        GStage.addToLayer(GLayer.top,group);
        // Must run before showFrameOption; until then settingAtlas is null and no image can be
        // created.
        initAtlas();
        showFrameOption();
    }
    void showFrameOption() {
        SoundEffect.Play(SoundEffect.panelOut);
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        // The origin is centred so the scale animation grows the panel from its middle; swingOut
        // overshoots slightly before settling at 1.
        group.setOrigin(Align.center);
        group.setScale(0);
        group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

        frameOptionVn = GUI.createImage(settingAtlas, "frameOptionVn");
        frameOptionVn.setPosition(0, 0, Align.center);
        group.addActor(frameOptionVn);
        group.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

        frameOptionEn = GUI.createImage(settingAtlas, "frameOptionEn");
        frameOptionEn.setPosition(0, 0, Align.center);
        group.addActor(frameOptionEn);
        // Only one frame stays visible: a false language flag keeps the Vn frame and a true flag
        // keeps the En frame.
        if (!GMain.language){
            frameOptionEn.setVisible(false);
        }else{frameOptionVn.setVisible(false);}

        final Image btnClose = GUI.createImage(settingAtlas, "closeFrm");
        // Puts the close button 70 units in from the frame's right and top edges, measured from
        // the Vn frame's size.
        btnClose.setPosition(frameOptionVn.getWidth() / 2 - 70, -frameOptionVn.getHeight() / 2 + 70, Align.center);
        group.addActor(btnClose);
        eventbtnClose(btnClose);

        final Image soundOn = GUI.createImage(settingAtlas,"turnOn");
        soundOn.setPosition(150,-100, Align.center);
        group.addActor(soundOn);

        final Image soundOff = GUI.createImage(settingAtlas,"turnOff");
        soundOff.setPosition(150,-100, Align.center);
        group.addActor(soundOff);
        // The off and on images sit at the same spot. The key "sound" is the name the handlers
        // compare, and active starts from the stored mute flag.
        _ToggleButton toggleButton = new _ToggleButton(soundOff,soundOn,"sound",this);
        toggleButton.active = SoundEffect.mute;

        final Image musicOn = GUI.createImage(settingAtlas,"turnOn");
        musicOn.setPosition(150,20, Align.center);
        group.addActor(musicOn);

        final Image musicOff = GUI.createImage(settingAtlas,"turnOff");
        musicOff.setPosition(150,20, Align.center);
        group.addActor(musicOff);
        _ToggleButton toggleButton1 = new _ToggleButton(musicOff,musicOn,"music",this);
        toggleButton1.active = SoundEffect.music;
        changLanguae();
        setmusic(soundOn, soundOff, musicOn, musicOff);
    }

    /**
     * Hides one image of each pair so the other shows the stored state. Mute true hides soundOn,
     * and music true hides musicOn. Music true means music is stopped, matching activeHandler.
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
     * Puts an On and an Off image at each of two rows, y 120 and y 200; each Off is added later
     * and so is drawn over its On. A false language flag hides the Off at 120, and a true flag
     * hides the Off at 200, so one row shows On.
     */
    void changLanguae() {
        final Image toggleyes = GUI.createImage(settingAtlas, "On");
        toggleyes.setPosition(35,120, Align.center);
        group.addActor(toggleyes);

        final Image toggleyes1 = GUI.createImage(settingAtlas, "On");
        toggleyes1.setPosition(35,200, Align.center);
        group.addActor(toggleyes1);

        final Image toggleno = GUI.createImage(settingAtlas, "Off");
        toggleno.setPosition(35,120, Align.center);
        group.addActor(toggleno);

        final Image toggleno1 = GUI.createImage(settingAtlas, "Off");
        toggleno1.setPosition(35,200, Align.center);
        group.addActor(toggleno1);
        _ToggleButton toggleButton = new _ToggleButton(toggleno,toggleno1,"Language",this);
        toggleButton.active = GMain.language;
        if (!GMain.language){
            toggleno.setVisible(false);
        }else{toggleno1.setVisible(false);}
    }

    /**
     * Disabling the close button blocks repeat clicks during the 0.5 s shrink, and the static
     * settings button on startScene is re-enabled. Group.clear also removes the group's actions,
     * so the final step runs once even though it returns false.
     */
    void eventbtnClose(final Image btn) {
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.panelIn);

                btn.setTouchable(Touchable.disabled);
                startScene.btnSetting.setTouchable(Touchable.enabled);

                group.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.5f, Interpolation.swingIn), GSimpleAction.simpleAction((dt, actor) -> {
                    group.clear();
                    return false;
                })));
            }
        });

    }
    void initAtlas()
    {
        settingAtlas = GAssetsManager.getTextureAtlas("uiAtlas/settingAtlas.atlas");
    }

    @Override
    public void activeHandler(String name){
        // Language switches to the En frame, tells startScene, and stores true. Sound sets mute.
        // Music stops playback and sets the music flag to true.
        if(name=="Language"){
            frameOptionVn.setVisible(false);
            frameOptionEn.setVisible(true);
            startScene.changeLangugeEn();
            GMain.language=true;
        }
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
        // Mirror of activeHandler: it restores the Vn frame and language false, unmutes, and
        // restarts music with the flag set to false.
        if(name=="Language"){
            frameOptionVn.setVisible(true);
            frameOptionEn.setVisible(false);
            startScene.changeLangugeVn();
            GMain.language=false;
        }
        if(name=="sound"){
            SoundEffect.mute=false;
        }
        if(name=="music"){
            SoundEffect.Playmusic();
            SoundEffect.music=false;
        }
    }

    /**
     * Assigned in showFrameOption and read by the language handlers, so those handlers rely on the
     * panel having been built.
     */
    Image frameOptionEn;
    Image frameOptionVn;
    TextureAtlas settingAtlas;

}
