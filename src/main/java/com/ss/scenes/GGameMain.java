/*
 * init builds the table on the ui layer in drawing order: the background, then boardGroup with one
 * positioned group per seat and the UNO hint, then the settings button, and finally the Board,
 * which is given this screen. Overlays, namely the settings panel and the colour picker, go on the
 * top layer so they draw over the table. Opening settings pauses boardGroup and the timers, so
 * play waits behind the panel. dispose resets the timers' static groups and flag.
 */
package com.ss.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.ss.GMain;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GLayerGroup;
import com.ss.core.util.GScreen;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.object.Board;
import com.ss.object.SettingInGame;
import com.ss.object.TimerUno;
import com.ss.object.Timmer;

/**
 * The card table: the background, the four seats' card groups (0 the player at the bottom, 1
 * left, 2 top, 3 right), the board and the settings button.
 */
public class GGameMain extends GScreen {
    /**
     * While true, the hint over the UNO button keeps pulsing.
     */
    public static boolean isShowEffectUno;
    /**
     * Seat offsets in stage coordinates, indexed by seat; groupCards holds the matching groups in
     * the same order.
     */
    public Array<Vector2> positionCards = new Array<>();
    public Array<Group> groupCards = new Array<>();
    TextureAtlas cardAtlas;
    /**
     * A pausable group, so the settings panel can freeze every table action and timeout while the
     * table is still drawn.
     */
    GLayerGroup boardGroup = new GLayerGroup();
    Image unoHint;
    Board board;

    @Override
    public void init() {
        cardAtlas = GAssetsManager.getTextureAtlas("uiAtlas/cardAtlas.atlas");
        // Added first, so the background draws beneath boardGroup.
        GStage.addToLayer(GLayer.ui, GUI.createImage(cardAtlas, GGameStatic.bgStr));
        GStage.addToLayer(GLayer.ui, boardGroup);
        // One offset per seat, in seat order 0-3; e.g. seat 3's cards are laid out from (1000,
        // 450).
        positionCards.add(new Vector2(400, 520), new Vector2(170, 150), new Vector2(450, 20), new Vector2(1000, 450));
        for (Vector2 position : positionCards) {
            Group cards = new Group();
            cards.setPosition(position.x, position.y);
            boardGroup.addActor(cards);
            groupCards.add(cards);
        }
        unoHint = GUI.createImage(cardAtlas, "uno");
        // Placed relative to the bottom-right corner; the centred origin makes the pulse scale
        // about the middle of the image.
        unoHint.setPosition(GMain.screenWidth - 160, GMain.screenHeight - 235);
        unoHint.setOrigin(Align.center);
        unoHint.setVisible(false);
        boardGroup.addActor(unoHint);
        showBtnSetting();
        // Created once the seat groups and the hint are in place.
        board = new Board(cardAtlas, boardGroup, this);
    }

    void showBtnSetting() {
        Image btnSetting = GUI.createImage(GAssetsManager.getTextureAtlas("uiAtlas/uiAtlas.atlas"), "btnSetting");
        btnSetting.setPosition(10, 10);
        GStage.addToLayer(GLayer.ui, btnSetting);
        btnSetting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabled so that clicks while the panel is open cannot open a second one; the
                // button is handed to SettingInGame.
                btnSetting.setTouchable(Touchable.disabled);
                SoundEffect.Play(SoundEffect.select);
                // Freezes table actions and the timers behind the panel; the panel sits on the
                // unpaused top layer and keeps acting.
                boardGroup.setPause(true);
                Timmer.setPause(true);
                Group settingGroup = new Group();
                GStage.addToLayer(GLayer.top, settingGroup);
                GShapeSprite dim = new GShapeSprite();
                // A full-screen rectangle at 70% black, first in settingGroup, so it dims the
                // table and lies under the panel.
                dim.createRectangle(true, 0, 0, GMain.screenWidth, GMain.screenHeight);
                dim.setColor(0, 0, 0, 0.7f);
                settingGroup.addActor(dim);
                new SettingInGame(settingGroup, GGameMain.this, boardGroup, btnSetting);
            }
        });
    }

    /**
     * The player has nothing to play, and draws one card.
     */
    public void addCardPlayer() {
        board.addCardForPlayer();
    }

    /**
     * The player picks the colour in play after a wild (or a +4), and the board goes on.
     */
    public void chooseColor(boolean afterPlusFour) {
        Group choose = new Group();
        GStage.addToLayer(GLayer.top, choose);
        String[] colours = {"colorB", "colorG", "colorY", "colorR"};
        for (int i = 0; i < colours.length; i++) {
            // Copied for each iteration so every listener keeps its own colour: i from 0 to 3
            // gives elements 1 to 4 in the order B, G, Y, R.
            int element = i + 1;
            Image colour = GUI.createImage(cardAtlas, colours[i]);
            // i - 2 runs from -2 to 1, so two swatches lie left of the middle and two start at it
            // or to its right. With 100-wide swatches the x offsets from the centre are -220,
            // -110, 0 and 110.
            colour.setPosition(GMain.screenWidth / 2 + (i - 2) * (colour.getWidth() + 10), GMain.screenHeight / 2 - colour.getHeight() / 2);
            choose.addActor(colour);
            colour.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SoundEffect.Play(SoundEffect.select);
                    // The whole picker goes away before the board continues, so only the first
                    // click counts.
                    choose.remove();
                    // The chosen colour is stored before either handler runs.
                    board.elementInTheTable = element;
                    if (afterPlusFour) {
                        board.handlingAdd4Cards();
                    } else {
                        board.handlingChooseColor();
                    }
                }
            });
        }
    }

    /**
     * Each pulse ends by calling effectLoop again, so it repeats every 0.6 s while isShowEffectUno
     * is true; once the flag is false, the next pass hides the hint and stops.
     */
    public void effectLoop() {
        unoHint.setVisible(isShowEffectUno);
        if (isShowEffectUno) {
            unoHint.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.3f), Actions.scaleTo(1, 1, 0.3f),
                    Actions.run(this::effectLoop)));
        }
    }

    @Override
    public void run() {
    }

    /**
     * The layers are emptied by the switch; the timers' static groups are reset here, so the next
     * game starts clean.
     */
    @Override
    public void dispose() {
        // These groups and the flag are static and outlive the screen, so they are reset here.
        Timmer.group.clear();
        TimerUno.group.clear();
        Timmer.checkDone = false;
    }
}
