package com.obsalia.uno;

import android.content.Context;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbViewGame;

public class ViewGame extends ArbViewGame
{
	public ViewGame(Context context)
	{
		super(context);	
	}

	@Override
	public void startViewGame(Context context) 
	{
		// Puts this game's manager and animation into the engine's static slots when the view
		// starts, then hides the navigation bar.
		ArbGlobalGame.mag = new Mang(context);
		ArbGlobalGame.animation = new Animation();
		
		hideNavigation();
	}
}
