package com.ss.core.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GUI {
    /**
     * An image of the named atlas region, sized to the region.
     */
    public static Image createImage(TextureAtlas atlas, String region) {
        return new Image(atlas.findRegion(region));
    }
}
