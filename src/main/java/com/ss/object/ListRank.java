/*
 * Pops up a rank-list panel on the top stage layer. The constructor loads the atlas and font, then
 * builds a frame that scales up from zero with a close button. It then reveals four rank effects
 * half a second apart, each with a sound. Only the frame matching GMain.language stays visible.
 * Closing shrinks the panel back to zero, re-enables the two opener buttons passed to the
 * constructor and detaches the group.
 */
package com.ss.object;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.effect.effectRank;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.ss.core.action.exAction.GSimpleAction.simpleAction;

public class ListRank{
    TextureAtlas listRankAtlas;
    BitmapFont font;
    Group group=new Group();
    Image btnVn;
    Image btnEn;
    effectRank rank1,rank2,rank3,rank4;
    public ListRank(Image btnEn,Image btnVn){
        this.btnVn=btnVn;
        this.btnEn=btnEn;
        GStage.addToLayer(GLayer.top,group);
        // init must run before showframe, which reads listRankAtlas to build its images.
        init();
        initfont();
        showframe();
        loadListRank();
    }
    void showframe() {
        // The group has no size of its own, so this places its origin point 20 units off the
        // screen center in y, and the children below are centered on that point.
        group.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2 - 20, Align.center);
        // Starting at scale 0 lets the 0.5 s swingOut scale to 1 pop the panel in from its middle.
        group.setScale(0);
        group.setOrigin(Align.center);
        group.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.swingOut));
        Image frameVn = GUI.createImage(listRankAtlas, "frameListRankVn");
        frameVn.setPosition(0, 0, Align.center);
        frameVn.setOrigin(Align.center);
        group.addActor(frameVn);
        Image frameEn = GUI.createImage(listRankAtlas, "frameListRankEn");
        frameEn.setPosition(0, 0, Align.center);
        frameEn.setOrigin(Align.center);
        group.addActor(frameEn);

        Image btn = GUI.createImage(listRankAtlas, "closeFame");
        // Top-right corner of the frame, 70 units in from each edge (the stage is y-down).
        btn.setPosition(frameVn.getWidth() / 2 - 70, 70 - frameVn.getHeight() / 2, Align.center);
        group.addActor(btn);
        eventbtnBack(btn);
        // Both frames are always added; language false keeps the Vn frame, true keeps the En one.
        if (!GMain.language){
            frameEn.setVisible(false);
        }else {
            frameVn.setVisible(false);
        }

    }

    void  loadListRank(){
        SoundEffect.Play(SoundEffect.ganar);
        // All four effects are built now at 1.5x scale, but each is attached to the group only
        // when its timeout fires.
        rank1=new effectRank(1,-150,-100,group);
        rank1.effect.scaleEffect(1.5f);
        rank2=new effectRank(3,-150,200,group);
        rank2.effect.scaleEffect(1.5f);
        rank3=new effectRank(2,350,-50,group);
        rank3.effect.scaleEffect(1.5f);
        rank4=new effectRank(4,350,200,group);
        rank4.effect.scaleEffect(1.5f);
        // Timeouts at 0.5, 1, 1.5 and 2 s each reveal one effect with a star sound; the first
        // lands as the 0.5 s pop-in finishes.
        Tweens.setTimeout(group,0.5f,()-> {
            SoundEffect.Play(SoundEffect.star);
            group.addActor(rank1);
        });
        Tweens.setTimeout(group,1,()-> {
            SoundEffect.Play(SoundEffect.star);
            group.addActor(rank2);
        });
        Tweens.setTimeout(group,1.5f,()-> {
            SoundEffect.Play(SoundEffect.star);
            group.addActor(rank3);
        });
        Tweens.setTimeout(group,2,()-> {
            SoundEffect.Play(SoundEffect.star);
            group.addActor(rank4);
        });

    }

    void eventbtnBack(Image btn) {
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabled at once so extra clicks during the 0.4 s press animation cannot start a
                // second close.
                btn.setTouchable(Touchable.disabled);
                // Press feedback shrinks by 0.1 and restores over 0.2 s each, and only then does
                // the close begin.
                btn.addAction(sequence(scaleBy(-0.1f, -0.1f, .2f), scaleBy(0.1f, 0.1f, .2f),
                        simpleAction((delta, actor) -> {
                            // The 0.5 s scale-out matches the timeout below, so teardown runs once
                            // the panel has shrunk away.
                            group.addAction(Actions.scaleTo(0,0,.5f,Interpolation.swingIn));
                            Tweens.setTimeout(group,.5f,()->{
                                // Only here are the opener buttons made clickable again, so no
                                // second list can open while this one is showing.
                                btnEn.setTouchable(Touchable.enabled);
                                btnVn.setTouchable(Touchable.enabled);
                                group.clear();
                                dispose();
                            });
                            return true;
                        })));
            }
        });
    }

    void init(){
        listRankAtlas = GAssetsManager.getTextureAtlas("uiAtlas/uieffect.atlas");
    }
    void initfont(){
        font = GAssetsManager.getBitmapFont("fontmonney.fnt");
    }

    /**
     * Group.clear also drops actions and listeners, and remove then detaches the group from its
     * layer.
     */
    void dispose(){
        group.clearChildren();
        group.clear();
        group.remove();
    }
}
