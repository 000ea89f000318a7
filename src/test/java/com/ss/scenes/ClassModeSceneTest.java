package com.ss.scenes;

import com.ss.GMain;
import com.ss.Harness;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClassModeSceneTest extends Harness {
    @BeforeEach
    void reset() {
        GMain.language = false;
        GGameStatic.modeGame = 0;
    }

    private void openModes() throws Exception {
        click(startScene.btnClassicVn);
        advance(1.5f);
        assertTrue(screen() instanceof classModeScene);
    }

    @Test
    void oneVsFourOpensTheTableInModeOne() throws Exception {
        start(Map.of());
        openModes();
        click(find("1vs4"));
        assertEquals(1, GGameStatic.modeGame);
        advance(1.5f);
        assertTrue(screen() instanceof GGameMain);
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
        advance(1.5f);
        assertTrue(screen() instanceof GGameMain);
    }
}
