package com.effect;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ss.Harness;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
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

    /**
     * A tap on the actor's middle. Harness.click passes stage points as screen points, which land
     * 720 px too low while Gdx.graphics is a MockGraphics of height 0; this converts them.
     */
    void tap(Actor actor) throws Exception {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    void tap(Actor actor, float x, float y) throws Exception {
        gl(() -> {
            Vector2 at = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
            stage().touchDown(Math.round(at.x), Math.round(at.y), 0, 0);
            stage().touchUp(Math.round(at.x), Math.round(at.y), 0, 0);
        });
        step(1);
    }

    /** A tap at (x, y) of the settings panel: the sound toggle is at (150, -100), music (150, 20), close (230, -190). */
    void tapSettings(float x, float y) throws Exception {
        Group[] layers = field(GStage.class, "layers");
        tap(layers[GLayer.top.ordinal()].getChildren().peek(), x, y);
    }

    void shopAndBack() throws Exception {
        tap(startScene.btnShopVn);
        until(3, () -> screen() instanceof storeScenes);
        advance(0.6f);
        tap(field(screen(), "btnBack"));
        until(3, () -> screen() instanceof startScene);
        advance(0.6f);
    }

    @Test
    void soundsFollowTheSoundToggle() throws Exception {
        SoundEffect.mute = false;
        start(Map.of());
        mockAudio();
        tap(startScene.btnSetting);
        verify(sounds[SoundEffect.select]).play();
        advance(0.6f);
        tapSettings(150, -100);
        assertTrue(SoundEffect.mute);
        clearInvocations((Object[]) sounds);
        tapSettings(150, -100);
        tapSettings(230, -190);
        verify(sounds[SoundEffect.panelIn]).play();
        verifyNoMoreInteractions((Object[]) sounds);

        advance(0.6f);
        tap(startScene.btnSetting);
        advance(0.6f);
        tapSettings(150, -100);
        clearInvocations((Object[]) sounds);
        tapSettings(230, -190);
        advance(0.6f);
        tap(startScene.btnRankVn);
        advance(1.5f);
        assertEquals(Touchable.disabled, startScene.btnRankVn.getTouchable());
        verifyNoInteractions((Object[]) sounds);
    }

    @Test
    void musicPlaysOnceAndFollowsTheMusicToggle() throws Exception {
        SoundEffect.music = false;
        start(Map.of());
        mockAudio();
        shopAndBack();
        verify(music).play();
        shopAndBack();
        verify(music).play();

        tap(startScene.btnSetting);
        advance(0.6f);
        tapSettings(150, 20);
        verify(music).stop();
        tapSettings(150, 20);
        verify(music, times(2)).play();
        tapSettings(150, 20);
        tapSettings(230, -190);
        advance(0.6f);
        shopAndBack();
        verify(music, times(2)).play();
        verify(music, times(2)).stop();
    }
}
