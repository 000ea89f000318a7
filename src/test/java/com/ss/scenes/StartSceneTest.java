/*
 * Starts from a saved level 2 with 500 exp and expects the start scene to level up at load. It
 * should save level 3 and the 203 exp left after 297 are spent, show marker "1x" but not "2x", and
 * clear its single effectPhep within 2.1 s.
 */
package com.ss.scenes;

import com.effect.effectPhep;
import com.ss.GMain;
import com.ss.Harness;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartSceneTest extends Harness {
    @Test
    void levelUpWhenExpReachesTargetAndTheQuarterMarkersFollowExp() throws Exception {
        start(Map.of("level", 2, "exp", 500));
        assertTrue(screen() instanceof startScene);
        assertEquals(3, startScene.level);
        assertEquals(500 - 297, GMain.prefs.getInteger("exp"));
        assertEquals(3, GMain.prefs.getInteger("level"));
        assertNotNull(find("1x"));
        assertNull(find("2x"));
        assertEquals(1, count(effectPhep.class));
        advance(2.1f);
        assertEquals(0, count(effectPhep.class));
    }
}
