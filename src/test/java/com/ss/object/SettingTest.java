/*
 * Opens the settings panel from the start scene and taps its toggles by image name. It checks the
 * static flags GMain.language, SoundEffect.mute and SoundEffect.music, and the Vn or En main-menu
 * buttons that the language flag switches. It then closes and reopens the panel to check that it
 * comes back touchable, at full scale and from the saved flags.
 */
package com.ss.object;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.effect.SoundEffect;
import com.ss.GMain;
import com.ss.Harness;
import com.ss.scenes.startScene;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SettingTest extends Harness {
    @BeforeEach
    void reset() {
        // These statics outlive a test, so each test starts with language, mute and music all
        // false.
        GMain.language = false;
        SoundEffect.mute = false;
        SoundEffect.music = false;
    }

    @Test
    void togglesSwitchLanguageSoundAndMusicAndCloseClearsThePanel() throws Exception {
        start(Map.of());
        click(startScene.btnSetting);
        advance(1);
        Group panel = find("closeFrm").getParent();

        // The language toggle is the first "Off" found; each tap flips GMain.language and which
        // set of menu buttons is visible.
        click(find("Off"));
        assertTrue(GMain.language);
        assertNotNull(find("frameOptionEn"));
        assertLanguage(true);
        click(find("Off"));
        assertFalse(GMain.language);
        assertLanguage(false);

        // sound comes before music in the panel, so each find hits the sound toggle first
        click(find("turnOn"));
        assertTrue(SoundEffect.mute);
        assertFalse(SoundEffect.music);
        // With mute now set, the next "turnOn" match is the music toggle, so this tap sets music.
        click(find("turnOn"));
        assertTrue(SoundEffect.music);
        click(find("turnOff"));
        assertFalse(SoundEffect.mute);
        assertTrue(SoundEffect.music);
        click(find("turnOff"));
        assertFalse(SoundEffect.music);

        click(find("closeFrm"));
        advance(1);
        // Closing shrinks the panel to scale 0 and removes its children, so the panel is looked up
        // again after reopening.
        assertEquals(0, panel.getScaleX());
        assertEquals(0, panel.getChildren().size);
        click(startScene.btnSetting);
        advance(1);
        assertEquals(Touchable.enabled, find("closeFrm").getTouchable());
        assertEquals(1, find("closeFrm").getParent().getScaleX());

        // a reopened panel starts from the saved state: one tap switches the sound back on
        click(find("turnOn"));
        click(find("closeFrm"));
        advance(1);
        click(startScene.btnSetting);
        advance(1);
        click(find("turnOff"));
        assertFalse(SoundEffect.mute);
    }

    /**
     * Vn buttons must be visible exactly when en is false, and En buttons exactly when it is true.
     */
    private static void assertLanguage(boolean en) {
        for (Image vn : new Image[]{startScene.btnClassicVn, startScene.btnQuickPlayVn, startScene.btnRankVn, startScene.btnShopVn}) {
            assertEquals(!en, vn.isVisible());
        }
        for (Image btn : new Image[]{startScene.btnClassicEn, startScene.btnQuickPlayEn, startScene.btnRankEn, startScene.btnShopEn}) {
            assertEquals(en, btn.isVisible());
        }
    }
}
