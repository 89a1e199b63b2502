package com.obsalia.uno;

/**
 * Turn-taking of the computer seats (East, West, North) once South has played.
 */
public class AnimUno extends AnimEvent
{
	/************************************************************************************
	 * после хода South: ход переходит дальше, пока снова не придёт к South
	 ************************************************************************************/
	public void eventNextPlay()
	{
		playerNow = incPlayer(playerNow);
		drawGame();
		nextPlayComputer();
	}

	/************************************************************************************
	 * Computer seats play one legal card each, in turn, until South is to play or the game ends.
	 * A seat that cannot play draws through checkPlayerIsPlayNow; South waits there for a tap
	 * on the draw pile when it cannot play.
	 ************************************************************************************/
	public void nextPlayComputer()
	{
		try
		{
			while(!checkWin())
			{
				checkPlayerIsPlayNow();

				if(checkWin() || playerNow==StatePlayer.South) return;

				StatePlayer player = playerNow;
				int index = getCardComputer(player);

				moveToRecycle(index);
				soundCardPlace();

				if(cardPlay[index].num==Const.cardAdd4 || cardPlay[index].num==Const.cardChangeColor)
					cardPlay[index].kind = getKindComputer(player);

				drawGame();
				checkUon(player);

				if(checkWin()) return;

				moveToRecycleAfter(index);
				playerNow = incPlayer(playerNow);
				drawGame();
				sleepPlay();
			}
		}
		catch(Exception e){ Error(Meg.Error221, e); }
	}

	/************************************************************************************
	 * The seat's first card of the pile's kind or number, else its first 13/14 card; -1 if none.
	 ************************************************************************************/
	public int getCardComputer(StatePlayer player)
	{
		CardPlay cardRecycle = getLastRecycle();
		int wild = -1;

		for(int i=0; i<cardPlay.length; i++)
		{
			if(cardPlay[i].state!=player) continue;

			if(cardPlay[i].num==Const.cardAdd4 || cardPlay[i].num==Const.cardChangeColor)
			{
				if(wild==-1) wild = i;
			}
			else if(cardPlay[i].kind==cardRecycle.kind || cardPlay[i].num==cardRecycle.num) return i;
		}

		return wild;
	}

	/************************************************************************************
	 * The kind the seat holds most among its coloured cards; Red when it holds none.
	 ************************************************************************************/
	public KindCard getKindComputer(StatePlayer player)
	{
		int[] count = new int[4];

		for(int i=0; i<cardPlay.length; i++)
		{
			if(cardPlay[i].state==player && cardPlay[i].num<Const.cardAdd4 && cardPlay[i].kind()>=0)
				count[cardPlay[i].kind()]++;
		}

		int best = 0;
		for(int i=1; i<count.length; i++)
		{
			if(count[i]>count[best]) best = i;
		}

		return KindCard(best);
	}
}
