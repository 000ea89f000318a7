package com.ss.commons;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Tweens {
    /**
     * Runs the runnable once, after that many seconds on the group's clock: it waits while the
     * group does not act (paused, or not on the stage) and is dropped when the group is cleared.
     */
    public static void setTimeout(Group group, float seconds, Runnable runnable) {
        group.addAction(Actions.delay(seconds, Actions.run(runnable)));
    }
}
