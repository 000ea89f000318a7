/*
 * Caches loaded objects by name in two maps, so every later lookup of the same name skips loading.
 * Atlas names are full internal paths, while font names are relative to font/.
 */
package com.ss.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads each atlas and font once, flipped for the y-down stage, and hands back the same object
 * after.
 */
public class GAssetsManager {
    private static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<>();
    private static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<>();

    public static TextureAtlas getTextureAtlas(String name) {
        TextureAtlas atlas = atlases.get(name);
        if (atlas == null) {
            // The true argument flips the regions vertically to match the y-down camera.
            atlas = new TextureAtlas(Gdx.files.internal(name), true);
            atlases.put(name, atlas);
        }
        return atlas;
    }

    public static BitmapFont getBitmapFont(String name) {
        BitmapFont font = fonts.get(name);
        if (font == null) {
            // Flipped for the same y-down reason as the atlases.
            font = new BitmapFont(Gdx.files.internal("font/" + name), true);
            fonts.put(name, font);
        }
        return font;
    }
}
