/*
 * Activity entry point: applies TypeGame settings before the engine's onCreate runs, then sets a
 * ViewGame as content when the engine calls startActivityGame.
 */
package com.obsalia.uno;

import android.os.Bundle;

import com.dalvevex.arbgameengine.ArbActivityGame;

public class Main extends ArbActivityGame 
{
	@Override
	public void startActivityGame() 
	{
		setContentView(new ViewGame(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		TypeGame.startSetting(this);
				
		super.onCreate(savedInstanceState);
	}

}
