package com.ss.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ss.core.transitions.GTransitionSlide;

/**
 * The libGDX application: every frame it acts and draws the stage and runs the current screen,
 * and it switches screens. A switch leaves nothing of the old screen on the layers.
 */
public abstract class GDirectedGame implements ApplicationListener {
    private GScreen screen;
    private GScreen oldScreen;
    private Array<Actor> oldActors;
    private FrameBuffer picture;
    private GTransitionSlide transition;
    private float transitionTime;

    /**
     * The old screen is disposed before the next one is built.
     */
    public void setScreen(GScreen next) {
        endTransition();
        Array<Actor> old = GStage.layerActors();
        if (screen != null) {
            screen.dispose();
        }
        remove(old);
        start(next);
    }

    /**
     * The next screen is built at once; the old screen's picture slides out over it (its actors
     * are hidden meanwhile), and then the old screen is disposed.
     */
    public void setScreen(GScreen next, GTransitionSlide slide) {
        endTransition();
        Stage stage = GStage.getStage();
        picture = new FrameBuffer(Pixmap.Format.RGBA8888, (int) stage.getWidth(), (int) stage.getHeight(), false);
        picture.begin();
        ScreenUtils.clear(0, 0, 0, 1);
        stage.draw();
        picture.end();
        stage.getViewport().apply();
        oldScreen = screen;
        oldActors = GStage.layerActors();
        for (Actor actor : oldActors) {
            actor.setVisible(false);
        }
        transition = slide;
        transitionTime = 0;
        start(next);
    }

    private void start(GScreen next) {
        screen = next;
        next.game = this;
        next.init();
    }

    private void endTransition() {
        if (transition == null) return;
        transition = null;
        picture.dispose();
        if (oldScreen != null) {
            oldScreen.dispose();
        }
        remove(oldActors);
    }

    private static void remove(Array<Actor> actors) {
        for (Actor actor : actors) {
            actor.remove();
            actor.setVisible(true);
        }
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        ScreenUtils.clear(0, 0, 0, 1);
        Stage stage = GStage.getStage();
        stage.act(delta);
        if (screen != null) {
            screen.run();
        }
        GStage.render();
        if (transition != null) {
            transitionTime += delta;
            if (transitionTime >= transition.duration) {
                endTransition();
            } else {
                transition.draw(stage.getBatch(), picture.getColorBufferTexture(), transitionTime, stage.getWidth(), stage.getHeight());
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        GStage.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        endTransition();
        if (screen != null) {
            screen.dispose();
        }
        GStage.getStage().dispose();
    }
}
