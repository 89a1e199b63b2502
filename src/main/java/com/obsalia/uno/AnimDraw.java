/*
 * Animates cards moving across the table by drawing each frame into the off-screen bitmap
 * bmpAnimation, which drawAnimation paints over rectMain while isAnimationDraw is true.
 * animationsStart deals the hands face down, one card per seat per pass, while moveToRecycleDraw
 * and moveToRecyclePlayDraw fill the empty hooks of AnimBase so that playing a card and drawing
 * one are animated. Every path ends in moveAnimationCard, which steps the positions and calls
 * drawGame every sumCount iterations. isAnimationDraw is set before each move and cleared in a
 * finally block, so the overlay stops showing even after an error.
 */
package com.obsalia.uno;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class AnimDraw extends AnimBase {
    /**
     * Subtracted from Global.speedCount / 5 to get the number of iterations between redraws, so a
     * larger value gives more frequent frames. The value stays in the field, so later moves use
     * whichever value was set last.
     */
    public int animationsMoveTime = 3;

    public void animationsStart(StatePlayer playerStart) {
        //شروع نمايش انيميشن رفتن کارت به سمت بازيکنان
        try {
            // Reloaded here because the two single-card moves below leave it doubled.
            animationsMoveTime = Setting.animationsMoveTime();
            isAnimationDraw = true;
            for (int i = 0; i < cardPlay.length; i++) {
                // All cards start hidden so that each one appears only once its flight has been
                // drawn; the loop after the dealing shows every card, including pile cards that
                // are never dealt.
                cardPlay[i].isVisible = false;
            }
            // این تابع دست بازی را پخش می کند
            StatePlayer player = incPlayer(playerStart);
            // Only slot 0 is ever filled, because row stops at 1; the other slots stay null and
            // moveAnimationCard skips them.
            Rect rectTo[] = new Rect[7];
            int animTo[] = new int[7];
            boolean isLoop = true;
            // Each pass deals at most one card to the current seat and then moves to the next seat
            // with incPlayer. The loop runs again only if that pass saw another hidden card for
            // the same seat.
            while (isLoop) {
                isLoop = false;
                //-----------------------
                for (int iCnt = 0; iCnt != 1; iCnt++) {
                    for (int num = 0; num < rectTo.length; num++) {
                        rectTo[num] = null;
                    }// for (int num = 0; num < rectTo.length; num++)
                    int row = 0, col = 0;
                    //---------------
                    for (int i = 0; i < cardPlay.length; i++) {
                        if (cardPlay[i].state == player && !cardPlay[i].isVisible) {
                            // row caps the pass at one card, so hands fill in turn instead of one
                            // hand at a time.
                            if (row < 1) {
                                animTo[col] = i;
                                // getRectPlayer centres on the seat's full card count, so the card
                                // flies straight to its final slot.
                                rectTo[col] = getRectPlayer(i);
                                col++;
                                row++;
                            } else
                                isLoop = true;
                            //---------
                        }// if (cardPlay[i].state == player && !cardPlay[i].isVisible)
                    }// for (int i = 0; i < cardPlay.length; i++)
                    //---------------------------
                    moveAnimationCard(rectTo, bmpBack);
                    // Cards are shown only after moveAnimationCard returns, so the hand never
                    // shows a card that is still in flight.
                    for (int i = 0; i < col; i++) {
                        cardPlay[animTo[i]].isVisible = true;
                    }// for (int i = 0; i < col; i++)
                    //----------------------------------------------------
                    player = incPlayer(player);
                }// for (int iCnt = 0; iCnt != 1; iCnt++)
            }// while (isLoop)
            //------------------------------------
            for (int i = 0; i < cardPlay.length; i++) {
                cardPlay[i].isVisible = true;
            }// for (int i = 0; i < cardPlay.length; i++)
            //------------------------------------
            RefreshDraw();
        } catch (Exception ex) {
            Error("112", ex);
        } finally {
            // Runs on success and after error "112" alike, so the overlay is always removed and
            // the table redrawn.
            isAnimationDraw = false;
            SleepAnimations();
            RefreshDraw();
        }
    }

    public void drawAnimation(Canvas canvas) {
        if (isAnimationDraw) {
            // A null source rectangle scales the whole bitmap into rectMain, which matches the
            // offsets subtracted when frames are drawn.
            canvas.drawBitmap(bmpAnimation, null, rectMain, null);
        }
    }

    private void drawCard(Canvas canvas, Bitmap bmp, Rect rect) {

        if (rect != null) {
            canvas.drawBitmap(bmp, null, rect, null);
        }
    }

    public void moveAnimationCard(Rect rectFrom, Rect rectTo, Bitmap bmp) {
        Rect[] rects = new Rect[1];
        // The single target is copied into a one-element array so that the general overload can be
        // used.
        rects[0] = new Rect(rectTo);
        moveAnimationCard(rectFrom, rects, bmp);
    }

    /**
     * Moves from rectDrawPile to the given targets.
     */
    public void moveAnimationCard(Rect[] rectTo, Bitmap bmp) {
        moveAnimationCard(rectDrawPile, rectTo, bmp);
    }

    /**
     * Moves one bitmap from rectFrom to every non-null target at once. Each target gets a random
     * step count of 5 to 19, and a per-iteration step of (start - target) / steps rounded away
     * from zero. Positions are clamped at the target, so the card arrives within the step count,
     * inside the 25 iterations. For example, a distance of 100 over 8 steps moves 13 at a time;
     * the eighth step overshoots to 104 and is clamped to 100, and a distance of 3 moves 1 a time.
     */
    public void moveAnimationCard(Rect rectFrom, Rect[] rectTo, Bitmap bmp) {
        // A null start, such as getRectPlayer returning null for a None card, skips the animation
        // without drawing anything.
        if (rectFrom == null)
            return;
        //------------------------------
        String txtDebug = "";
        try {
            txtDebug += "\n001";
            // مقصد هر کارت
            int animX[] = new int[rectTo.length];
            int animY[] = new int[rectTo.length];
            for (int i = 0; i < rectTo.length; i++) {
                if (rectTo[i] != null) {
                    animX[i] = rectTo[i].left;
                    animY[i] = rectTo[i].top;
                }

            }
            txtDebug += "\n002";
            int cardX = rectFrom.left;
            int cardY = rectFrom.top;

            int stepX[] = new int[rectTo.length];
            int stepY[] = new int[rectTo.length];
            //-------------------------------------------------
            //سرعت حرکت کارت ها
            for (int i = 0; i < rectTo.length; i++) {
                if (rectTo[i] != null) {
                    // Gives 5 to 19 steps, so cards dealt at the same time arrive at different
                    // moments.
                    int numStep = random.nextInt(15) + 5;
                    // Adding sign times (numStep - 1) before the division rounds away from zero,
                    // because Java division truncates toward zero. For example, -100 over 8 steps
                    // gives -107 / 8 = -13.
                    stepY[i] = (cardY - animY[i] + Integer.signum(cardY - animY[i]) * (numStep - 1))
                            / numStep;
                    stepX[i] = (cardX - animX[i] + Integer.signum(cardX - animX[i]) * (numStep - 1))
                            / numStep;
                }

            }
            txtDebug += "\n003";
            //-------------------------------------------------

            int posX[] = new int[21];
            int posY[] = new int[21];
            for (int i = 0; i < rectTo.length; i++) {
                if (rectTo[i] != null) {
                    posX[i] = cardX;
                    posY[i] = cardY;
                }
            }
            txtDebug += "\n004";
            //-------------------------------------------------
            // تعداد گام ها بین هر بار کشیدن
            int sumCount = Global.speedCount / 5;
            sumCount -= animationsMoveTime;
            if (sumCount <= 0)
                sumCount = 1;

            txtDebug += "\n005";

            int numFrame = 0;
            for (int number = 0; number < 25; number++) {
                for (int i = 0; i < rectTo.length; i++) {
                    if (rectTo[i] != null) {
                        // A positive step means the start is right of the target, so x decreases,
                        // and the clamp stops it at the target.
                        if (stepX[i] >= 0) {
                            if (posX[i] > animX[i]) {
                                posX[i] = posX[i] - stepX[i];
                            }
                            //-----------------------------------------------
                            if (posX[i] < animX[i])
                                posX[i] = animX[i];
                        } else { //-------------------------------------------------

                            // for negative steps
                            if (posX[i] < animX[i])
                                posX[i] -= stepX[i];
                            //-----------------------------------------------
                            if (posX[i] > animX[i])
                                posX[i] = animX[i];
                        }
                        // correct step Y
                        if (stepY[i] >= 0) {
                            if (posY[i] > animY[i])
                                posY[i] = posY[i] - stepY[i];
                            //-------------------------------------------------
                            if (posY[i] < animY[i])
                                posY[i] = animY[i];
                        } else {
                            // for negative steps
                            if (posY[i] < animY[i])
                                posY[i] -= stepY[i];
                            //-----------------------------------------------
                            if (posY[i] > animY[i])
                                posY[i] = animY[i];
                        }

                    }

                }// for (int i = 0; i < rectTo.length; i++)
                //-----------------------------------------------------
                numFrame++;
                // numFrame counts iterations since the last frame and is reset when a frame is
                // drawn.
                if (numFrame == sumCount) {
                    numFrame = 0;
                    txtDebug += "\n006";

                    // Clearing to transparent removes the previous frame so that moving cards
                    // leave no trail.
                    bmpAnimation.eraseColor(0);
                    // prepare to draw into bitmap
                    Canvas c = new Canvas(bmpAnimation);
                    //------------------------
                    for (int i = 0; i < rectTo.length; i++) {
                        if (rectTo[i] != null) {
                            // The bitmap's origin is rectMain's top-left, so screen coordinates
                            // are shifted into bitmap space.
                            int toX = posX[i] - rectMain.left;
                            int toY = posY[i] - rectMain.top;
                            Rect rect = new Rect(toX, toY , toX + widthCard, toY + heightCard);
                            drawCard(c, bmp, rect);
                        }
                    }
                    txtDebug += "\n007";
                    //------------------------
                    drawGame();
                    //------------------------
                }// if (numFrame == sumCount)
            }// for (int number = 0; number < 25; number++)
            txtDebug += "\n008";
            drawGame();
            //----------
        } catch (Exception ex) {
            // The markers show how far the method got before the exception.
            addMes(txtDebug);
            addError("113", ex);
        }

    }

    @Override
    public void moveToRecycleDraw(int index) {
        super.moveToRecycleDraw(index);
        try {
            int n = 2;
            // Doubling lowers sumCount, so a single-card move redraws more often than a deal.
            animationsMoveTime = Setting.animationsMoveTime() * n;
            isAnimationDraw = true;
            cardPlay[index].isMove = true;
            //-------------
            if (cardPlay[index].state == StatePlayer.South)
                moveAnimationCard(getRectPlayer(index), rectCenter, bmpCard[cardPlay[index].kind()][cardPlay[index].num]);
            else
                moveAnimationCard(getRectPlayer(index), rectCenter, bmpBack);
            //------------------
            cardPlay[index].isMove = false;
        } catch (Exception ex) {
            addError("056", ex);
        } finally {
            isAnimationDraw = false;
        }
    }

    @Override
    public void moveToRecyclePlayDraw(int index) {
        super.moveToRecyclePlayDraw(index);
        try {
            int n = 2;
            animationsMoveTime = Setting.animationsMoveTime() * n;
            isAnimationDraw = true;
            cardPlay[index].isMove = true;
            //-------------
            if (cardPlay[index].state == StatePlayer.South)
                moveAnimationCard(rectDrawPile, getRectPlayer(index), bmpCard[cardPlay[index].kind()][cardPlay[index].num]);
            else
                moveAnimationCard(rectDrawPile, getRectPlayer(index), bmpBack);
            //------------------
            cardPlay[index].isMove = false;
        } catch (Exception ex) {
            addError("056", ex);
        } finally {
            isAnimationDraw = false;
        }
    }

}
