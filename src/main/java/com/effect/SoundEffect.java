/*
 * Loads every sound and the background track in initSound, which must run before any other call
 * because the play and stop methods use those loaded objects. Play looks up a sound by its index
 * and skips it while mute is true.
 */
package com.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * The game's sounds (sound/NAME.wav, played by their index) and its background music.
 */
public class SoundEffect {
    /**
     * Each constant is the position of its name in names, so Play(uno) plays sound/uno.wav; a new
     * sound needs both a name and a constant at the same index.
     */
    public static final int select = 0, toggle = 1, panelIn = 2, panelOut = 3, uno = 4, changeDir = 5, laugh1 = 6,
            laugh2 = 7, laugh3 = 8, nope = 9, throwCard = 10, win = 11, lose = 12, ganar = 13, star = 14, Unlock = 15;
    private static final String[] names = {"select", "toggle", "panelIn", "panelOut", "uno", "changeDir", "laugh1",
            "laugh2", "laugh3", "nope", "throwCard", "win", "lose", "ganar", "star", "Unlock"};
    /**
     * true means sounds are off.
     */
    public static boolean mute = false;
    /**
     * true means music is off.
     */
    public static boolean music = false;
    private static Sound[] sounds;
    private static Music bgMusic;

    /**
     * Fills sounds in the same order as names, so sounds[i] is the file for constant i.
     */
    public static void initSound() {
        sounds = new Sound[names.length];
        for (int i = 0; i < names.length; i++) {
            sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sound/" + names[i] + ".wav"));
        }
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/music.wav"));
        // Looping keeps the track going until Stopmusic is called.
        bgMusic.setLooping(true);
    }

    public static void Play(int x) {
        if (!mute) {
            sounds[x].play();
        }
    }

    public static void Playmusic() {
        // Checked first, so repeated calls only start or resume the track when it is not already
        // playing.
        if (!bgMusic.isPlaying()) {
            bgMusic.play();
        }
    }

    public static void Stopmusic() {
        bgMusic.stop();
    }
}
