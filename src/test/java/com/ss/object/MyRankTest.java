/*
 * Drives the start scene's Vn rank button through the Harness with a saved level and checks what
 * the rank panel puts on stage. At level 15 it expects the gold frame with one effectRank, and a
 * fame list that fills to four effectRank entries and closes again. Pressing back must then leave
 * no effectRank and the rank button touchable. At level 4 it expects the "NO RANK" label and no
 * "frameBrozen" actor.
 */
package com.ss.object;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.effect.effectRank;
import com.ss.GMain;
import com.ss.Harness;
import com.ss.scenes.startScene;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MyRankTest extends Harness {
    @BeforeEach
    void reset() {
        // GMain.language is static and outlives a test, so each test starts on the Vn buttons.
        GMain.language = false;
    }

    @Test
    void goldRankListAndBack() throws Exception {
        start(Map.of("level", 15));
        click(startScene.btnRankVn);
        advance(1.6f);
        Image frame = find("frameMyRank");
        // After 1.6 s the frame's parent is expected to sit at half the screen width.
        assertEquals(GMain.screenWidth / 2f, frame.getParent().getX());
        assertNotNull(find("frameGold"));
        assertEquals(1, count(effectRank.class));

        click(find("btnListRankVn"));
        advance(0.5f);
        Group list = find("closeFame").getParent();
        // The list is reached through the parent of its close button, and the check is given 2.5 s
        // to see four effectRank children appear in it.
        until(2.5f, () -> ranks(list) == 4);
        click(find("closeFame"));
        advance(1.5f);
        assertNull(find("closeFame"));
        assertEquals(Touchable.enabled, find("btnListRankVn").getTouchable());

        click(find("btnBackVn"));
        advance(1.5f);
        assertFalse(onStage(frame));
        assertEquals(0, count(effectRank.class));
        assertEquals(Touchable.enabled, startScene.btnRankVn.getTouchable());
    }

    @Test
    void noRankBelowLevelFive() throws Exception {
        start(Map.of("level", 4));
        click(startScene.btnRankVn);
        advance(1.6f);
        assertTrue(shows(stage().getRoot(), "NO RANK"));
        assertNull(find("frameBrozen"));
        assertEquals(0, count(effectRank.class));
    }

    /**
     * Searches the actor tree depth first; contentEquals compares the label's CharSequence text
     * without building a String.
     */
    private static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }

    /**
     * Counts direct children only, so effectRank actors nested deeper are not counted.
     */
    private static int ranks(Group group) {
        int n = 0;
        for (Actor actor : group.getChildren()) {
            if (actor instanceof effectRank) n++;
        }
        return n;
    }
}
