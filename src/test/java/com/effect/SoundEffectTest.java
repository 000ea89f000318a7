/*
 * Drives the start screen's settings panel and a store round trip with mocked libGDX audio, to
 * check that sound effects obey the sound toggle and that music obeys the music toggle. mockAudio
 * needs a running application, because it posts to the loop thread; there it replaces Gdx.audio
 * and calls SoundEffect.initSound again, so each Sound becomes a fresh mock and the single Music
 * mock is shared. The music mock keeps a flag set by play and cleared by stop, so isPlaying
 * answers as real music would. Each test sets SoundEffect's static flag before start(), because
 * static state outlives a single game.
 */
package com.effect;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ss.Harness;
import com.ss.scenes.startScene;
import com.ss.scenes.storeScenes;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

class SoundEffectTest extends Harness {
    Sound[] sounds;
    Music music = mock(Music.class);

    /** Gives the game mock sounds and a mock music that knows whether it plays. */
    void mockAudio() throws Exception {
        AtomicBoolean playing = new AtomicBoolean();
        doAnswer(call -> { playing.set(true); return null; }).when(music).play();
        doAnswer(call -> { playing.set(false); return null; }).when(music).stop();
        when(music.isPlaying()).thenAnswer(call -> playing.get());
        Audio audio = mock(Audio.class);
        when(audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        when(audio.newMusic(any())).thenReturn(music);
        gl(() -> {
            Gdx.audio = audio;
            SoundEffect.initSound();
        });
        sounds = field(SoundEffect.class, "sounds");
    }

    /** The settings panel's music toggle: the second on/off pair, below the sound toggle. */
    Actor musicToggle() {
        // The music toggle is found by position: a visible sibling of the sound toggle with the
        // same x and a larger y.
        Actor sound = find("turnOn");
        for (Actor actor : sound.getParent().getChildren()) {
            if (actor.isVisible() && actor.getY() > sound.getY() && actor.getX() == sound.getX()) return actor;
        }
        throw new AssertionError("no music toggle");
    }

    void shopAndBack() throws Exception {
        // Each screen change is given 0.6 s (36 frames) before the next tap; the return to the
        // start screen is where the music is checked.
        click(startScene.btnShopVn);
        until(3, () -> screen() instanceof storeScenes);
        advance(0.6f);
        click(field(screen(), "btnBack"));
        until(3, () -> screen() instanceof startScene);
        advance(0.6f);
    }

    @Test
    void soundsFollowTheSoundToggle() throws Exception {
        SoundEffect.mute = false;
        start(Map.of());
        mockAudio();
        click(startScene.btnSetting);
        // Opening the settings panel plays the select sound while sound is on.
        verify(sounds[SoundEffect.select]).play();
        advance(0.6f);
        click(find("turnOn"));
        assertTrue(SoundEffect.mute);
        // The recorded calls are cleared so that the checks below see only what happens after
        // unmuting with turnOff: closing the panel plays panelIn and no other sound.
        clearInvocations((Object[]) sounds);
        click(find("turnOff"));
        click(find("closeFrm"));
        verify(sounds[SoundEffect.panelIn]).play();
        verifyNoMoreInteractions((Object[]) sounds);

        advance(0.6f);
        click(startScene.btnSetting);
        advance(0.6f);
        // This time mute is left on, so neither closing the panel nor tapping the rank button may
        // touch any sound.
        click(find("turnOn"));
        clearInvocations((Object[]) sounds);
        click(find("closeFrm"));
        advance(0.6f);
        click(startScene.btnRankVn);
        advance(1.5f);
        // The disabled rank button shows that the tap was handled even though it played no sound.
        assertEquals(Touchable.disabled, startScene.btnRankVn.getTouchable());
        verifyNoInteractions((Object[]) sounds);
    }

    @Test
    void musicPlaysOnceAndFollowsTheMusicToggle() throws Exception {
        SoundEffect.music = false;
        start(Map.of());
        mockAudio();
        shopAndBack();
        // verify without times means exactly one call, so music started on the first return and
        // was not started again on the second.
        verify(music).play();
        shopAndBack();
        verify(music).play();

        click(startScene.btnSetting);
        advance(0.6f);
        // The first tap stops the music, and the second starts it again, for two plays in all.
        click(musicToggle());
        verify(music).stop();
        click(musicToggle());
        verify(music, times(2)).play();
        // The third tap stops it again; the later store round trip must not restart it, so the
        // totals stay at two plays and two stops.
        click(musicToggle());
        click(find("closeFrm"));
        advance(0.6f);
        shopAndBack();
        verify(music, times(2)).play();
        verify(music, times(2)).stop();
    }
}
