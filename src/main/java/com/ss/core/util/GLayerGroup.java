package com.ss.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that can be paused: while paused, neither it nor its children act, so their actions and
 * timeouts wait, but everything is still drawn.
 */
public class GLayerGroup extends Group {
    private boolean pause;

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public void act(float delta) {
        if (!pause) {
            super.act(delta);
        }
    }
}
