/*
 * Mutable static dimensions and a ratio shared program-wide.
 */
package com.ss.object;

public class BoardConfig {

	public static float CH = 250;
	public static float CW = 160;
	public static float ratioCP = 1;
}
