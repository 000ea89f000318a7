/*
 * Shows a red three-second countdown label centred at the given point, inside a static layer group
 * shared by all instances and added to the top layer. A per-frame action counts frames, and every
 * 60 frames it lowers the second and updates the label. At zero it sets checkDone and clears the
 * group, which ends the action. setPause pauses that shared group.
 */
package com.ss.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GLayerGroup;
import com.ss.core.util.GStage;

public class TimerUno{
    int tic = 0;
    int minute = 0;
    int second = 0;
    BitmapFont font;
    Label timerStart, timerUno;
    /**
     * Static, so every instance and the static setPause act on this one group.
     */
    public static GLayerGroup group = new GLayerGroup();
    public boolean checkDone = false;
    private boolean isStop = false;
    Board board;
    public TimerUno(Board board, float x, float y){
        this.board = board;

        initFont();

        GStage.addToLayer(GLayer.top, group);

        second = 3;
        timerUno = new Label(second + "", new Label.LabelStyle(font, Color.RED));
        countDownUno();
        timerUno.setPosition(0,0,Align.center);
        timerUno.setAlignment(Align.center);

        group.addActor(timerUno);
        group.setPosition(x, y, Align.center);
    }

    public static void setPause(boolean isPause){
        group.setPause(isPause);
    }

    /**
     * Counts frames, not elapsed time: every 60th call lowers the second, so 3 becomes 0 after 180
     * frames. Returning checkDone as true ends the action.
     */
    void countDownUno(){
        group.addAction(GSimpleAction.simpleAction((dt, actor) -> {
            tic ++;
            if(tic == 60){
                tic = 0;
                second--;
                timerUno.setText(second + "");
                if(second == 0){
                    checkDone = true;
                    group.clear();
                }
            }
            return checkDone;
        }));
    }

    void initFont(){
        font = GAssetsManager.getBitmapFont("font_white.fnt");
    }

    public void dispose(){
        group.clearChildren();
        group.remove();
    }
}
