/*
 * Static engine configuration applied from Main.onCreate before the engine starts: horizontal
 * screen, one level page, no keyboard, background music off, ads in InPlay mode at TopPlace, and
 * automatic language.
 */
package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbActivityGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

public class TypeGame extends ArbTypeGame
{
	public static void startSetting(ArbActivityGame app)
	{
		typeAdmob = TypeAdmob.InPlay;
		wayAdmob = WayAdmob.TopPlace;
		adsID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adsInterstitialID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
		
		ArbSettingGame.isBackgroundMusic = false;

		screenType = ScreenType.Horizontal;
		
		pageCountlevel = 1;
		
		typeKeyboard = TypeKeyboard.None; 
	
		isLevel1 = false;
		isLevel2 = false;
		isLevelThread = false;
		
		isThreadSleep = false;
		
		// Частота обновления вью
		refreshRate = 200;

		isAutoLang = true;
		
		loadCharacter = 3;
		
		isMoreStore = true; 
	}
	
}
