/*
 * Builds a store popup: a centered group on the top layer that holds a scroll pane of six card
 * images, each with a buy button, then greys out the buttons the player's score cannot afford. The
 * constructor's order matters: init must load the atlas before cards and buttons are built from
 * it, and showbtnBuyListCard must fill Listbtngetitem before checkmonney reads indices 0 to 5.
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

public class showListItem {
    public static showListItem instance;
    Group group;
    Group cardGroup = new Group();
    Table container;
    Array<item> Listbtngetitem;
    TextureAtlas storeAtlas;
    BitmapFont font;

    public showListItem(Group group, Array<item> Listbtngetitem) {
        this.Listbtngetitem = Listbtngetitem;
        this.group = group;
        GStage.addToLayer(GLayer.top, group);
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        this.init();
        this.initfont();
        this.showListCard();
        this.checkmonney();
        Gdx.app.log("okok", "check1: " + Listbtngetitem.size);
    }

    /**
     * A button is dimmed when storeScenes.myScore is below its price, e.g. a score of 3500 dims
     * indices 3, 4 and 5 only. The thresholds match the prices from showbtnBuyListCard when the
     * list starts empty. The list needs at least six entries, or Array.get throws.
     */
    void checkmonney() {
        for (int i = 0; i < Listbtngetitem.size; i++) {
            if (storeScenes.myScore < 2000) {
                Listbtngetitem.get(0).item.setColor(Color.DARK_GRAY);
                Listbtngetitem.get(1).item.setColor(Color.DARK_GRAY);
                Gdx.app.log("okok", "check111111: ");
            }
            if (storeScenes.myScore < 3000) {
                Listbtngetitem.get(2).item.setColor(Color.DARK_GRAY);
                Gdx.app.log("okok", "check222222: ");
            }
            if (storeScenes.myScore < 4000) {
                Listbtngetitem.get(3).item.setColor(Color.DARK_GRAY);
                Gdx.app.log("okok", "check33333: ");
            }
            if (storeScenes.myScore < 5000) {
                Listbtngetitem.get(4).item.setColor(Color.DARK_GRAY);
                Gdx.app.log("okok", "check44444: ");
            }
            if (storeScenes.myScore < 6000) {
                Listbtngetitem.get(5).item.setColor(Color.DARK_GRAY);
                Gdx.app.log("okok", "check55555: ");
            }
        }
    }

    void showListCard() {
        // i is used only for the fourth card, giving 3 * width + width / 2 + 90, the same step as
        // the other cards.
        int i = 3;
        GStage.addToLayer(GLayer.top, cardGroup);
        cardGroup.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        // A plain Group reports no preferred size, so its table cell takes these values instead.
        cardGroup.setHeight(700);
        cardGroup.setWidth(1400);
        cardGroup.setOrigin(Align.center);


        Image imgCard = GUI.createImage(storeAtlas, "item1");
        // Card k (counting from 0) is centered at width * k + width / 2 + 30 * k, so with 200-wide
        // cards the centers are 100, 330, 560, 790, 1020 and 1250. Cards four to six use the third
        // card's width, and every card takes the first card's half height as y.
        imgCard.setPosition(imgCard.getWidth() / 2, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard);  //add imgCard vao group

        Image imgCard2 = GUI.createImage(storeAtlas, "item2");
        imgCard2.setPosition(imgCard2.getWidth() / 2 + imgCard2.getWidth() + 30, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard2);  //add imgCard vao group

        Image imgCard3 = GUI.createImage(storeAtlas, "item3");
        imgCard3.setPosition(imgCard3.getWidth() * 2 + imgCard3.getWidth() / 2 + 60, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard3);  //add imgCard vao group

        Image imgCard4 = GUI.createImage(storeAtlas, "item4");
        imgCard4.setPosition(imgCard3.getWidth() * i + imgCard3.getWidth() / 2 + i * 30, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard4);

        Image imgCard5 = GUI.createImage(storeAtlas, "item5");
        imgCard5.setPosition(imgCard3.getWidth() * 4 + imgCard3.getWidth() / 2 + 120, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard5);

        Image imgCard6 = GUI.createImage(storeAtlas, "item6");
        imgCard6.setPosition(imgCard3.getWidth() * 5 + imgCard3.getWidth() / 2 + 150, imgCard.getHeight() / 2, Align.center);
        cardGroup.addActor(imgCard6);
        // Buttons are added to cardGroup, so they move with the cards inside the scroll pane.
        this.showbtnBuyListCard(cardGroup);

        container = new Table();
        container.setSize(1000, 700);
        container.setPosition(-360, -100);
        group.addActor(container);
        Table data = new Table();
        ScrollPane scrollData = new ScrollPane(data);
        container.add(scrollData);

        data.add(this.cardGroup);
        data.row();
    }

    /**
     * Prices come out as 2000, 2000, 3000, 4000, 5000 and 6000. The x value reduces to -130 + 230
     * * i, so 100 for i = 1 and 1250 for i = 6, all at y 370.
     */
    void showbtnBuyListCard(Group cardGroup2) {
        for (int i = 1; i < 7; i++) {
            int coin;
            if (i == 1 || i == 2) {
                coin = 2000;
            } else {
                coin = i * 1000;
            }
            item btnitem = new item(i, coin + "", -130 - 10 * i + i * 240, 370, cardGroup2, storeAtlas, Listbtngetitem);
            Listbtngetitem.add(btnitem);
        }
    }

    void init() {
        storeAtlas = GAssetsManager.getTextureAtlas("uiAtlas/storeAtlas.atlas");

    }

    void initfont() {
        font = GAssetsManager.getBitmapFont("font_O.fnt");
    }

    /**
     * Removes every child of group, including the container with the cards, but leaves group
     * itself on its layer.
     */
    public void dispose() {
        group.clear();
    }
}
