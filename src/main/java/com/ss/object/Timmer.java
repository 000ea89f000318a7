/*
 * Shows a countdown label in a static layer group shared by every instance, in one of two modes
 * picked by the type string. The "timer" mode counts down minutes and seconds from 1:59 and calls
 * board.endGame at 0:0. The "Uno" mode counts 3 seconds and then clears the group. Both count 60
 * frames per step. The countdown stops when isStop is set, and the whole group is paused through
 * the static setPause.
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

public class Timmer{
    int tic = 0;
    int minute = 0;
    int second = 0;
    BitmapFont font;
    Label timerStart, timerUno;
    public static GLayerGroup group = new GLayerGroup();
    /**
     * Static, so it is shared by every instance, and this class never sets it back to false. Each
     * countdown action returns it to say it is finished.
     */
    public static boolean checkDone = false;
    private boolean isStop = false;
    Board board;
    public Timmer(Board board, float x, float y, String timmerType){
        this.board = board;

        initFont();

        GStage.addToLayer(GLayer.top, group);

        // Any string other than "timer" or "Uno" creates no label and no action.
        if(timmerType == "timer"){
            minute = 1;
            second = 59;
            timerStart = new Label(minute + ":" + second, new Label.LabelStyle(font, Color.WHITE));
            countDown();
            timerStart.setPosition(0,0,Align.center);
            timerStart.setAlignment(Align.center);

            group.addActor(timerStart);
            group.setPosition(x, y, Align.center);
        }else if(timmerType == "Uno"){
            second = 3;
            timerUno = new Label(second + "", new Label.LabelStyle(font, Color.WHITE));
            countDownUno();
            timerUno.setPosition(0,0,Align.center);
            timerUno.setAlignment(Align.center);

            group.addActor(timerUno);
            group.setPosition(x, y, Align.center);
        }

    }

    public static void setPause(boolean isPause){
        group.setPause(isPause);
    }

    /**
     * From 1:59 it counts 58 steps down to 1:1. The next step reaches 1:0, which is rewritten at
     * once to 0:59. After 59 more steps it reaches 0:0, so 118 steps (7080 frames) in all before
     * endGame. Seconds are not zero-padded, so the label can read "1:5".
     */
    public void countDown(){
        group.addAction(GSimpleAction.simpleAction((dt, actor) -> {
            // While stopped, tic does not advance, but the action stays on the group and keeps
            // returning checkDone.
            if(!isStop){
                tic ++;
                if(tic == 60){
                    tic = 0;
                    second--;
                    timerStart.setText(minute + ":" + second);
                    if(second == 0 && minute > 0){
                        second = 59;
                        minute --;
                        timerStart.setText(minute + ":" + second);
                    }else if(minute == 0 && second == 0){
                        checkDone = true;
                        board.endGame();
                    }
                }
            }
            return checkDone;
        }));
    }

    /**
     * Lowers the second every 60 frames from 3 to 0, then sets the shared done flag and clears the
     * group, which also drops its actions.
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

    /**
     * Only freezes the tick count; the action stays on the group until playCountDown replaces it.
     */
    public void pauseCountDown(){
        isStop = true;
    }

    /**
     * The paused countdown action is still on the group, so it is replaced: one action counts.
     */
    public void playCountDown(){
        isStop = false;
        group.clearActions();
        countDown();
    }

    void initFont(){
        font = GAssetsManager.getBitmapFont("font_white.fnt");
    }

    public void dispose(){
        group.clearChildren();
        group.remove();
    }
}
