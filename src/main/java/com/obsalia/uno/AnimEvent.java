/*
 * Turns touches on the south player's hand into card plays and color picks, and draws the card
 * being dragged. A press records the card it hits and the press point. The first move past a small
 * threshold starts a drag, and later moves track the finger. A release over the center area hands
 * the card to playSouth. Each handler does nothing while Global.isStopTouch is set or another
 * player is on turn, and acts only at the Play level; while the color chooser is shown, a press
 * picks a color instead.
 */
package com.obsalia.uno;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The press and move points use -1 for unset, and onMoveEvent and drawMoveCard test for that value
 * before acting.
 */
public class AnimEvent extends AnimSelect
{
	/**
	 * карта, на которую нажали
	 */
	private int posIndex = -1;
	
	/**
	 * карта, которую мы перемещаем
	 */
	private int moveIndex = -1;
	
	/**
	 * Точка где коснулиись первый раз
	 */
	private float downX=-1, downY=-1;
	
	/**
	 * Текущая точка перемещения
	 */
	private float moveX=-1, moveY=-1;
	
	/**
	 * Это В процессе кнопки up
	 */
	private boolean isUpCard=false;
	
	@Override
	public void onDownEvent(float x, float y) 
	{
		super.onDownEvent(x, y);
		
		try
		{
			if(Global.isStopTouch) return;
						
			if(playerNow!=StatePlayer.South) return;
		
			
			if(levelDraw==LevelDraw.Play)
			{
				if(isShowSelect)
				{
					// Button i maps to color KindCard(i), which is written onto the top of the
					// recycle pile, where moveCardSouth placed the wild before raising
					// isShowSelect.
					for(int i=0; i<rectSelectBut.length; i++)
					{	
						if(checkRect(rectSelectBut[i], x, y))
						{
							int index = getLastRecycleIndex();
							cardPlay[index].kind = KindCard(i);
							isShowSelect = false;
							drawGame();
						}
					}
				}
				else	
				{
					// Clears any leftover drag flag in the south hand, so only the card picked by
					// this press can be drawn as moving.
					for(int i=0; i<cardPlay.length; i++)
					{
						if(cardPlay[i].state==StatePlayer.South)
							cardPlay[i].isMove = false;
					}
		
					if(checkCardView(x, y))
					{
						addMesProcess("posIndex: "+Integer.toString(posIndex));
						
						downX = x;
						downY = y;
						
						drawGame();
					}
				}
			}
		}
		catch(Exception e){ Error(Meg.Error016, e); }
	}
	
	@Override
	public void onMoveEvent(float x, float y) 
	{
		super.onMoveEvent(x, y);
		
		if(Global.isStopTouch) return;
		
		if(playerNow!=StatePlayer.South) return;
		
		
		if(levelDraw==LevelDraw.Play)
		{
			try
			{
				if(downX!=-1 && downY!=-1)
				{
					if(moveX==-1 && moveY==-1)
					{
						// The first move starts the drag only once the finger leaves the zone
						// tested by checkCardDownMove; the drag starts from the press point so the
						// card does not jump.
						if(checkCardDownMove((int) x, (int) y))
						{
							moveX = downX;
							moveY = downY;
							moveIndex = posIndex;
		
							if(moveIndex!=-1)
								cardPlay[moveIndex].isMove = true;
						}
					}
					else
					{
						moveX = x;
						moveY = y;
						drawGame();
					}
				}
			}
			catch(Exception e){ Error(Meg.Error017, e); }
		}
	}
	
	@Override
	public void onUpEvent(float x, float y) 
	{
		super.onUpEvent(x, y);
			
		if(Global.isStopTouch) return;
		
		if(playerNow!=StatePlayer.South) return;
		
		
		if(levelDraw==LevelDraw.Play)
		{
			// Each tap steps the speed index up, wraps back to speedLow after speedFast, then
			// stores it.
			if(checkRect(rectSpeed, x, y))
			{
				Setting.indexSpeed++;
				if(Setting.indexSpeed>Const.speedFast) Setting.indexSpeed = Const.speedLow;
				Setting.setIndexSpeed(Setting.indexSpeed);
				drawGame();
				return;
			}
			
			if(isDrawSouth && checkRect(rectDrawPile, x, y))
			{
				isDrawSouth = false;
				return;
			}
			
			if(moveIndex==-1) return;
			
			// защита что аниминация не повторно запускалась
			if(isUpCard) return; 
			// Blocks a second release from running the play while this one is still in progress.
			isUpCard = true;
			// /////////////////////////////////////	
			
			try
			{
				// Clearing the points stops onMoveEvent and drawMoveCard until the next press.
				moveX = -1;
				moveY = -1;
				downX = -1;
				downY = -1;
				
				// Only a release inside rectCenterEvent plays the card; anywhere else the card
				// just drops back into the hand.
				if(checkRect(rectCenterEvent, x, y))
				{
					cardPlay[moveIndex].isMove = false;
					playSouth(moveIndex);
				}
				else
				{
					cardPlay[moveIndex].isMove = false;
				}
			}
			catch(Exception e){ Error(Meg.Error052, e); }
			
			// The gesture is over: a later press without a drag plays no card.
			moveIndex = -1;
			
			// защита что аниминация не повторно запускалась
			isUpCard = false;
			// /////////////////////////////////////	
			
			drawGame();
		}
	}
	
	private boolean checkCardView(float x, float y)
	{
		// The loop keeps the last hit, so where card rects overlap the highest index wins; only
		// visible, unhidden south cards count.
		posIndex=-1;
		
		try
		{	
			for(int i=0; i<cardPlay.length; i++)
			{
				if(cardPlay[i].state==StatePlayer.South)
					if(cardPlay[i].isVisible == true)
						if(cardPlay[i].isHide == false)
						{
							if(checkRect(getRectPlayer(i), x, y)) posIndex = i;
						}					
			}
			
			
			if(posIndex != -1) return true;
			else return false;
		}
		catch(Exception e){ Error(Meg.Error015, e); }
		
		return false;		
	}
	
	/**
	 * Returns false while the finger is near the press point: equal points, or offsets of 0 to
	 * spaceDown-1 along an axis or in the diagonal directions checked. Example with spaceDown 3
	 * and a press at (100,100): moving to (101,101) matches the upX-1, upY-1 check and gives
	 * false; moving to (103,100) matches nothing and gives true.
	 */
	private boolean checkCardDownMove(int upX, int upY)
	{
		int x = (int) downX;
		int y = (int) downY;
	
		if(x == upX && y == upY) return false;
		
		for(int jY=0; jY<spaceDown; jY++)
			for(int jX=0; jX<spaceDown; jX++)
			{
				if( (x == upX+jX) && (y == upY) ) return false;			
				if( (x == upX+jX) && (y == upY+jY) ) return false;			
				if( (x == upX-jX) && (y == upY) ) return false;			
				if( (x == upX-jX) && (y == upY-jY) ) return false;			
				if( (x == upX) && (y == upY+jY) ) return false;
				if( (x == upX+jX) && (y == upY+jY) ) return false;
				if( (x == upX) && (y == upY-jY) ) return false;
				if( (x == upX+jX) && (y == upY-jY) ) return false;
			}
	
		
		return true;
	}

	public void drawMoveCard(Canvas canvas)
	{
		if(moveIndex == -1) return;
		if(moveX == -1 || moveY == -1) return;
		
		try
		{
			// Centers the card on the finger, shifted down by half of distanceHeight. Example:
			// width 60, height 90, distanceHeight 20 and finger at (200,300) give left 170 and top
			// 255+10=265, so the rect is (170,265,230,355).
			float dHs = distanceHeight/2.0F;
			
			float top = moveY-(heightCard/2);
			float left = moveX-(widthCard/2);
		
			CardPlay cardRef = cardPlay[moveIndex];
		
			if(cardRef.isMove)
			{
				int leftInt = (int) left;
				int topInt =  (int) (top+dHs);
									
				Rect rect = new Rect(leftInt, topInt, leftInt+widthCard, topInt+heightCard);
								
				drawCardMove(canvas, cardRef, rect);
			}
		}
		catch(Exception e) 
		{
			Error(Meg.Error101, e);
		}
	}
	
	private boolean drawCardMove(Canvas canvas, CardPlay cardPlay, Rect rect)
	{							
		try
		{
			if(!cardPlay.isMove) return false;
			// A num or kind of -1 means no face is set; bmpCard is indexed by kind, then by
			// number.
			if(cardPlay.num == -1 || cardPlay.kind() == -1) return false;
			if(rect == null) return false;
			
			canvas.drawBitmap(bmpCard[cardPlay.kind()][cardPlay.num], null, rect, null); 
			
			return true;
		}
		catch(Exception e) 
		{
			Error(Meg.Error007, e);
			return false;
		}
	} 
	
	/**
	 * Empty hook that onUpEvent calls for a card released over the center; the playing logic comes
	 * from an override.
	 */
	public void playSouth(int uIndex){}
	
	public void addCardPlayerSouth(){}
}
