package com.effect;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A one-shot burst for an unlocked store entry ("item", "card" or "bg"), coloured by its id.
 */
public class effectUnlockItem extends effectParticle {
    public effectUnlockItem(String kind, int id, float x, float y, Group group) {
        super("burst.p", COLORS[id % COLORS.length], x, y, false);
    }
}
