/*
 * Shows the player's rank panel. A frame with back and list buttons slides in from the left over
 * 0.8 s. A separate badge group then gets a rank chosen from startScene.level: levels from 5, 10,
 * 15 and 20 up give ranks 1 to 4, and below 5 shows a NO RANK label. Ranks 1 to 4 get a particle
 * effect, a halved frame image, an effectRank and a repeating bob animation. The back button tears
 * down both groups and re-enables the two buttons passed in, while the list button opens a
 * ListRank on top.
 */
package com.ss.object;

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
import com.effect.SoundEffect;
import com.effect.effectNewRank;
import com.effect.effectRank;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.scenes.startScene;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.ss.core.action.exAction.GSimpleAction.simpleAction;

public class MyRank {
    Image btnVn;
    Image btnEn;
    Image btnListRankVn,btnListRankEn;
    TextureAtlas rankAtlas;
    effectRank rank1,rank4,rank2,rank3;
    effectNewRank newRank,newRank2;
    BitmapFont font;
    Group group=new Group();
    Group rankGroup=new Group();

    //add rank
    public MyRank(Image btnVn, Image btnEn){
        this.btnVn=btnVn;
        this.btnEn=btnEn;
        // init and initFont must run before showframeMyRank and frameRank, which read rankAtlas
        // and font.
        SoundEffect.Play(SoundEffect.panelIn);
        init();
        initFont();
        // group holds the sliding frame and buttons, and rankGroup holds the badge; the slide
        // moves only group, so the badge sits at fixed screen coordinates.
        GStage.addToLayer(GLayer.top,group);
        GStage.addToLayer(GLayer.top,rankGroup);
        showframeMyRank();
        // Waits 0.8 s, the slide-in time. Level 12 fails the 20 and 15 tests and passes the 10
        // test, giving rank 2; level 4 gives 0.
        Tweens.setTimeout(group,.8f,()-> frameRank(startScene.level>=20?4:startScene.level>=15?3:startScene.level>=10?2:startScene.level>=5?1:0));
    }

    //add Frame MyRank
    void showframeMyRank(){
        // With no size of its own, the group's point starts at x = -screenWidth/2, and the moveTo
        // below carries it to the screen center.
        group.setPosition(-GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
        group.setOrigin(Align.center);
        Image frame=GUI.createImage(rankAtlas,"frameMyRank");
        frame.setPosition(0,0, Align.center);
        frame.setOrigin(Align.center);
        group.addActor(frame);
        group.addAction(Actions.moveTo(GMain.screenWidth/2,GMain.screenHeight/2,.8f,Interpolation.swingOut));

        Image btnBackVn=GUI.createImage(rankAtlas,"btnBackVn");
        // Bottom-left of the frame, 100 in from the left edge and 60 up from the bottom.
        btnBackVn.setPosition(-frame.getWidth()/2+btnBackVn.getWidth()/2+100,frame.getHeight()/2-btnBackVn.getHeight()/2-60, Align.center);
        btnBackVn.setOrigin(Align.center);
        group.addActor(btnBackVn);
        Image btnbackEn=GUI.createImage(rankAtlas,"btnBackEn");
        btnbackEn.setPosition(-frame.getWidth()/2+btnbackEn.getWidth()/2+100,frame.getHeight()/2-btnbackEn.getHeight()/2-60, Align.center);
        btnbackEn.setOrigin(Align.center);
        group.addActor(btnbackEn);

        btnListRankVn=GUI.createImage(rankAtlas,"btnListRankVn");
        // Mirrors the back button into the bottom-right corner.
        btnListRankVn.setPosition(frame.getWidth()/2-btnListRankVn.getWidth()/2-100,frame.getHeight()/2-btnListRankVn.getHeight()/2-60, Align.center);
        btnListRankVn.setOrigin(Align.center);
        group.addActor(btnListRankVn);
        btnListRankEn=GUI.createImage(rankAtlas,"btnListRankEn");
        btnListRankEn.setPosition(frame.getWidth()/2-btnListRankEn.getWidth()/2-100,frame.getHeight()/2-btnListRankEn.getHeight()/2-60, Align.center);
        btnListRankEn.setOrigin(Align.center);
        group.addActor(btnListRankEn);
        // Both language variants exist, but only the visible pair gets click listeners, so the
        // hidden pair never reacts.
        if (!GMain.language){
            btnbackEn.setVisible(false);
            btnListRankEn.setVisible(false);
            eventbtnBack(btnBackVn);
            evenbtnListRank(btnListRankVn);
        }else {
            btnBackVn.setVisible(false);
            btnListRankVn.setVisible(false);
            eventbtnBack(btnbackEn);
            evenbtnListRank(btnListRankEn);
        }
    }

    //  CONTROL BUTON

    void eventbtnBack(Image btn) {
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.panelOut);
                // The badge group is emptied immediately, so the badge vanishes while the frame is
                // still sliding away.
                rankGroup.clear();
                // Disabled so repeated clicks during the press animation cannot queue more
                // slide-outs.
                btn.setTouchable(Touchable.disabled);
                btn.addAction(sequence(scaleBy(-0.1f, -0.1f, .2f), scaleBy(0.1f, 0.1f, .2f),
                        simpleAction((delta, actor) -> {
                            // From the center x = screenWidth/2, moving by screenWidth/2+100 ends
                            // the frame point at screenWidth+100, past the right edge, in 0.5 s.
                            group.addAction(Actions.moveBy(GMain.screenWidth/2+100,0,.5f,Interpolation.swingIn));
                            // Teardown waits the same 0.5 s as the slide-out before re-enabling
                            // the opener buttons and removing both groups.
                            Tweens.setTimeout(group,.5f,()->{
                                group.clear();
                                btnVn.setTouchable(Touchable.enabled);
                                btnEn.setTouchable(Touchable.enabled);
                                dispose();
                            });
                            return true;
                        })));
            }
        });
    }

    void evenbtnListRank(Image btn) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Stays disabled until the ListRank closes, because that panel re-enables both
                // language list buttons.
                btn.setTouchable(Touchable.disabled);
                btn.addAction(sequence(scaleBy(-0.1f, -0.1f, .2f), scaleBy(0.1f, 0.1f, .2f),
                        simpleAction((delta, actor) -> {
                            // Argument order matches ListRank's (btnEn, btnVn) parameters.
                            new ListRank(btnListRankEn,btnListRankVn);
                            return true;
                        })));
            }
        });
    }

    // add Rank
    public void frameRank(int rank){
        // Ranks 1 to 3 use particle variant 0 and rank 4 uses variant 1. Each frame image is
        // halved in both dimensions and then centered on screen, with its origin set first so it
        // scales around its middle.
        if (rank==1){
            Particle(0);
            Image frame=GUI.createImage(rankAtlas,"frameBrozen");
            frame.setHeight(frame.getHeight()*.5f);
            frame.setWidth(frame.getWidth()*.5f);
            frame.setOrigin(Align.center);
            frame.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
            rankGroup.addActor(frame);
            rank1=new effectRank(1,GMain.screenWidth/2,GMain.screenHeight/2-25,group);
            rankGroup.addActor(rank1);
            animation();
        }
        else if (rank==2){
            Particle(0);
            Image frame=GUI.createImage(rankAtlas,"frameSilver");
            frame.setHeight(frame.getHeight()*.5f);
            frame.setWidth(frame.getWidth()*.5f);
            frame.setOrigin(Align.center);
            frame.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
            rankGroup.addActor(frame);
            rank2=new effectRank(2,GMain.screenWidth/2,GMain.screenHeight/2+35,rankGroup);
            rankGroup.addActor(rank2);
            animation();
        }
        else if (rank==3){
            Particle(0);
            Image frame=GUI.createImage(rankAtlas,"frameGold");
            frame.setHeight(frame.getHeight()*.5f);
            frame.setWidth(frame.getWidth()*.5f);
            frame.setOrigin(Align.center);
            frame.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
            rankGroup.addActor(frame);
            rank3=new effectRank(3,GMain.screenWidth/2,GMain.screenHeight/2+35,rankGroup);
            rankGroup.addActor(rank3);
            animation();
        }
        else if (rank==4){
            Particle(1);
            Image frame=GUI.createImage(rankAtlas,"frameDiamond");
            frame.setHeight(frame.getHeight()*.5f);
            frame.setWidth(frame.getWidth()*.5f);
            frame.setOrigin(Align.center);
            frame.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
            rankGroup.addActor(frame);
            rank4=new effectRank(4,GMain.screenWidth/2,GMain.screenHeight/2+20,rankGroup);
            // The diamond badge effect is also enlarged 1.2x.
            rank4.effect.scaleEffect(1.2f);
            rankGroup.addActor(rank4);
            animation();
        }else {
            Label label=new Label("NO RANK",new Label.LabelStyle(font, Color.SKY));
            label.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
            rankGroup.addActor(label);
        }
    }

    public void animation(){
        // Moves 15 units in y over 1 s and back over 1 s using the position read now, so each
        // cycle returns to where it began: y 0 goes to -15 and back to 0.
        rankGroup.addAction(sequence(moveTo(rankGroup.getX(), rankGroup.getY() - 15f, 1f, Interpolation.linear),
                moveTo(rankGroup.getX(), rankGroup.getY() - 15f + 15, 1f, Interpolation.linear)
        ));
        // Re-runs after 2 s, the length of the sequence, so the bob keeps repeating back to back.
        Tweens.setTimeout(rankGroup, 2f, new Runnable() {
            @Override
            public  void  run() {
                animation();

            }
        });
    }

    public void Particle(int player){
        // player 1 creates effect variant 0 into newRank, and player 0 creates variant 1 into
        // newRank2; any other value creates nothing.
        if (player==1){
            newRank = new effectNewRank(0,GMain.screenWidth/2,GMain.screenHeight/2,rankGroup);
            rankGroup.addActor(newRank);
            // Each effect is started only after it has been added to rankGroup.
            newRank.start();
        }
        else if (player==0){
            newRank2 = new effectNewRank(1,GMain.screenWidth/2,GMain.screenHeight/2,rankGroup);
            rankGroup.addActor(newRank2);
            newRank2.start();
        }

    }
    void init(){
        rankAtlas = GAssetsManager.getTextureAtlas("uiAtlas/uieffect.atlas");
    }
    void initFont(){
        font = GAssetsManager.getBitmapFont("font_white.fnt");
    }

    void dispose(){
        // Tears down both groups: clear also drops actions and listeners, and remove detaches each
        // group from the top layer.
        group.clearChildren();
        group.clear();
        group.remove();
        rankGroup.clearChildren();
        rankGroup.clear();
        rankGroup.remove();
    }
}
