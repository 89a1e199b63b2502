/*
 * Error code strings passed along with the caught exception to Error or addError, so each catch
 * site reports its own code. Each value is the three digits in its constant's name. The numbering
 * skips values, such as 009, 013 and 022 to 051.
 */
package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbMessageGame;

public class Meg extends ArbMessageGame
{
	public final static String Error000 = "000";
	public final static String Error001 = "001";
	public final static String Error002 = "002";
	public final static String Error003 = "003";
	public final static String Error004 = "004";
	public final static String Error005 = "005";
	public final static String Error006 = "006";
	
	/**
	 * drawCardMove ошибка
	 */		
	public final static String Error007 = "007";
	
	public final static String Error008 = "008";
	public final static String Error010 = "010";
	public final static String Error011 = "011";
	public final static String Error012 = "012";
	public final static String Error014 = "014";
	
	/**
	 * ошибка touch 1
	 */		
	public final static String Error015 = "015";

	/**
	 * ошибка touch 2
	 */		
	public final static String Error016 = "016";

	/**
	 * ошибка touch 3
	 */		
	public final static String Error017 = "017";
	
	/**
	 * Codes 015 to 017 above belong to the touch handling: 015 to the hit test in checkCardView,
	 * 016 to onDownEvent and 017 to onMoveEvent.
	 */
	public final static String Error018 = "018";
	public final static String Error019 = "019";
	public final static String Error020 = "020";
	public final static String Error021 = "021";

	/**
	 * onUpEvent
	 */		
	public final static String Error052 = "052";

	/**
	 * Code 052 above is reported when playing or dropping the released card in onUpEvent throws;
	 * the speed button, draw pile and guard steps before it run outside that try.
	 */
	public final static String Error053 = "053";
	public final static String Error054 = "054";

	/**
	 * drawSelect
	 */		
	public final static String Error055 = "055";
	
	/**
	 * Code 055 above is sent through addError rather than Error when drawing the color chooser
	 * fails.
	 */
	public final static String Error056 = "056";
	public final static String Error057 = "057";

	/**
	 * ошибка анимации drawMoveCard
	 */		
	public final static String Error101 = "101";

	/**
	 * Code 101 above covers the rect math and card lookup in drawMoveCard; an exception while
	 * drawing the bitmap is caught inside drawCardMove and reported as 007, not 101.
	 */
	public final static String Error103 = "103";
	public final static String Error105 = "105";
	public final static String Error106 = "106";
	public final static String Error107 = "107";
	public final static String Error108 = "108";
	public final static String Error109 = "109";
	public final static String Error110 = "110";
	public final static String Error111 = "111";
	public final static String Error112 = "112";
	public final static String Error113 = "113";
	public final static String Error114 = "114";
	public final static String Error115 = "115";
	public final static String Error116 = "116";
	public final static String Error117 = "117";
	public final static String Error118 = "118";
	public final static String Error119 = "119";
	public final static String Error120 = "120";
	public final static String Error121 = "121";
	public final static String Error122 = "122";
	public final static String Error123 = "123"; 
	public final static String Error124 = "124";
	public final static String Error125 = "125";
	public final static String Error126 = "126";
	public final static String Error127 = "127";
	public final static String Error128 = "128";
	public final static String Error130 = "130";
	public final static String Error131 = "131";
	public final static String Error132 = "132";
	public final static String Error133 = "133";
	public final static String Error135 = "135";
	public final static String Error136 = "136";
	public final static String Error137 = "137";
	public final static String Error138 = "138";
	public final static String Error139 = "139";
	public final static String Error140 = "140";
	public final static String Error141 = "141";
	public final static String Error142 = "142";
	public final static String Error143 = "143";
	public final static String Error144 = "144";
	public final static String Error145 = "145";
	
	/**
	 * Error146 проблема в moveCardSouth
	 */		
	public final static String Error146 = "146";
	
	/**
	 * Code 146 above is logged when moveCardSouth throws; the method then returns false, so
	 * playSouth's thread stops without passing the turn.
	 */
	public final static String Error147 = "147";
	public final static String Error148 = "148";
	public final static String Error149 = "149";
	public final static String Error150 = "150";
	public final static String Error151 = "151";
	public final static String Error152 = "152";
	public final static String Error153 = "153";
	public final static String Error154 = "154";
	public final static String Error155 = "155";
	public final static String Error156 = "156";
	public final static String Error157 = "157";
	public final static String Error158 = "158";
	public final static String Error160 = "160";
	public final static String Error161 = "161";

	
	public final static String Error200 = "200";
	public final static String Error201 = "201";
	public final static String Error202 = "202";
	public final static String Error203 = "203";
	public final static String Error204 = "204";
	public final static String Error205 = "205";
	public final static String Error206 = "206";
	public final static String Error207 = "207";
	public final static String Error208 = "208";
	public final static String Error209 = "209";
	public final static String Error210 = "210";
	public final static String Error211 = "211";
	public final static String Error212 = "212";
	public final static String Error213 = "213";
	public final static String Error214 = "214";
	public final static String Error215 = "215";
	public final static String Error216 = "216";
	public final static String Error217 = "217";
	public final static String Error218 = "218";
	public final static String Error219 = "219";
	
	/**
	 *   playSouth
	 */
	public final static String Error220 = "220";
	
	/**
	 * Code 220 above is reported when any step of playSouth's background sequence throws;
	 * endThread still runs afterward in the finally block.
	 */
	public final static String Error221 = "221";	
	public final static String Error222 = "222";	
	public final static String Error223 = "223";		
	public final static String Error224 = "224";
	public final static String Error225 = "225";
	public final static String Error226 = "226";
	
}
