/*
 * Shows the end-of-round results over the game screen and pays out the local player's reward. The
 * constructor loads the atlas and font, dims the screen, and plays a win or lose sound chosen from
 * the rank order. After 2 s it lays out four ranked boards, either as two winners and two losers
 * (modeGame 2, via overDuo) or as four places (overSimple), and then starts the fireworks. Each
 * layout queues its avatars and a reward step on delays tied to group. That reward step adds coins
 * and exp to the saved preferences only for places held by player 0. The back button flushes those
 * delays, calls dispose and opens a new startScene.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.effect.effectPhep;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.scenes.GGameMain;
import com.ss.scenes.GGameStatic;
import com.ss.scenes.startScene;

/**
 * group carries the dimmer, boards, labels and every delayed callback, and groupParticle carries
 * the effects, so removing the two groups ends the screen.
 */
public class GameOver {
    GGameMain gScreen;
    Group group = new Group();
    Group groupParticle = new Group();
    TextureAtlas cardsUnoAtlas;


    /**
     * One hand per player, indexed by player number; only each hand's size is read, as the count
     * of cards left.
     */
    Array<Array<CardGame>> cards;

    /**
     * rank.get(place) is the player number finishing at that place, and player 0 is the local
     * player. idAvatar has no entry for player 0: player p > 0 uses idAvatar.get(p - 1), while
     * player 0 always shows avatar 1.
     */
    Array<Integer> rank , idAvatar;
    /**
     * Medal per player, indexed by player number, not by place.
     */
    Array<Integer> listMedal;

    BitmapFont font;

    /**
     * Reassigned for every column, so these fields end up holding only the last column's labels;
     * the earlier labels live on only as children of group.
     */
    Label MyScore;
    Label MyExp;
    Label Total;

    /**
     * Coin balance read from the "Mymonney" preference at start; rewards are added here and
     * written back under the same key.
     */
    long myMoney ;

    TextureAtlas overAtlas;

    effectPhep firework;
    effectPhep firework1;
    effectPhep particleWin;

    float fontScale;

    /**
     * Label prefixes, chosen in the constructor from GMain.language.
     */
    String exp;
    String money;
    String total;

    public GameOver(TextureAtlas cardsUnoAtlas,GGameMain gScreen, Array<Array<CardGame>> cards, Array<Integer> rank, Array<Integer> idAvatar,Array<Integer> listMedal) {
        this.cardsUnoAtlas = cardsUnoAtlas;

        this.gScreen  =  gScreen;

        initAtlas();
        initfont();

        // Both groups go on the top layer with group first, so effects in groupParticle draw above
        // the boards.
        GStage.addToLayer(GLayer.top, group);
        GStage.addToLayer(GLayer.top, groupParticle);
        GShapeSprite sprite = new GShapeSprite();
        // The rectangle starts half a screen before the origin and is twice the screen size, so it
        // covers the whole view with margin; at 0.7 alpha black it dims the game behind the
        // results.
        sprite.createRectangle(true, -GMain.screenWidth / 2, (-GMain.screenHeight / 2),GMain.screenWidth * 2, GMain.screenHeight * 2);
        sprite.setColor(0, 0, 0, 0.7f);
        group.addActor(sprite);

        this.cards  =  cards;
        this.rank  =  rank;
        this.idAvatar  =  idAvatar;
        this.listMedal  =  listMedal;
        myMoney  =   GMain.prefs.getLong("Mymonney");

        fontScale  = 0.5f;

        Gdx.app.log("debug_63", "tien before: " + myMoney);

        // GMain.language true picks the English prefixes, false the other set.
        if(GMain.language){
            exp  = "Exp: ";
            money= "Coin: ";
            total = "Total: ";
        }else {
            exp  = "KN: ";
            money= "Ti\u1ec1n: ";
            total = "L\u00e1 b\u00e0i: ";
        }

        // Must come after rank is assigned, since the win test reads it.
        playSoundEndGame();

        // Boards appear 2 s after the sound; modeGame 2 picks the two-team layout, and any other
        // value picks the four-place layout.
        Tweens.setTimeout(group, 2f, () -> {
            if(GGameStatic.modeGame  == 2)
                overDuo();
            else
                overSimple();

            // Effect 15 starts together with the boards and effect 16 one second later; both sit
            // at screen centre in groupParticle.
            firework1 = new effectPhep(15, GMain.screenWidth/2, GMain.screenHeight/2 ,groupParticle);
            groupParticle.addActor(firework1);
            firework1.start();

            Tweens.setTimeout(group, 1f, () -> {
                firework  = new effectPhep(16, GMain.screenWidth/2, GMain.screenHeight/2 ,groupParticle);
                groupParticle.addActor(firework);
                firework.start();
            });
        });


    }

    /**
     * Lays out places 0 and 1 as the winning pair on two top1 boards and places 2 and 3 on top2
     * boards, then at 1.2 s pays and labels each place.
     */
    void overDuo(){
        Image image  = GUI.createImage(overAtlas, "top1");
        // A centre origin makes the x-scale flip in animationBoardDuo collapse toward the board's
        // middle.
        image.setOrigin(Align.center);
        // Align.center puts the board's centre at this point; with image1 centred half a width
        // right of the middle, the two top1 boards meet exactly at the screen's middle.
        image.setPosition(GMain.screenWidth / 2 - image.getWidth() / 2, GMain.screenHeight / 2 - 50, Align.center);
        group.addActor(image);
        // Medal and avatar id are read into locals now so the delayed lambda can capture them;
        // player 0 gets avatar 1 because idAvatar is shifted by one.
        int medal  = listMedal.get(rank.get(0));
        int idAvatar_  = (rank.get(0) == 0)  ?  1  :  idAvatar.get(rank.get(0) - 1);
        // Winner avatars come at 1.2 s, when their boards finish flipping (start 0.6 s, plus 0.6
        // s).
        Tweens.setTimeout(group, 1.2f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar_,medal);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 - image.getWidth() / 2 - 95, GMain.screenHeight / 2 - 50 - 150);
        });

        Image image1  = GUI.createImage(overAtlas, "top1");
        image1.setOrigin(Align.center);
        image1.setPosition(GMain.screenWidth / 2 + image1.getWidth() / 2 , GMain.screenHeight / 2 - 50 , Align.center);
        group.addActor(image1);
        int medal1  = listMedal.get(rank.get(1));
        Gdx.app.log("debug", "rrr: " +rank.get(1));
        int idAvatar1  = (rank.get(1) == 0)  ?  1  :  idAvatar.get(rank.get(1) - 1 );
        Tweens.setTimeout(group, 1.2f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar1,medal1);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 + image1.getWidth() / 2 - 95, GMain.screenHeight / 2 - 50 - 150);
        });

        Image image2  = GUI.createImage(overAtlas, "top2");
        image2.setOrigin(Align.center);
        // The centre is 1.5 board widths left of the middle plus 20, so this board's right edge
        // overlaps the left winner board's edge by 20 units and lies 140 units further along y.
        image2.setPosition(GMain.screenWidth / 2 - (image2.getWidth() + image2.getWidth()/2) + 20 , GMain.screenHeight / 2 + 90 , Align.center);
        group.addActor(image2);
        int medal2  = listMedal.get(rank.get(2));
        int idAvatar2  = (rank.get(2) == 0)  ?  1  :  idAvatar.get(rank.get(2) - 1);
        // Loser avatars come at 0.6 s, when the top2 boards, which flip first, are done.
        Tweens.setTimeout(group, 0.6f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar2,medal2);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 - (image2.getWidth() + image2.getWidth()/2) + 20 - 95, GMain.screenHeight / 2 + 90 - 150 - 50);
        });

        Image image3  = GUI.createImage(overAtlas, "top2");
        image3.setOrigin(Align.center);
        image3.setPosition(GMain.screenWidth / 2 + (image3.getWidth() + image3.getWidth()/2) - 20 , GMain.screenHeight / 2 + 90 , Align.center);
        group.addActor(image3);
        int medal3  = listMedal.get(rank.get(3));
        int idAvatar3  = (rank.get(3) == 0)  ?  1  :  idAvatar.get(rank.get(3) - 1);
        Tweens.setTimeout(group, 0.6f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar3,medal3);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 + (image3.getWidth() + image3.getWidth()/2) - 20 - 95, GMain.screenHeight / 2 + 90 - 150 - 50);
        });

        Image image4  = GUI.createImage(overAtlas, "btBack");
        // With Align.center at half its own size, the back button's top-left corner sits at the
        // stage origin.
        image4.setPosition(image4.getWidth() / 2 , image4.getHeight() / 2, Align.center);
        group.addActor(image4);

        eventbtn(image4);

        animationBoardDuo(image,image1,image2,image3);

        // Same 1.2 s delay as the winner avatars; the four reward blocks fill columns left to
        // right: place 2, place 0, place 1, place 3.
        Tweens.setTimeout(group, 1.2f, () -> {
            /*check who win */
            if (rank.get(2) == 0){
                myMoney += 50;
                // Math.floor returns a double; the compound += casts it back to the exp field's
                // type.
                startScene.exp += Math.floor((250-cards.get(rank.get(2)).size)/2 - 50);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }
            // Labels show every place's amounts whether or not that place is the local player; the
            // coin text is the fixed 50.
            MyScore = new Label(money+"50", new Label.LabelStyle(font, null));
            MyScore.setPosition(image2.getX()+100,GMain.screenHeight/2+120, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            // Because the value is a double, the exp text carries a decimal part, for example
            // "70.0".
            MyExp = new Label(exp+ Math.floor((250-cards.get(rank.get(2)).size)/2 - 50), new Label.LabelStyle(font, null));

            MyExp.setPosition(image2.getX()+100,GMain.screenHeight/2+160, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total+"-"+cards.get(rank.get(2)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image2.getX()+100,GMain.screenHeight/2+200, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

            // Both winners share one payout from the smaller of the two winning hands, and on a
            // tie the place 0 hand is taken. For example, hands of 12 and 30 give min 12, so each
            // winner gets 238 coins and floor(238/2) = 119 exp.
            int min = 0;
            if (cards.get(rank.get(0)).size > cards.get(rank.get(1)).size) {
                min = cards.get(rank.get(1)).size;
            } else {
                min = cards.get(rank.get(0)).size;
            }

            if (rank.get(0) == 0){
                myMoney += (250-min);
                startScene.exp += Math.floor((250-min)/2);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }


            MyScore = new Label(money+(250-min), new Label.LabelStyle(font, null));
            // Columns are offset from the left lower board's x, so they follow wherever image2 was
            // placed.
            MyScore.setPosition(image2.getX()+400+5,GMain.screenHeight/2+40, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((250 - min) / 2), new Label.LabelStyle(font, null));
            MyExp.setPosition(image2.getX() + 400 + 5, GMain.screenHeight / 2 + 80, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(0)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image2.getX() + 400 + 5, GMain.screenHeight / 2 + 120, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

            if (rank.get(1) == 0){
                myMoney += (250-min);
                startScene.exp += Math.floor((250-min)/2);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }

            MyScore = new Label(money+(250-min), new Label.LabelStyle(font, null));
            MyScore.setPosition(image2.getX() + 700 + 20, GMain.screenHeight / 2 + 40, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((250 - min) / 2), new Label.LabelStyle(font, null));
            MyExp.setPosition(image2.getX() + 700 + 20, GMain.screenHeight / 2 + 80, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(1)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image2.getX() + 700 + 20, GMain.screenHeight / 2 + 120, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

            // Place 3 is paid and labelled the same way as place 2.
            if (rank.get(3) == 0){
                myMoney += 50;
                startScene.exp += Math.floor((250-cards.get(rank.get(3)).size)/2 - 50);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }
            MyScore = new Label(money+"50", new Label.LabelStyle(font, null));
            MyScore.setPosition(image2.getX() + 1000 - 30, GMain.screenHeight / 2 + 120, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((250 - cards.get(rank.get(3)).size) / 2 - 50), new Label.LabelStyle(font, null));
            MyExp.setPosition(image2.getX() + 1000 - 30, GMain.screenHeight / 2 + 160, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(3)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image2.getX() + 1000 - 30, GMain.screenHeight / 2 + 200, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

        });


    }
    /**
     * Places the avatar with that id and medal at (x, y) from the board image's corner, as overDuo's
     * delayed avatars are placed.
     */
    void placeAvatar(int idAvatar, int medal, Image image, float x, float y) {
        // Built on group, so dispose removes it along with the boards.
        Avatar avatar = new Avatar(cardsUnoAtlas, group, idAvatar, medal);
        avatar.setSize(0.9f, 0.9f);
        // getX and getY give the image's position corner, so x and y are offsets from that corner
        // rather than from the screen middle.
        avatar.setPosition(image.getX() + x, image.getY() + y);
    }
    /**
     * Lays out places 0 to 3 on top1 to top4 boards from left to right, with the first board set
     * 50 units apart on y from the others, then at 1.2 s pays and labels each place.
     */
    void overSimple(){
        Image image  = GUI.createImage(overAtlas, "top1");
        image.setOrigin(Align.center);
        image.setPosition(GMain.screenWidth / 2 - (image.getWidth() + image.getWidth() / 2) + 20, GMain.screenHeight / 2, Align.center);
        group.addActor(image);
        int medal  = listMedal.get(rank.get(0));
        int idAvatar_  = (rank.get(0) == 0)  ?  1  :  idAvatar.get(rank.get(0) - 1);
        // The first-place avatar comes at 0.6 s, when its board's flip ends; the rest come at 1 s,
        // after the other flips run from 0.4 s to 1 s.
        Tweens.setTimeout(group, 0.6f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar_,medal);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 - (image.getWidth() + image.getWidth() / 2) - 70, GMain.screenHeight / 2 - 145);
        });

        Image image1  = GUI.createImage(overAtlas, "top2");
        image1.setOrigin(Align.center);
        image1.setPosition(GMain.screenWidth / 2 - image1.getWidth() / 2 , GMain.screenHeight / 2 + 50 , Align.center);
        group.addActor(image1);
        int medal1  = listMedal.get(rank.get(1));
        int idAvatar1  = (rank.get(1) == 0)  ?  1  :  idAvatar.get(rank.get(1) - 1 );
        Tweens.setTimeout(group, 1f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar1,medal1);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 - image1.getWidth() / 2 - 90, GMain.screenHeight / 2 - 145);
        });

        Image image2  = GUI.createImage(overAtlas, "top3");
        image2.setOrigin(Align.center);
        image2.setPosition(GMain.screenWidth / 2 + image2.getWidth() / 2 , GMain.screenHeight / 2 + 50 , Align.center);
        group.addActor(image2);
        int medal2  = listMedal.get(rank.get(2));
        int idAvatar2  = (rank.get(2) == 0)  ?  1  :  idAvatar.get(rank.get(2) - 1 );
        Tweens.setTimeout(group, 1f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar2,medal2);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 + image2.getWidth() / 2 - 90, GMain.screenHeight / 2 + 50 - 190);
        });

        Image image3  = GUI.createImage(overAtlas, "top4");
        image3.setOrigin(Align.center);
        image3.setPosition(GMain.screenWidth / 2 + (image3.getWidth() + image3.getWidth() / 2) - 20 , GMain.screenHeight / 2 + 50 , Align.center);
        group.addActor(image3);
        int medal3  = listMedal.get(rank.get(3));
        int idAvatar3  = (rank.get(3) == 0)  ?  1  :  idAvatar.get(rank.get(3) - 1 );
        Tweens.setTimeout(group, 1f, () -> {
            Avatar avatar = new Avatar(cardsUnoAtlas,group,idAvatar3,medal3);
            avatar.setSize(0.9f,0.9f);
            avatar.setPosition(GMain.screenWidth / 2 + (image3.getWidth() + image3.getWidth() / 2) - 20 - 90, GMain.screenHeight / 2 + 50 - 190);
        });

        Image image4  = GUI.createImage(overAtlas, "btBack");
        image4.setPosition(image4.getWidth() / 2 , image4.getHeight() / 2, Align.center);
        group.addActor(image4);

        eventbtn(image4);

        animationBoardSimple(image, image1, image2, image3);

        // First place earns 300 minus its cards in coins and a third of that in exp, using integer
        // division: 15 cards gives 285 coins and 95 exp.
        Tweens.setTimeout(group, 1.2f, () -> {
            if(rank.get(0) == 0){
                myMoney += (300-cards.get(rank.get(0)).size);
                startScene.exp += Math.floor((300 - cards.get(rank.get(0)).size) / 3);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }
            MyScore = new Label(money + (300 - cards.get(rank.get(0)).size), new Label.LabelStyle(font, null));
            // Each column is placed from the first board's x: +100, +405, +720 and +1020 in turn.
            MyScore.setPosition(image.getX() + 100, GMain.screenHeight / 2 + 90, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((300 - cards.get(rank.get(0)).size) / 3), new Label.LabelStyle(font, null));
            MyExp.setPosition(image.getX() + 100, GMain.screenHeight / 2 + 130, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(0)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image.getX() + 100, GMain.screenHeight / 2 + 170, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

            // Places 1 to 3 earn a flat 70 coins and (300 - cards)/3 - 50 exp. For example, 30
            // cards gives 90 - 50 = 40, while more than 150 cards makes the exp negative and
            // lowers the saved total.
            if (rank.get(1) == 0) {
                myMoney += 70;
                startScene.exp += Math.floor((300 - cards.get(rank.get(1)).size) / 3 - 50);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }

            MyScore = new Label(money + "70", new Label.LabelStyle(font, null));
            MyScore.setPosition(image.getX() + 400 + 5, GMain.screenHeight / 2 + 90, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((300 - cards.get(rank.get(1)).size) / 3 - 50), new Label.LabelStyle(font, null));
            MyExp.setPosition(image.getX() + 400 + 5, GMain.screenHeight / 2 + 130, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(1)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image.getX() + 400 + 5, GMain.screenHeight / 2 + 170, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

            if (rank.get(2) == 0) {
                myMoney += 70;
                startScene.exp += Math.floor((300 - cards.get(rank.get(2)).size) / 3 - 50);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }

            MyScore = new Label(money + "70", new Label.LabelStyle(font, null));
            MyScore.setPosition(image.getX() + 700 + 20, GMain.screenHeight / 2 + 90, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((300 - cards.get(rank.get(2)).size) / 3 - 50), new Label.LabelStyle(font, null));
            MyExp.setPosition(image.getX() + 700 + 20, GMain.screenHeight / 2 + 130, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(2)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image.getX() + 700 + 20, GMain.screenHeight / 2 + 170, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);


            if (rank.get(3) == 0) {
                myMoney += 70;
                startScene.exp += Math.floor((300 - cards.get(rank.get(3)).size) / 3 - 50);
                GMain.prefs.putLong("Mymonney", myMoney);
                GMain.prefs.putInteger("exp", startScene.exp);
                GMain.prefs.flush();
            }

            MyScore = new Label(money + "70", new Label.LabelStyle(font, null));
            MyScore.setPosition(image.getX() + 1000 + 20, GMain.screenHeight / 2 + 90, Align.left);
            MyScore.setAlignment(Align.left);
            MyScore.setFontScale(fontScale);
            group.addActor(MyScore);
            MyExp = new Label(exp + Math.floor((300 - cards.get(rank.get(3)).size) / 3 - 50), new Label.LabelStyle(font, null));
            MyExp.setPosition(image.getX() + 1000 + 20, GMain.screenHeight / 2 + 130, Align.left);
            MyExp.setAlignment(Align.left);
            MyExp.setFontScale(fontScale);
            group.addActor(MyExp);
            Total = new Label(total + "-" + cards.get(rank.get(3)).size, new Label.LabelStyle(font, null));
            Total.setPosition(image.getX() + 1000 + 20, GMain.screenHeight / 2 + 170, Align.left);
            Total.setAlignment(Align.left);
            Total.setFontScale(fontScale);
            group.addActor(Total);

        });

    }
    /**
     * Order matters here: the board's delayed callbacks still waiting are run at once, so a tap
     * before the reward's 1.2 s still adds and saves it; then this screen's groups are torn down
     * and the old startScene instance is dropped. Board.turnGame is reset to 0 before the new
     * startScene is created.
     */
    void eventbtn(Image image){
        image.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);

                GMain.platform.ShowFullscreen();
                group.act(1.2f);
                dispose();
                startScene.instance = null;

                Board.turnGame  =  0;
                gScreen.setScreen(new startScene());
            }
        });
    }

    /**
     * Flips the two loser boards first, over 0.6 s, then the two winner boards from 0.6 s to 1.2
     * s; each flip squeezes the x-scale to 0 and back to 1.
     */
    void animationBoardDuo(Image image, Image image1,Image image2,Image image3){
        image2.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        image3.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        Tweens.setTimeout(group, 0.6f, () -> {
            image.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
            image1.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        });
    }
    /**
     * The first-place board flips at once; the other three start together at 0.4 s, since all
     * three timeouts share the same delay.
     */
    void animationBoardSimple(Image image, Image image1, Image image2, Image image3){
        image.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        Tweens.setTimeout(group, 0.4f, () ->{
            image1.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        });
        Tweens.setTimeout(group, 0.4f, () ->{
            image2.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        });
        Tweens.setTimeout(group, 0.4f, () ->{
            image3.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.3f),Actions.scaleTo(1, 1, 0.3f)));
        });
    }

    /**
     * Group.clear also drops the group's actions and listeners, which cancels any delays still
     * pending on group; this is why eventbtn advances group before calling this. remove then
     * detaches each group from its layer.
     */
    public void dispose(){
        group.clearChildren();
        group.clear();
        group.remove();
        groupParticle.clearChildren();
        groupParticle.clear();
        groupParticle.remove();
    }

    /**
     * Must run before overDuo or overSimple, which read overAtlas.
     */
    void initAtlas() {
        overAtlas = GAssetsManager.getTextureAtlas("uiAtlas/overAtlas.atlas");
    }
    /**
     * Must run before any reward label is built, since each label style takes this font.
     */
    void initfont() {
        font = GAssetsManager.getBitmapFont( "font_white.fnt");
    }

    /**
     * Win means the local player is at place 0 or 1 in modeGame 2, or at place 0 in modeGame 1;
     * any other modeGame always plays the lose sound. Only a win adds particle effect 14.
     */
    private void playSoundEndGame() {

        if((GGameStatic.modeGame == 2 && (rank.get(0) == 0 || rank.get(1) == 0)) || (GGameStatic.modeGame == 1 && rank.get(0) == 0)) {
            SoundEffect.Play(SoundEffect.win);
            particleWin = new effectPhep(14, GMain.screenWidth / 2, GMain.screenHeight / 2, groupParticle);
            groupParticle.addActor(particleWin);
            particleWin.start();

        } else {
            SoundEffect.Play(SoundEffect.lose);
        }

    }
}
