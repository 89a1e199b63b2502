/*
 * Draws the color chooser only while isShowSelect is set: backdrop, localized prompt and one
 * bitmap per rectSelectBut entry, whose index onDownEvent maps to a color.
 */
package com.obsalia.uno;

import android.graphics.Canvas;

public class AnimSelect extends AnimDraw
{
	public void drawSelect(Canvas canvas)
	{
		if(!isShowSelect) return;

		try
		{
			canvas.drawBitmap(bmpBackSelect, null, rectSelectBack, null);
			drawText(canvas, rectSelectText, Global.act.getString(R.string.arb_mes_please_choose_play_color), 1);
			for(int i=0; i<rectSelectBut.length; i++)
			{
				canvas.drawBitmap(bmpSelect[i], null, rectSelectBut[i], null);
			}
		}
		catch(Exception e) { addError(Meg.Error055, e); }
	}

}
