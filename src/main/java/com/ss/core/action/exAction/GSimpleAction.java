package com.ss.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An action that runs its callback every frame and ends when the callback returns true.
 */
public class GSimpleAction extends Action {
    private ActInterface callback;

    public interface ActInterface {
        boolean act(float delta, Actor actor);
    }

    public static GSimpleAction simpleAction(ActInterface callback) {
        GSimpleAction action = new GSimpleAction();
        action.callback = callback;
        return action;
    }

    @Override
    public boolean act(float delta) {
        return callback.act(delta, actor);
    }
}
