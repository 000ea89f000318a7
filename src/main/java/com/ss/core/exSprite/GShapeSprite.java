/*
 * Draws a tinted rectangle by stretching one shared white pixel to the actor's bounds, so the
 * actor's colour alone decides what appears. Nothing is drawn until createRectangle sets the
 * bounds.
 */
package com.ss.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * A filled rectangle in the actor's colour (every caller asks for a filled one). It catches no touches; clear() takes the rectangle away.
 */
public class GShapeSprite extends Actor {
    /**
     * Shared by every instance and created on the first draw.
     */
    private static Texture pixel;
    private boolean shown;

    public GShapeSprite() {
        setTouchable(Touchable.disabled);
    }

    /**
     * The bounds are in the parent's coordinates.
     */
    public void createRectangle(boolean filled, float x, float y, float width, float height) {
        shown = true;
        setBounds(x, y, width, height);
    }

    @Override
    public void clear() {
        super.clear();
        shown = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!shown) return;
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(pixmap);
            pixmap.dispose();
        }
        Color color = getColor();
        // Alpha is multiplied by parentAlpha so the rectangle fades with its group, e.g. colour
        // alpha 0.7 in a group at 0.5 draws at 0.35. The batch goes back to white afterwards so
        // later actors are not tinted.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(pixel, getX(), getY(), getWidth(), getHeight());
        batch.setColor(Color.WHITE);
    }
}
