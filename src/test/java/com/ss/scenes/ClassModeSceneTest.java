/*
 * Goes from the start scene's classic button to classModeScene. There a mode button is expected to
 * set GGameStatic.modeGame (1 for "1vs4", 2 for "2vs2") and to open a single GGameMain table, even
 * when tapped twice. The back button returns to startScene.
 */
package com.ss.scenes;

import com.ss.GMain;
import com.ss.Harness;
import com.ss.core.util.GScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClassModeSceneTest extends Harness {
    @BeforeEach
    void reset() {
        // Both statics outlive a test, so each test starts on the Vn buttons with modeGame 0.
        GMain.language = false;
        GGameStatic.modeGame = 0;
    }

    private void openModes() throws Exception {
        click(startScene.btnClassicVn);
        advance(1.5f);
        assertTrue(screen() instanceof classModeScene);
    }

    /**
     * Taps the mode button again within its 0.6 s press animation: the table that opens stays the
     * only one.
     */
    private void tapAgainOpensOneTable(String mode) throws Exception {
        // The second tap lands 0.3 s after the first, and 0.45 s later, 0.75 s in, the table must
        // be showing.
        advance(0.3f);
        click(find(mode));
        advance(0.45f);
        GScreen table = screen();
        assertTrue(table instanceof GGameMain);
        // Another 1.5 s with the same screen shows that no second table replaced the first.
        advance(1.5f);
        assertSame(table, screen());
    }

    @Test
    void oneVsFourOpensTheTableInModeOne() throws Exception {
        start(Map.of());
        openModes();
        click(find("1vs4"));
        assertEquals(1, GGameStatic.modeGame);
        tapAgainOpensOneTable("1vs4");
    }

    @Test
    void backReturnsAndTwoVsTwoOpensTheTableInModeTwo() throws Exception {
        start(Map.of());
        openModes();
        click(find("btnBack"));
        advance(1.5f);
        assertTrue(screen() instanceof startScene);
        openModes();
        click(find("2vs2"));
        assertEquals(2, GGameStatic.modeGame);
        tapAgainOpensOneTable("2vs2");
    }
}
