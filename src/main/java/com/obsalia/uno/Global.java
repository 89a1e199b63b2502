/*
 * Adds one mutable static, speedCount, starting at 50, to the engine's shared globals.
 */
package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbGlobalGame;

public class Global extends ArbGlobalGame
{
	public static int speedCount = 50;
}
