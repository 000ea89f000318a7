package com.ss.core.util;

import com.ss.core.transitions.GTransitionSlide;

/**
 * One scene of the game. init() builds it on the stage's layers, run() is called every frame while
 * it is shown, and dispose() takes it down when the game switches away from it.
 */
public abstract class GScreen {
    GDirectedGame game;

    public abstract void init();

    public abstract void run();

    public abstract void dispose();

    public void setScreen(GScreen screen) {
        game.setScreen(screen);
    }

    public void setScreen(GScreen screen, GTransitionSlide transition) {
        game.setScreen(screen, transition);
    }
}
