package com.ss.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * One pool of particle effects per particle file (under particle/, images from
 * particle/particle.atlas). A PooledEffect goes back to its pool through its own free().
 */
public class GParticleSystem {
    private static final ObjectMap<String, ParticleEffectPool> pools = new ObjectMap<>();
    private static TextureAtlas atlas;

    public static PooledEffect obtain(String file) {
        ParticleEffectPool pool = pools.get(file);
        if (pool == null) {
            if (atlas == null) {
                atlas = new TextureAtlas(Gdx.files.internal("particle/particle.atlas"));
            }
            ParticleEffect prototype = new ParticleEffect();
            prototype.load(Gdx.files.internal("particle/" + file), atlas);
            pool = new ParticleEffectPool(prototype, 1, 20);
            pools.put(file, pool);
        }
        return pool.obtain();
    }

    /**
     * Frees the effects the pools hold.
     */
    public static void saveAllFreeMin() {
        for (ParticleEffectPool pool : pools.values()) {
            pool.clear();
        }
    }
}
