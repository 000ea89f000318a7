/*
 * Builds the background section of the store. It centres the given group on the top layer, loads
 * the store atlas and font, and lays three images side by side in bgGroup. Three bg buy entries
 * priced at "6000" are added to bgGroup and appended to the caller's array. bgGroup is then
 * wrapped in a scroll pane inside a table held by group. The constructor fixes the order: the
 * atlas must be loaded before anything is laid out, and checkmonney runs last so the entries exist
 * before they are darkened.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ss.GMain;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.scenes.storeScenes;

public class showListBg {
    Table container;
    BitmapFont font;
    TextureAtlas storeAtlas;
    Group bgGroup = new Group();
    int tic = 0;
    boolean run = false;
    Group group;
    Array<bg> Listbtngetbg;
    public showListBg(Group group, Array<bg> bg) {
        this.group = group;
        this.Listbtngetbg = bg;
        GStage.addToLayer(GLayer.top, group);
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        init();
        initfont();
        showListBackGround();
        checkmonney();
        Gdx.app.log("okok", "check1: " + Listbtngetbg.size);
    }

    void checkmonney() {
        // Below 6000 none of the backgrounds can be bought, so every entry in the shared array is
        // shown dark grey, including any it held before this constructor.
        if (storeScenes.myScore < 6000) {
            run = true;
            Gdx.app.log("okok", "check1: " + Listbtngetbg.size);
            for (int i = 0; i < Listbtngetbg.size; i++) {
                Listbtngetbg.get(i).item.setColor(Color.DARK_GRAY);
            }
        }
    }

    void showListBackGround() {
        GStage.addToLayer(GLayer.top, bgGroup);
        bgGroup.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        bgGroup.setHeight(700);
        bgGroup.setWidth(1400);
        bgGroup.setOrigin(Align.center);

        Image b1 = GUI.createImage(storeAtlas, "b1");
        // The images are centred at 0.5, 1.5 and 2.5 tile widths, with their bottoms at 0, so they
        // sit edge to edge if the widths match.
        b1.setPosition(b1.getWidth() / 2, b1.getHeight() / 2, Align.center);
        bgGroup.addActor(b1);

        Image b2 = GUI.createImage(storeAtlas, "b2");
        b2.setPosition(b2.getWidth() / 2 + b2.getWidth(), b1.getHeight() / 2, Align.center);
        bgGroup.addActor(b2);

        Image b3 = GUI.createImage(storeAtlas, "b3");
        b3.setPosition(b3.getWidth() * 2 + b3.getWidth() / 2, b1.getHeight() / 2, Align.center);
        bgGroup.addActor(b3);

        showbtnBuyListBg(bgGroup);

        container = new Table();
        container.setSize(1000, 700);
        // Relative to group, which is itself centred on the screen.
        container.setPosition(-360, -100);
        group.addActor(container);

        Table pane = new Table();
        ScrollPane scroll = new ScrollPane(pane);
        container.add(scroll);
        // Adding bgGroup to the pane moves it from the top layer into the scroll pane, so clearing
        // group later removes it as well.
        pane.add(bgGroup);
        pane.row();

    }

    void showbtnBuyListBg(Group group) {
        for (int i = 1; i < 4; i++) {
            // x is i * 415 + 220 - 415, which gives 220, 635 and 1050 for i = 1 to 3, all at y =
            // 350.
            bg btnBgBuy = new bg(i, "6000", i * 415 + 220 - 415, 350, group, storeAtlas,Listbtngetbg);
            Listbtngetbg.add(btnBgBuy);
        }
    }

    void init() {
        storeAtlas = GAssetsManager.getTextureAtlas("uiAtlas/storeAtlas.atlas");
    }

    void initfont() {
        font = GAssetsManager.getBitmapFont("font_O.fnt");
    }

    public void dispose() {
        // Removes group's children, the container and the scrolled list with it, and clears
        // group's actions and listeners.
        group.clear();
    }
}
