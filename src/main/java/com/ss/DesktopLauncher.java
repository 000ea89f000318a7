/*
 * Builds the desktop window settings and hands the game, given its desktop platform bridge, to the
 * LWJGL3 backend, which then runs its loop.
 */
package com.ss;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.platform.DesktopPlatform;

/**
 * Starts the game in a 1280x720 window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Card game");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new GMain(new DesktopPlatform()), config);
    }
}
