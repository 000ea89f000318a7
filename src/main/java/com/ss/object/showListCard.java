/*
 * Builds the card section of the store, in the same way as the background section. The given group
 * is centred on the top layer, four card images are laid out in cardGroup, four card buy entries
 * priced at "5000" are added, and cardGroup is wrapped in a scroll pane inside a table held by
 * group. The entry array is kept in a static field, so each construction replaces the array that
 * other code reaches through the class. The constructor loads the atlas before layout and darkens
 * entries only after they exist.
 */
package com.ss.object;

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

public class showListCard {
    Table container;
    BitmapFont font;
    TextureAtlas storeAtlas;
    Group cardGroup = new Group();
    int tic = 0;
    boolean run = false;
    /**
     * Each new showListCard replaces it with the array passed in, and buy entries are appended to
     * that same array.
     */
    public static Array<card> Listbtngetcard;
    Group group;
    public showListCard(Group group, Array<card> cd) {
        Listbtngetcard = cd;
        this.group = group;
        GStage.addToLayer(GLayer.top, group);
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        init();
        initfont();
        showListCard();
        checkmonney();
    }

    void checkmonney() {
        // Below 5000 no card can be bought, so every entry in the static array is darkened,
        // including any left over from earlier builds.
        if (storeScenes.myScore < 5000) {
            for (int i = 0; i < Listbtngetcard.size; i++) {
                Listbtngetcard.get(i).item.setColor(Color.DARK_GRAY);
            }
        }
    }

    void showListCard() {
        GStage.addToLayer(GLayer.top, cardGroup);
        cardGroup.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        cardGroup.setHeight(700);
        cardGroup.setWidth(1700);
        cardGroup.setOrigin(Align.center);

        Image card1 = GUI.createImage(storeAtlas, "card1");
        // Every position uses card1's width w: the centres fall at w, 3w, 5w and 7w, two widths
        // apart, with the bottoms at 0.
        card1.setPosition(card1.getWidth(), card1.getHeight() / 2, Align.center);
        cardGroup.addActor(card1);

        Image card2 = GUI.createImage(storeAtlas, "card2");
        card2.setPosition(card1.getWidth() * 2 + card1.getWidth(), card1.getHeight() / 2, Align.center);
        cardGroup.addActor(card2);

        Image card3 = GUI.createImage(storeAtlas, "card3");
        card3.setPosition(card1.getWidth() * 3 + card1.getWidth() * 2, card1.getHeight() / 2, Align.center);
        cardGroup.addActor(card3);

        Image card4 = GUI.createImage(storeAtlas, "card4");
        card4.setPosition(card1.getWidth() * 4 + card1.getWidth() * 3, card1.getHeight() / 2, Align.center);
        cardGroup.addActor(card4);

        showbtnBuyListCard(cardGroup);

        container = new Table();
        container.setSize(1000, 700);
        // Same offset as in showListBg, relative to the centred group.
        container.setPosition(-360, -100);
        group.addActor(container);

        Table pane = new Table();
        ScrollPane scroll = new ScrollPane(pane);
        container.add(scroll);
        // cardGroup leaves the top layer and moves into the pane here, so dispose clears it along
        // with group.
        pane.add(cardGroup);
        pane.row();

    }

    void showbtnBuyListCard(Group group) {
        for (int i = 1; i < 5; i++) {
            // x is i * 320 + 260 - 420, which gives 160, 480, 800 and 1120 for i = 1 to 4, all at
            // y = 350.
            card btnCard5000 = new card(i, "5000", i * 320 + 260 - 420, 350, group, storeAtlas,Listbtngetcard);
            Listbtngetcard.add(btnCard5000);
        }
    }

    void init() {
        storeAtlas = GAssetsManager.getTextureAtlas("uiAtlas/storeAtlas.atlas");
    }

    void initfont() {
        font = GAssetsManager.getBitmapFont("font_O.fnt");
    }

    public void dispose() {
       group.clear();
    }
}
