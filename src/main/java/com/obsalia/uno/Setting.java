/*
 * Game options, plus animation timings derived from the speed index that onUpEvent cycles.
 */
package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbSettingGame;

public class Setting extends ArbSettingGame
{
	public static boolean isAnimations = true; 
	
	public static boolean isSaveGameOnExit = true;
	public static boolean isContinueSavedGame = true;

	/**************************************************************************
	 * Изменение скорости анимации начало < конец
	 **************************************************************************/ 	
	 public static int animationsTime()
	 {
		// Time per animation step: 40 at speedLow, 10 at speedFast and 25 for any other index, so
		// faster settings give shorter values.
		int vSpeed = 40;
		 
		 if(indexSpeed==Const.speedLow) vSpeed = 40;
		 else if(indexSpeed==Const.speedFast) vSpeed = 10;
		 else vSpeed = 25; 
	
		 return vSpeed;
	 } 
	 
	/**************************************************************************
	 * Изменение скорости анимации Колличество шагов < конец
	 **************************************************************************/ 	
	 public static int animationsMoveTime()
	 {
		// Number of steps for card moves: 5 at speedLow, 1 at speedFast and 3 otherwise; the
		// initial value matches the speedLow case.
		int vSpeed = 5;
		 
		 if(indexSpeed==Const.speedLow) vSpeed = 5;
		 else if(indexSpeed==Const.speedFast) vSpeed = 1; 		 
		 else vSpeed = 3;
		
		 return vSpeed;
	 } 
	 
}
