package com.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A one-shot burst: id 0 for +4; 1-4, 5-8 and 9-12 for +2, skip and reverse in the colour of
 * element 1-4; 14 the win, 15 and 16 fireworks, 17 and 18 the level-up.
 */
public class effectPhep extends effectParticle {
    public effectPhep(int id, float x, float y, Group group) {
        super("burst.p", id >= 1 && id <= 12 ? COLORS[(id - 1) % 4 + 1] : id == 0 ? Color.PURPLE : Color.GOLD, x, y, false);
    }
}
