package com.ss.assetManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Holds the sprite sheets of the animations, unflipped: animation.java flips every frame itself.
 */
public class XAssetsManager {
    private static TextureAtlas sheets;

    public static void init() {
        sheets = new TextureAtlas(Gdx.files.internal("uiAtlas/animation.atlas"));
    }

    /**
     * Cuts the named sheet into columns x rows frames, row by row. Each call gives new frames.
     */
    public static Animation<TextureRegion> getAnimation(String name, int columns, int rows, float frameDuration) {
        TextureRegion sheet = sheets.findRegion(name);
        TextureRegion[][] cells = sheet.split(sheet.getRegionWidth() / columns, sheet.getRegionHeight() / rows);
        Array<TextureRegion> frames = new Array<>(TextureRegion.class);
        for (TextureRegion[] row : cells) {
            frames.addAll(row);
        }
        return new Animation<>(frameDuration, frames);
    }
}
