/*
 * Callback pair for switching on or off, each given a sound string.
 */
package com.ss.interfaces;

public interface ToggleHandler {
    void activeHandler(String sound);

    void deactiveHandler(String sound);
}
