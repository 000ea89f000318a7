package com.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The lasting sparkle of rank 1-4 (bronze, silver, gold, diamond). It runs without start().
 */
public class effectRank extends effectParticle {
    private static final Color[] RANKS = {Color.BROWN, Color.LIGHT_GRAY, Color.GOLD, Color.CYAN};

    public effectRank(int rank, float x, float y, Group group) {
        super("loop.p", RANKS[rank - 1], x, y, true);
    }
}
