package com.ss.scenes;

import com.badlogic.gdx.math.Vector2;

/**
 * What the table is set up with. bgStr, tileDownStr and idMedal hold the plain table, the plain
 * card back and no medal until the start screen reads a bought one in use.
 */
public class GGameStatic {
    /**
     * 1: every seat for itself; 2: seats 0 and 2 against 1 and 3.
     */
    public static int modeGame = 1;
    public static int idMedal = 0;
    public static String bgStr = "bg";
    public static String tileDownStr = "tileDown";
    public static float ratioX = 1;
    public static float ratioY = 1;
    /**
     * Direction-arrow regions for the colours 1-4 (blue, green, yellow, red).
     */
    public static String[] arrowName = {"arrowB", "arrowG", "arrowY", "arrowR"};
    /**
     * Card scale per seat: the player's own hand is shown larger.
     */
    public static float[] ratioCardsPlayers = {0.7f, 0.5f, 0.5f, 0.5f};
    /**
     * Where the card on the table lies (top-left of a card at scale 0.6).
     */
    public static Vector2 positionCenter = new Vector2(592, 285);
}
