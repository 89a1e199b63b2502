/*
 * Builds and shows a full-screen diagnostic dialog as soon as the constructor runs. It first
 * appends a snapshot of the engine's global flags, page, refresh rate, key state and the caller's
 * error text to the shared message log through ArbGlobalGame.addMes. Unless isClearMes is true, it
 * also records a list of named resources through addMesDestroy, and then logs every non-empty
 * heaped bitmap name. Finally it fills three text views from ArbGlobalGame.messageMain,
 * messageProcess and messageError. A Clear button empties those three globals, and a Share button
 * sends the main text.
 */
package com.dalvevex.arbgameengine;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;

public class ArbProcessGame {
    /**
     * The constructor does all the work, so creating an instance has the visible effect of showing
     * the dialog. The activity is final because the Share listener captures it after the
     * constructor returns.
     */
    public ArbProcessGame(final AppCompatActivity activity, boolean isClearMes, String messageError) {
        final Dialog dialogMes = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialogMes.setTitle("Message");
        dialogMes.setContentView(R.layout.dialog_message_game);
        try {
            // Ten empty entries are added before the dump so that it starts after a visible gap
            // from whatever the log already held.
            for (int i = 0; i < 10; i++) {
                ArbGlobalGame.addMes("");
            }
            ArbGlobalGame.addMes("---------------------------------------------");
            // Each flag is written as "True : name" or "False : name", giving one line per flag in
            // a fixed order.
            if (ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
                ArbGlobalGame.addMes("True : isHorizontal");
            else
                ArbGlobalGame.addMes("False : isHorizontal");
            if (ArbGlobalGame.isAutoDraw)
                ArbGlobalGame.addMes("True : isAutoDraw");
            else
                ArbGlobalGame.addMes("False : isAutoDraw");
            if (ArbGlobalGame.isPause)
                ArbGlobalGame.addMes("True : isPause");
            else
                ArbGlobalGame.addMes("False : isPause");
            if (ArbGlobalGame.isScroulLevel)
                ArbGlobalGame.addMes("True : isScroulLevel");
            else
                ArbGlobalGame.addMes("False : isScroulLevel");
            if (ArbGlobalGame.isAnimation)
                ArbGlobalGame.addMes("True : isAnimation");
            else
                ArbGlobalGame.addMes("False : isAnimation");
            if (ArbGlobalGame.isKeyboard)
                ArbGlobalGame.addMes("True : isKeyboard");
            else
                ArbGlobalGame.addMes("False : isKeyboard");
            if (ArbGlobalGame.isStopTouch)
                ArbGlobalGame.addMes("True : isStopTouch");
            else
                ArbGlobalGame.addMes("False : isStopTouch");

            // No separator is added between label and number, so a levelID of 3 is logged as
            // "levelID3".
            ArbGlobalGame.addMes("levelID" + Integer.toString(ArbGlobalGame.levelID));
            // Any page value other than the four tested ones is logged as "Page : None".
            if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Splash)
                ArbGlobalGame.addMes("Page : Splash");
            else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu)
                ArbGlobalGame.addMes("Page : Menu");
            else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Level)
                ArbGlobalGame.addMes("Page : Level");
            else if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game)
                ArbGlobalGame.addMes("Page : Game");
            else
                ArbGlobalGame.addMes("Page : None");

            ArbGlobalGame.addMes("RefreshRate: " + Integer.toString(ArbGlobalGame.refreshRate));

            // A key state other than the four directions is logged as "StateKey : None".
            if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Up)
                ArbGlobalGame.addMes("StateKey : Up");
            else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Down)
                ArbGlobalGame.addMes("StateKey : Down");
            else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Left)
                ArbGlobalGame.addMes("StateKey : Left");
            else if (ArbGlobalGame.stateKey == ArbGlobalGame.StateKey.Right)
                ArbGlobalGame.addMes("StateKey : Right");
            else
                ArbGlobalGame.addMes("StateKey : None");
            ArbGlobalGame.addMes("----------m--------------");
            // The caller's error text is placed between two marker lines so it stands apart from
            // the state dump.
            ArbGlobalGame.addMes(messageError);
            ArbGlobalGame.addMes("----------heaped--------------");

        } catch (Exception ex) {
            // A failure anywhere in the dump is logged under the text of ArbMessageGame.Error0093,
            // and the dialog is still built and shown.
            ArbGlobalGame.addError("Game:093",ex);
        }

        // This block runs only when isClearMes is false. For example, with loadCharacter 3 the
        // loop records "character_00", "character_01" and "character_02", and the Menu and Level
        // pages each add their own extra names.
        if (!isClearMes) {
            ArbGlobalGame.addMesDestroy("button",false);
            for (int i = 0; i < ArbTypeGame.loadCharacter; i++) {
                ArbGlobalGame.addMesDestroy("character_0" + Integer.toString(i),false);
            }
            ArbGlobalGame.addMesDestroy("button",false);
            ArbGlobalGame.addMesDestroy("background",false);
            ArbGlobalGame.addMesDestroy("ArbGlobalGame.bmpDraw",false);
            ArbGlobalGame.addMesDestroy("ArbGlobalGame.animation.bmpBack",false);
            if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu) {
                ArbGlobalGame.addMesDestroy("logo",false);
                ArbGlobalGame.addMesDestroy("but_menu",false);
            }
            if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Level) {
                ArbGlobalGame.addMesDestroy("logo_level",false);
            }
        }
        try {
            // Null and empty entries are skipped, so only real names reach the log. An exception
            // while scanning is logged as "Game:088" and does not stop the dialog from showing.
            if (ArbGlobalGame.heapedBitmap != null) {
                for (int i = 0; i < ArbGlobalGame.heapedBitmap.length; i++) {
                    if (ArbGlobalGame.heapedBitmap[i] != null && !ArbGlobalGame.heapedBitmap[i].equals("")){
                        ArbGlobalGame.addMes(ArbGlobalGame.heapedBitmap[i]);
                    }
                }
            }
        } catch (Exception ex) {
            ArbGlobalGame.addError("Game:088",ex);
        }

        // These lookups only find the views after setContentView has installed the layout, so that
        // call must stay earlier in the constructor.
        final TextView text = (TextView) dialogMes.findViewById(R.id.textMessage);
        text.setText(ArbGlobalGame.messageMain);
        final TextView textProcess = (TextView) dialogMes.findViewById(R.id.textMessageProcess);
        textProcess.setText(ArbGlobalGame.messageProcess);
        final TextView textError = (TextView) dialogMes.findViewById(R.id.textMessageError);
        textError.setText(ArbGlobalGame.messageError);

        // The whole error section is hidden when the error text is empty, so only the main and
        // process texts remain visible.
        if (ArbGlobalGame.messageError.equals(""))
            dialogMes.findViewById(R.id.layoutMessageError).setVisibility(View.GONE);

        ((Button) dialogMes.findViewById(R.id.buttonClear)).setOnClickListener(new View.OnClickListener() {
            // Clearing resets the three global texts as well as the views, so the next dialog
            // starts from an empty log apart from its own new dump.
            public void onClick(View view) {
                ArbGlobalGame.messageMain = "";
                ArbGlobalGame.messageProcess = "";
                ArbGlobalGame.messageError = "";
                text.setText("");
                textProcess.setText("");
                textError.setText("");
                dialogMes.dismiss();
            }
        });

        ((Button) dialogMes.findViewById(R.id.buttonShare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only messageMain is shared; the process and error texts are not included.
                ArbInternet.shareText(activity, ArbTypeGame.pathFile, ArbGlobalGame.messageMain);
            }
        });

        // Shown last, after every listener is attached, so the buttons work as soon as the dialog
        // appears.
        dialogMes.show();
    }
}
