package com.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ss.core.exSprite.particle.GParticleSystem;

/**
 * The start screen's background particles, which keep running, and the base of the other effects:
 * an actor that draws a pooled particle effect at (x, y) of the group it is added to. A one-shot
 * effect takes itself out of its group when it is complete; the effect goes back to its pool when
 * the actor leaves its group.
 */
public class effectParticle extends Actor {
    static final Color[] COLORS = {Color.WHITE, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED};
    public PooledEffect effect;
    private final boolean loop;

    public effectParticle(float x, float y, Group group) {
        this("loop.p", Color.WHITE, x, y, true);
    }

    effectParticle(String file, Color tint, float x, float y, boolean loop) {
        this.loop = loop;
        effect = GParticleSystem.obtain(file);
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getTint().setTimeline(new float[]{0});
            emitter.getTint().setColors(new float[]{tint.r, tint.g, tint.b});
        }
        effect.setPosition(x, y);
        setTouchable(Touchable.disabled);
    }

    public void start() {
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (effect == null) return;
        effect.update(delta);
        if (!loop && effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (effect != null) {
            effect.draw(batch);
        }
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null && effect != null) {
            effect.free();
            effect = null;
        }
    }
}
