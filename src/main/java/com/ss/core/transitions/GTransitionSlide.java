package com.ss.core.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

/**
 * Slides the picture of the screen being left out of view, over the new screen. Direction 1 is to
 * the left, 2 to the right. Only the slide-out is drawn, which is what every caller asks for.
 */
public class GTransitionSlide {
    public float duration;
    int direction;
    Interpolation interpolation;

    public static GTransitionSlide init(float duration, int direction, boolean slideOut, Interpolation interpolation) {
        GTransitionSlide slide = new GTransitionSlide();
        slide.duration = duration;
        slide.direction = direction;
        slide.interpolation = interpolation == null ? Interpolation.linear : interpolation;
        return slide;
    }

    /**
     * Draws the old screen's picture, time seconds into the slide.
     */
    public void draw(Batch batch, Texture picture, float time, float width, float height) {
        float offset = interpolation.apply(Math.min(1, time / duration)) * width;
        batch.begin();
        batch.setColor(Color.WHITE);
        batch.draw(picture, direction == 1 ? -offset : offset, 0, width, height);
        batch.end();
    }
}
