package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbGlobalGame;

import org.junit.Test;

import static com.obsalia.uno.AnimBase.StatePlayer.East;
import static com.obsalia.uno.AnimBase.StatePlayer.None;
import static com.obsalia.uno.AnimBase.StatePlayer.North;
import static com.obsalia.uno.AnimBase.StatePlayer.Recycle;
import static com.obsalia.uno.AnimBase.StatePlayer.South;
import static com.obsalia.uno.AnimBase.StatePlayer.West;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The card rules the turns rest on, checked in a dealt game while South is to play.
 */
public class RulesTest extends MainTest {

    private int pileIndex(Animation game, int num) {
        int index = game.getLastRecycleIndex();
        game.cardPlay[index].num = num;
        return index;
    }

    @Test
    public void effectsReachTheNextSeatAndOneCardShowsTheMarker() {
        start();
        Animation game = play(3);
        // +2 and +4 go to the seat after the one that played: East plays, South gets them
        game.playerNow = East;
        game.moveToRecycleAfter(pileIndex(game, Const.cardAdd2));
        assertEquals(9, game.getCountPlayer(South));
        game.moveToRecycleAfter(pileIndex(game, Const.cardAdd4));
        assertEquals(13, game.getCountPlayer(South));
        assertEquals(East, game.playerNow);
        // skip moves the turn on one seat more; reverse turns the order
        game.moveToRecycleAfter(pileIndex(game, Const.cardStop));
        assertEquals(South, game.playerNow);
        assertEquals(West, game.incPlayer(South));
        game.moveToRecycleAfter(pileIndex(game, Const.cardChangePath));
        assertEquals(East, game.incPlayer(South));
        assertEquals(West, game.incPlayer(North));
        // a seat down to one card shows the marker
        int keep = -1;
        for (int i = 0; i < game.cardPlay.length; i++)
            if (game.cardPlay[i].state == West) { if (keep == -1) keep = i; else game.cardPlay[i].state = None; }
        game.checkUon(West);
        assertEquals(game.Ord(West), game.indexUno);
        assertTrue(game.indexAnimUno > 0);
    }

    @Test
    public void computerSeatPlaysAMatchBeforeAColourCardAndChoosesItsMainColour() {
        start();
        Animation game = play(3);
        AnimBase.CardPlay top = game.getLastRecycle();
        int[] east = new int[4];
        int n = 0;
        for (int i = 0; i < game.cardPlay.length && n < 4; i++)
            if (game.cardPlay[i].state == East) east[n++] = i;
        for (int i = 0; i < game.cardPlay.length; i++)
            if (game.cardPlay[i].state == East && i != east[0] && i != east[1] && i != east[2] && i != east[3]) game.cardPlay[i].state = None;
        AnimBase.KindCard other = top.kind == AnimBase.KindCard.Red ? AnimBase.KindCard.Blue : AnimBase.KindCard.Red;
        int otherNum = (top.num + 1) % 10;
        game.cardPlay[east[0]].num = Const.cardChangeColor;
        game.cardPlay[east[0]].kind = AnimBase.KindCard.Yellow;
        game.cardPlay[east[1]].kind = other;
        game.cardPlay[east[1]].num = otherNum;
        game.cardPlay[east[2]].kind = other;
        game.cardPlay[east[2]].num = otherNum;
        game.cardPlay[east[3]].kind = top.kind;
        game.cardPlay[east[3]].num = otherNum;
        assertEquals(east[3], game.getCardComputer(East));
        assertEquals(other, game.getKindComputer(East));
        // without a match it plays the colour card
        game.cardPlay[east[3]].kind = other;
        assertEquals(east[0], game.getCardComputer(East));
        // a seat of colour cards only names Red
        for (int i = 1; i < 4; i++) game.cardPlay[east[i]].state = None;
        assertEquals(AnimBase.KindCard.Red, game.getKindComputer(East));
    }

    @Test
    public void emptyDrawPileEndsTheLevelWithoutHanging() {
        start();
        Animation game = play(3);
        int left = 0;
        for (AnimBase.CardPlay c : game.cardPlay)
            if (c.state == None && left++ >= 2) { c.state = Recycle; c.ord = 0; }
        // a +4 with two cards left gives those two
        game.playerNow = East;
        game.addCardPlayer(4);
        assertEquals(9, game.getCountPlayer(South));
        assertEquals(0, game.getCountPlayer(None));
        // nothing to draw: the seat's check returns and the turn ends the level as failed
        game.playerNow = North;
        for (AnimBase.CardPlay c : game.cardPlay) if (c.state == North) c.num = 20;
        game.checkPlayerIsPlayNow();
        assertEquals(North, game.playerNow);
        assertFalse(ArbGlobalGame.messageMain.contains("isEnd"));
        game.nextPlayComputer();
        assertTrue(ArbGlobalGame.messageMain.contains("isEnd"));
        waitPanel();
    }
}
