package com.obsalia.uno;

import com.dalvevex.arbgameengine.ArbGlobalGame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends MainTest {
    @Test
    public void startsToTheMainMenu() {
        start();
        assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
        assertFalse(ArbGlobalGame.isStopTouch);
        assertTrue(ArbGlobalGame.isKeyButton);
        // the menu is on the screen: a Play button pixel is the button's colour, not the table's
        int x = ArbGlobalGame.mag.rectPlayMenu.centerX() - 60, y = ArbGlobalGame.mag.rectPlayMenu.centerY();
        assertNotEquals(screen.screen.getPixel(5, 5), screen.screen.getPixel(x, y));
        assertEquals("", ArbGlobalGame.messageError);
    }
}
