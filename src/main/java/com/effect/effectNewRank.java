package com.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A one-shot burst behind a rank: id 0 for the top rank, 1 for the others.
 */
public class effectNewRank extends effectParticle {
    public effectNewRank(int id, float x, float y, Group group) {
        super("burst.p", id == 0 ? Color.CYAN : Color.GOLD, x, y, false);
    }
}
