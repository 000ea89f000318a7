package com.ss.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runnable holding a GameOver, two ints, an Image and two floats. When run, it passes them
 * unchanged and in that order to placeAvatar.
 */
public final class PlaceAvatar implements Runnable {
    private final GameOver gameOver;
    private final int idAvatar;
    private final int medal;
    private final Image image;
    private final float x;
    private final float y;

    public PlaceAvatar(GameOver gameOver, int idAvatar, int medal, Image image, float x, float y) {
        this.gameOver = gameOver;
        this.idAvatar = idAvatar;
        this.medal = medal;
        this.image = image;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        this.gameOver.placeAvatar(this.idAvatar, this.medal, this.image, this.x, this.y);
    }
}
