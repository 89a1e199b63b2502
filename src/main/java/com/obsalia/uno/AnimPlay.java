/*
 * Plays a south card on a background thread. moveCardSouth checks the card against the top of the
 * recycle pile and moves it there. The thread then plays a sound, redraws, waits for a color pick
 * after a wild, finishes the recycle move and passes the turn. checkWin runs between steps, so a
 * finished game stops the sequence early.
 */
package com.obsalia.uno;

public class AnimPlay extends AnimUno
{
	
// start play	/////////////////////////////////////////////////////////////////////////////////////////////////////////

	/************************************************************************************
	 * запуск когда играет пользователь
	 ************************************************************************************/
	
	@Override
	public void playSouth(final int uIndex)
	{
		super.playSouth(uIndex);
		
		// Running off the touch thread keeps the sleeps and the color wait from blocking input;
		// the finally block closes the startThread bracket on every exit from the try.
		new Thread()
		{
			public void run() 
			{
				startThread();
				
				try
				{
					if(checkWin()) return;
					
					if(!moveCardSouth(uIndex)) return;
					
					checkUon(playerNow);
					
					if(checkWin()) return;
														
					soundCardPlace();
					
					drawGame();
					
					sleepPlay();
					
					if(checkWin()) return;
					
					// The color is picked through onDownEvent, so the thread marks itself ended
					// while it polls until isShowSelect clears, then resumes.
					if(isShowSelect)
					{
						endThread();
						while(isShowSelect)
							Global.sleepThread(1);
						startThread();
					}
					
					if(checkWin()) return;

					moveToRecycleAfter(uIndex);
					
					if(checkWin()) return;
										
					eventNextPlay();
					
					if(checkWin()) return;
				}
				catch(Exception e) { Error(Meg.Error220, e); }
				finally
				{ 
					endThread(); 
				}
			}
		}.start();
	}
	
// ready	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/************************************************************************************
	 * Move Card
	 * return - 	false, если карту нельзя сыграть
	 ************************************************************************************/
	public boolean moveCardSouth(int index)
	{
		try
		{
			if(index<0 || index>=Const.countCard)
			{
				addMesProcess("sMes001"+" - "+Integer.toString(index));	
				return false;
			}
			
			if(cardPlay[index].state!=playerNow)
			{
				addMesProcess("sMes002"+" - "+Integer.toString(index));	
				return false;
			}
	
			CardPlay card = cardPlay[index];
					
			// проверки какие варианты могут выпасть на столе
			CardPlay cardRecycle = getLastRecycle();
			
			// Legal when kind or number matches the top card, or when the card is cardAdd4 or
			// cardChangeColor; for example, any kind with num 7 goes on a top card with num 7.
			if(cardRecycle.kind==card.kind || cardRecycle.num==card.num || card.num==Const.cardAdd4 || card.num==Const.cardChangeColor ) {}
			else{ addMesProcess("sMes003"+" - "+Integer.toString(index));
			addMesProcess(getTextKind(cardRecycle.kind)+":"+Integer.toString(cardRecycle.num));
			addMesProcess(getTextKind(card.kind)+":"+Integer.toString(card.num));
			
			return false;						
			}

			int indRecycle = moveToRecycle(index);
			
			// A wild takes the previous top's kind for now and raises isShowSelect; the chooser
			// then sets its real color.
			if(cardPlay[index].num==Const.cardAdd4 || cardPlay[index].num==Const.cardChangeColor)
			{
				cardPlay[indRecycle].kind = cardRecycle.kind;
				isShowSelect = true;					
			}
			
			return true;
		}
		catch(Exception e){ Error(Meg.Error146, e); }
		
	return false;		
	}	

// ready	/////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
}
