/*
 * Fixed card counts, plus the num values 10 to 14 that mark action cards; moveCardSouth lets 13
 * and 14 be played on any card.
 */
package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbConstGame;

public  class Const extends ArbConstGame
{
	public final static int countCard = 108;	
	public final static int countView = 21;
	public final static int animCount = 15; 

	public final static int cardChangePath = 10; 
	public final static int cardAdd2 = 11; 
	public final static int cardStop = 12; 
	public final static int cardAdd4 = 13; 
	public final static int cardChangeColor = 14;
}
