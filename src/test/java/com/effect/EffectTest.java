/*
 * Checks the particle effects of the start screen as the harness runs them: the looping background
 * effect stays on the stage, and the rank button brings up a one-shot burst and a rank effect at
 * fixed emitter positions. Once the burst leaves the stage, its effect field is cleared and the
 * burst.p pool in GParticleSystem gains exactly one free entry. A second test closes the window
 * and checks that the loop thread ends without an uncaught exception and leaves that pool empty.
 */
package com.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.ss.Harness;
import com.ss.core.exSprite.particle.GParticleSystem;
import com.ss.scenes.startScene;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class EffectTest extends Harness {
    /**
     * Searches the actor tree depth first, testing each actor before its children, and returns the
     * first one of the type, or null if there is none.
     */
    static <T> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
            T found = actor instanceof Group ? find((Group) actor, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Only the first emitter is compared, and with exact float equality, so the position must
     * match to the pixel.
     */
    static void assertAt(float x, float y, effectParticle particle) {
        ParticleEmitter emitter = particle.effect.getEmitters().first();
        assertEquals(x, emitter.getX());
        assertEquals(y, emitter.getY());
    }

    @Test
    void loopsKeepRunningAndOneShotsGoBackToTheirPool() throws Exception {
        start(Map.of("level", 15));
        effectParticle background = field(screen(), "bg");
        advance(5);
        assertTrue(onStage(background));
        assertAt(640, 360, background);

        click(startScene.btnRankVn);
        until(3, () -> count(effectNewRank.class) == 1);
        effectNewRank burst = find(stage().getRoot(), effectNewRank.class);
        effectRank rank = find(stage().getRoot(), effectRank.class);
        assertAt(640, 360, burst);
        assertAt(640, 395, rank);
        ObjectMap<String, ParticleEffectPool> pools = field(GParticleSystem.class, "pools");
        // The free count is read while the burst still runs, so the later check can show that
        // exactly one effect went back to the pool.
        int free = pools.get("burst.p").getFree();

        until(3, () -> !onStage(burst));
        assertNull(burst.effect);
        assertEquals(free + 1, pools.get("burst.p").getFree());
        advance(5);
        assertTrue(onStage(rank));
        assertTrue(onStage(background));
    }

    @Test
    void closingTheWindowClearsThePools() throws Exception {
        start(Map.of("level", 2, "exp", 500));
        advance(2.1f);
        ObjectMap<String, ParticleEffectPool> pools = field(GParticleSystem.class, "pools");
        // The pool must hold a free effect here, or the final zero would prove nothing.
        assertEquals(1, pools.get("burst.p").getFree());
        Thread loop = field(app, "mainLoopThread");
        AtomicReference<Throwable> error = new AtomicReference<>();
        // An exception thrown during dispose on the loop thread would otherwise never reach the
        // test thread; the handler keeps it for the assertion.
        loop.setUncaughtExceptionHandler((thread, e) -> error.set(e));
        stop();
        assertFalse(loop.isAlive());
        assertNull(error.get());
        assertEquals(0, pools.get("burst.p").getFree());
    }
}
