/*
 * Taps menu and dialog buttons and checks what the activity does in response: the intents it
 * starts, finishing on exit, the rating offer after the third play, the more-games offer on the
 * third start, and the diagnostics dialog. nextIntent is the shared step for every test that
 * expects an activity start; it polls until one is recorded and then takes it. The dialog tests
 * read the latest dialog through Robolectric's shadows and press its buttons directly.
 */
package com.obsalia.uno;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbProcessGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.R;
import com.dalvevex.arbstandard.ArbSecurity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store, share, exit, the rating and more-games offers and the diagnostics dialog.
 */
public class StoreTest extends MainTest {

    private Intent nextIntent() {
        // Peeking while waiting leaves the intent queued; getNextStartedActivity then removes it,
        // so a later call sees only intents started afterwards.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void storeOpensThisAppsStorePage() {
        start();
        // Asserted first so the store link checked below is the one seen when ArbSecurity doesn't
        // report a developer.
        assertFalse(ArbSecurity.isDeveloper(main));
        tap(ArbGlobalGame.mag.rectStoreMenu);
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.obsalia.uno", intent.getDataString());
    }

    @Test
    public void shareOffersTheAppsLinkThroughAChooser() {
        start();
        tap(ArbGlobalGame.mag.rectShareMenu);
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // A chooser intent carries the real send intent in EXTRA_INTENT, so the text is read from
        // that inner intent.
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obsalia.uno"));
    }

    @Test
    public void exitFinishesTheActivity() {
        start();
        tap(ArbGlobalGame.mag.rectExitMenu);
        // The finish may come after the tap returns, so this polls rather than asserting once.
        waitFor(main::isFinishing);
    }

    @Test
    public void thirdPlayShowsTheRatingOfferOnce() {
        start();
        // Each round asserts that no dialog is shown yet, plays a level, backs out twice to the
        // panel and returns to the menu; the offer appears only after the third round.
        for (int press = 1; press <= 3; press++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            play(3);
            main.onBackPressed();
            main.onBackPressed();
            waitPanel();
            tap(ArbGlobalGame.mag.rectLevelMenu);
            waitMenu();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1000, ArbSettingGame.getRating());
        // The positive button opens this package's store page, the same link as the Store button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.obsalia.uno", nextIntent().getDataString());
    }

    @Test
    public void moreGamesOfferShowsOnTheThirdStart() {
        start();
        restart();
        // The second start shows no offer; the dialog appears only on the third start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        restart();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://search?q=games_new"));
    }

    @Test
    public void diagnosticsDialogShowsClearsAndSharesTheLogs() {
        start();
        // Constructing ArbProcessGame with these arguments shows the diagnostics dialog checked
        // below.
        new ArbProcessGame(main, false, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.textMessage)).getText().toString().contains("Page : Menu"));
        // The error section stays hidden while no error has been logged.
        assertEquals(View.GONE, dialog.findViewById(R.id.layoutMessageError).getVisibility());
        // The log is captured before Share so the shared text can be compared with it exactly.
        String log = ArbGlobalGame.messageMain;
        dialog.findViewById(R.id.buttonShare).performClick();
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(log, send.getStringExtra(Intent.EXTRA_TEXT));
        // Clear empties all three logs and closes the dialog.
        dialog.findViewById(R.id.buttonClear).performClick();
        assertEquals("", ArbGlobalGame.messageMain + ArbGlobalGame.messageProcess + ArbGlobalGame.messageError);
        assertFalse(dialog.isShowing());
        // an error shows the error part
        ArbGlobalGame.addError("Test:001", new Exception("boom"));
        new ArbProcessGame(main, false, "");
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.layoutMessageError).getVisibility());
    }
}
