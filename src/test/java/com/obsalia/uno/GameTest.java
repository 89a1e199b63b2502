/*
 * Plays seeded deals through the touch handler and checks the table after each step: the deal,
 * South's drags onto the pile, the colour choice, drawing when South cannot play, and the computer
 * seats' turns. It also covers the speed button, the result and pause panels, and a whole game
 * played by touch. The helpers read seat counts, card rectangles and the pile in play order from
 * the shared Animation, and read pixels from the screen bitmap.
 */
package com.obsalia.uno;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;

import static com.obsalia.uno.AnimBase.StatePlayer.East;
import static com.obsalia.uno.AnimBase.StatePlayer.None;
import static com.obsalia.uno.AnimBase.StatePlayer.North;
import static com.obsalia.uno.AnimBase.StatePlayer.Recycle;
import static com.obsalia.uno.AnimBase.StatePlayer.South;
import static com.obsalia.uno.AnimBase.StatePlayer.West;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Playing a game from the menu by touch (seeded deals: 3 South starts and can play, 16 South
 * holds a colour card, 9 South cannot play).
 */
public class GameTest extends MainTest {

    private int count(AnimBase.StatePlayer state) {
        return game().getCountPlayer(state);
    }

    private Rect card(int index) {
        return game().getRectPlayer(index);
    }

    /**
     * The pile's cards from the bottom up.
     */
    private AnimBase.CardPlay[] pile() {
        // Sorting by ord ascending puts the first card laid at index 0 and the top card last;
        // pile()[1] is the card laid right after the deal's starting card.
        return Arrays.stream(game().cardPlay).filter(c -> c.state == Recycle)
                .sorted(Comparator.comparingInt(c -> c.ord)).toArray(AnimBase.CardPlay[]::new);
    }

    /**
     * Counts pixels of exactly that ARGB value inside the rect, with the right and bottom edges
     * excluded.
     */
    private int pixels(Rect rect, int color) {
        int n = 0;
        for (int x = rect.left; x < rect.right; x++)
            for (int y = rect.top; y < rect.bottom; y++)
                if (screen.screen.getPixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void playDealsSevenCardsEachAndANumberOnThePile() {
        start();
        Animation game = play(3);
        // The four hands of 7 and the 1 pile card account for 29 of the 108 cards.
        assertEquals(108, game.cardPlay.length);
        for (AnimBase.StatePlayer seat : new AnimBase.StatePlayer[]{East, South, West, North})
            assertEquals(7, count(seat));
        assertEquals(1, count(Recycle));
        // The starting card on the pile must be a number card, 9 or below.
        assertTrue(game.getLastRecycle().num <= 9);
        int last = -1;
        for (AnimBase.CardPlay c : game.cardPlay) {
            // Cards in the three computer seats are hidden, and every other card is shown.
            assertEquals(c.state == East || c.state == West || c.state == North, c.isHide);
            if (c.state == South) {
                // The sort key is kind×100 plus number, so kind 1 number 7 gives 107 and must come
                // after kind 0 number 9, which gives 9.
                int order = c.kind() * 100 + c.num;
                assertTrue("South's hand is sorted", order >= last);
                last = order;
            }
        }
        // the seat to play is written in white, the others in black
        ArbGlobalGame.mag.drawGame();
        assertTrue(pixels(game.rectTextSouth, Color.WHITE) > 0);
        assertEquals(0, pixels(game.rectTextNorth, Color.WHITE));
        assertTrue(pixels(game.rectTextNorth, Color.BLACK) > 0);
        // a hand longer than the row of 21 starts at its first slot, and is drawn
        for (int i = 0, more = 16; i < game.cardPlay.length && more > 0; i++)
            if (game.cardPlay[i].state == None) { game.cardPlay[i].state = South; more--; }
        ArbGlobalGame.mag.drawGame();
        assertEquals("", ArbGlobalGame.messageError);
        int first = 0;
        while (game.cardPlay[first].state != South) first++;
        assertEquals(game.rectCard[game.Ord(South)][0], card(first));
    }

    @Test
    public void southDragsCardsOntoThePile() {
        start();
        play(3);
        // an illegal card is refused
        int illegal = southCard(false);
        // An illegal card dropped on the centre must leave 7 cards in the hand and 1 on the pile.
        drag(card(illegal), game().rectCenter);
        waitFor(this::southToPlay);
        assertEquals(7, count(South));
        assertEquals(1, count(Recycle));
        // a card let go outside the centre stays in the hand
        Rect corner = new Rect(790, 470, 799, 479);
        drag(card(southCard(true)), corner);
        waitFor(this::southToPlay);
        assertEquals(7, count(South));
        // then a press on a card let go over the centre, with no drag, plays nothing
        Rect press = card(illegal);
        touch(MotionEvent.ACTION_DOWN, press.left + 4, press.exactCenterY());
        touch(MotionEvent.ACTION_UP, game().rectCenter.exactCenterX(), game().rectCenter.exactCenterY());
        pass(300);
        // Without the two ACTION_MOVE events that drag sends, a release over the centre plays
        // nothing.
        assertEquals(7, count(South));
        // a legal card goes to the pile
        AnimBase.CardPlay played = game().cardPlay[southCard(true)];
        // Kind and number are kept before the drop so they can be compared with pile()[1], the
        // card laid after the starting one.
        int kind = played.kind(), num = played.num;
        drag(card(southCard(true)), game().rectCenter);
        waitFor(() -> count(Recycle) > 1);
        assertEquals(kind, pile()[1].kind());
        assertEquals(num, pile()[1].num);
    }

    @Test
    public void colourCardShowsTheChoiceAndTheTapSetsThePileColour() {
        start();
        // With seed 16 South holds a colour card; the loop keeps the last such card in the hand.
        Animation game = play(16);
        int wild = -1;
        for (int i = 0; i < game.cardPlay.length; i++)
            if (game.cardPlay[i].state == South && game.cardPlay[i].num >= Const.cardAdd4) wild = i;
        drag(card(wild), game.rectCenter);
        // The choice can show while touch is still held, so both conditions are awaited before the
        // tap.
        waitFor(() -> game.isShowSelect && !ArbGlobalGame.isStopTouch);
        // Button 1 must set Blue, as the assertion below expects.
        tap(game.rectSelectBut[1]);
        waitFor(() -> !game.isShowSelect);
        assertEquals(AnimBase.KindCard.Blue, pile()[1].kind);
        assertTrue(pile()[1].num >= Const.cardAdd4);
        // After the choice the computer seats play on until the turn comes back to South.
        waitFor(this::southToPlay);
    }

    @Test
    public void southWhoCannotPlayDrawsFromThePile() {
        start();
        Animation game = play(9);
        // With seed 9 no South card is legal, so the game sets isDrawSouth and southCard(true)
        // returns -1.
        assertTrue(game.isDrawSouth);
        assertEquals(-1, southCard(true));
        tap(game.rectDrawPile);
        // The wait ends when South has 8 cards or the turn leaves South, and at least 8 cards must
        // then be in the hand.
        waitFor(() -> count(South) == 8 || game.playerNow != South);
        assertFalse(game.isDrawSouth);
        assertTrue(count(South) >= 8);
    }

    @Test
    public void computerSeatsPlayLegalCardsInTurn() {
        start();
        Animation game = play(3);
        drag(card(southCard(true)), game.rectCenter);
        waitFor(() -> count(Recycle) > 1);
        // Waits until the computer seats have played round to South or the game has ended.
        waitFor(() -> southToPlay() || ArbGlobalGame.isScroulLevel);
        AnimBase.CardPlay[] pile = pile();
        assertTrue(pile.length >= 2);
        for (int i = 1; i < pile.length; i++) {
            AnimBase.CardPlay c = pile[i], below = pile[i - 1];
            // Each pile card above the first must share kind or number with the card below it, or
            // have num at or above Const.cardAdd4.
            assertTrue("card " + i + " follows the pile", c.num >= Const.cardAdd4 || c.kind == below.kind || c.num == below.num);
        }
        int cards = 0;
        for (AnimBase.StatePlayer state : AnimBase.StatePlayer.values()) cards += count(state);
        // The states together must account for all 108 cards, so no card is lost or counted twice
        // in play.
        assertEquals(108, cards);
        assertEquals("", ArbGlobalGame.messageError);
    }

    @Test
    public void speedButtonCyclesAndIsKept() {
        start();
        Animation game = play(3);
        // play sets indexSpeed to 2, so the three taps give 0, 1 and 2, wrapping from the last
        // value to 0. Each value must also be stored under indexSpeed.
        int x = game.rectSpeed.centerX(), y = game.rectSpeed.centerY();
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            tap(game.rectSpeed);
            assertEquals(i, Setting.indexSpeed);
            assertEquals(i, ArbSettingGame.getInt("indexSpeed", -1));
            colors[i] = screen.screen.getPixel(x, y);
        }
        // The button's centre pixel must change with each speed.
        assertNotEquals(colors[0], colors[1]);
        assertNotEquals(colors[1], colors[2]);
    }

    /**
     * South keeps only its first playable card, so that card wins.
     */
    private void southHoldsOneLegalCard() {
        Animation game = game();
        int keep = southCard(true);
        for (int i = 0; i < game.cardPlay.length; i++)
            if (game.cardPlay[i].state == South && i != keep) game.cardPlay[i].state = None;
    }

    @Test
    public void resultPanelNamesTheWinnerThenReplayAndMenu() {
        start();
        Animation game = play(3);
        southHoldsOneLegalCard();
        int keep = southCard(true);
        drag(card(keep), game.rectCenter);
        waitPanel();
        // The panel's text is South's name, and South holds no card.
        assertEquals(game.textSouth, ArbGlobalGame.textLevel);
        assertEquals(0, count(South));
        // Replay deals a new game
        tap(ArbGlobalGame.mag.rectLevelReplay);
        waitFor(() -> count(South) == 7 && southToPlay());
        // no card left to draw: the level fails, and Menu goes back to the main menu
        for (AnimBase.CardPlay c : game.cardPlay) if (c.state == None) { c.state = Recycle; c.ord = 0; }
        drag(card(southCard(true)), game.rectCenter);
        waitPanel();
        assertTrue(ArbGlobalGame.messageMain.contains("isEnd"));
        tap(ArbGlobalGame.mag.rectLevelMenu);
        waitMenu();
    }

    @Test
    public void backTwicePausesAndPlayGoesOn() {
        start();
        Animation game = play(3);
        // South's hand as a string of kind×100+num values, taken before the pause and compared
        // after it.
        String hand = Arrays.toString(Arrays.stream(game.cardPlay).filter(c -> c.state == South).mapToInt(c -> c.kind() * 100 + c.num).toArray());
        main.onBackPressed();
        // One back press alone does not open the panel; the second one does.
        assertFalse(ArbGlobalGame.isScroulLevel);
        main.onBackPressed();
        waitPanel();
        // The Play button's rectangle has a width only once the pause panel is laid out.
        assertNotEquals(0, ArbGlobalGame.mag.rectLevelPlay.width());
        tap(ArbGlobalGame.mag.rectLevelPlay);
        assertFalse(ArbGlobalGame.isScroulLevel);
        assertEquals(hand, Arrays.toString(Arrays.stream(game.cardPlay).filter(c -> c.state == South).mapToInt(c -> c.kind() * 100 + c.num).toArray()));
        assertNotNull(game.cardPlay);
        assertTrue(southToPlay());
    }

    @Test
    public void aGamePlayedByTouchAloneReachesTheResult() {
        start();
        Animation game = play(5);
        // Four minutes bound the whole game, while each step is bounded separately by waitFor.
        long end = System.currentTimeMillis() + 240000;
        while (!ArbGlobalGame.isScroulLevel) {
            assertTrue("the game ended in time", System.currentTimeMillis() < end);
            waitFor(() -> southToPlay() || ArbGlobalGame.isScroulLevel);
            if (ArbGlobalGame.isScroulLevel) break;
            // South answers each turn in this order: the colour choice with button 0, a draw when
            // it cannot play, otherwise its first legal card.
            if (game.isShowSelect) tap(game.rectSelectBut[0]);
            else if (game.isDrawSouth) tap(game.rectDrawPile);
            else if (southCard(true) != -1) drag(card(southCard(true)), game.rectCenter);
            // A short pause between moves gives the game's threads and the main looper time to
            // take the next step.
            pass(50);
        }
        waitPanel();
        assertEquals("", ArbGlobalGame.messageError);
    }
}
