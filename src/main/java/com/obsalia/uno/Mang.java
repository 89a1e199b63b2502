/*
 * Engine manager subclass whose constructor and showLevel only forward to ArbManagerGame.
 */
package com.obsalia.uno;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbManagerGame;

public class Mang extends ArbManagerGame
{
	public Mang(Context context) 
	{
		super(context);
	}
	
	@Override
	public void showLevel(int index) 
	{
		super.showLevel(index);
	}
}
