/*
 * Builds the card-table screen and runs its deck set-up and per-frame drawing on top of AnimPlay,
 * working through inherited fields such as cardPlay, rectCard and the bitmap set. startMath loads
 * every bitmap and works out every screen rectangle from rectMain, so it has to run before a game
 * is started or a frame is drawn. newGame runs newGame2 on a new thread, which shuffles the
 * 108-card deck, deals seven cards per seat, turns one card onto the discard pile and then sets
 * levelDraw to Play. drawLevel paints one frame in a fixed layer order from those shared
 * rectangles and card states, and destroy releases the bitmaps that startMath loaded.
 */
package com.obsalia.uno;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Every rectangle, bitmap and card array used here is an inherited field that startMath fills in,
 * so each method below assumes startMath has already completed without error.
 */
public class Animation extends AnimPlay {

    /**
     * Index of the bouncing-arrow frame for the current draw; drawLevel steps it through 0, 1, 2,
     * 0 … while isDrawSouth is set.
     */
    private int intDrawSouth = 0;

    /**
     * Derives the whole layout from rectMain's size and loads the bitmaps, then calls
     * super.startMath last, so the base class runs only after every field here has been set. Any
     * exception is logged as "020", and every field assigned after the failing step stays unset.
     */
    @Override
    public void startMath() {
        try {
            if (Setting.indexLang == Const.langArabic) {
                textEast =  "حسام";
                textSouth =  "عدنان";
                textWest =  "نانسي";
                textNorth =  "علي";
            }
            else {
                textEast =  "Husam";
                textSouth =  "Adnan";
                textWest =  "Nancy";
                textNorth =  "Ali";
            }

            textEast =  "Husam";
            textSouth =  "Adnan";
            textWest =  "Nancy";
            textNorth =  "Ali";

            // Card faces are indexed [kind][num], with four kinds and fifteen numbers per kind;
            // drawCard and drawRecycle read them with the same indices.
            bmpCard = new Bitmap[4][15];
            getFileBitmap("cards", bmpCard);

            bmpCenterLeft = new Bitmap [4];
            getFileBitmap("center_left", bmpCenterLeft, 2, 2);

            bmpCenterRight = new Bitmap [4];
            getFileBitmap("center_right", bmpCenterRight, 2, 2);

            bmpSelect = new Bitmap [4];
            getFileBitmap("select", bmpSelect, 2, 2);

            bmpSpeed = new Bitmap [4];
            getFileBitmap("speed", bmpSpeed, 2, 2);

            bmpAds = getFileBmp("top_ads");
            // The ad band spans the full width and everything above rectMain, from y = 0 down to
            // rectMain.top.
            rectAds = new Rect(0, 0, rectMain.width(),rectMain.top);

            bmpBack = getFileBmp("back_card");

            bmpBackSelect = getFileBmp("back_select");

            bmpUno = getFileBmp("uno");

            bmpArrow = getFileBmp("arrow");

            bmpAnimation = Bitmap.createBitmap(rectMain.width(), rectMain.height(), Bitmap.Config.ARGB_8888);

            // 108 slots: newGame2 fills 56 cards first (four kinds with numbers 0..13), then adds
            // one copy of each non-zero card.
            cardPlay = new CardPlay[4 * 27];
            for (int i = 0; i < cardPlay.length; i++) {
                cardPlay[i] = new CardPlay();
            }

            rectCard = new Rect[4][Const.countView];
            // Cards are sized as fractions of the play area. Example: 1920×1080 gives widthCard
            // 256 and heightCard 240, so spaceDown = 60, spaceLeft = 85 and spaceRandom = 24.
            widthCard = (int) (rectMain.width() / 7.5);
            heightCard = (int)(rectMain.height() / 4.5);
            spaceDown = heightCard / 4;
            spaceLeft = widthCard / 3;
            spaceRandom = heightCard / 10;
            distanceHeight = rectMain.height() / 2 - heightCard;
            // The 54f divisor makes this a fractional step. With the example above, (540 − 240) /
            // 54 ≈ 5.56 pixels.
            distanceHeight = distanceHeight / 54f;

            int ord1 = Ord(StatePlayer.East);
            int ord2 = Ord(StatePlayer.South);
            int ord3 = Ord(StatePlayer.West);
            int ord4 = Ord(StatePlayer.North);

            int x = 0, y = 0;
            // The loop visits every ordinal from East's up to North's, so it assumes the four
            // seats have consecutive ordinals with East lowest and North highest; each value
            // indexes a row of rectCard.
            for (int ord = ord1; ord <= ord4; ord++) {
                x = rectMain.left; y = rectMain.top;

                // East and West hold vertical columns that start at y = 0. North's row sits one
                // spaceDown below rectMain.top, and South's row sits one spaceDown plus a card
                // height above rectMain.bottom.
                if (ord == ord1 || ord == ord3)
                    y = 0;
                else if (ord == ord4)
                    y = rectMain.top + spaceDown;
                else if (ord == ord2)
                    y = rectMain.bottom - (spaceDown + heightCard);

                // East's column starts a third of a card in from the left edge and West's the same
                // distance in from the right. Both horizontal rows start at x = 0 before they are
                // centred below.
                if (ord == ord1)
                    x = rectMain.left + (widthCard / 3);
                else if (ord == ord3)
                    x = rectMain.right - widthCard - (widthCard / 3) ;
                else if (ord == ord2 || ord == ord4)
                    x = 0;

                for (int i = 0; i < rectCard[0].length; i++) {
                    // Slot 0 keeps the start position. Each later slot overlaps the previous one,
                    // moving spaceDown down in a column or spaceLeft right in a row.
                    if (i != 0) {
                        if (ord == ord1 || ord == ord3) {
                            y += spaceDown;
                        }
                        if (ord == ord2 || ord == ord4) {
                            x += spaceLeft;
                        }
                    }

                    rectCard[ord][i] = new Rect(x, y, x+widthCard, y+heightCard);
                }
            }

            // The right edge of South's last slot and the bottom of East's last slot give the
            // spread of a full hand. Half of the leftover space then centres it. Example: a row
            // that ends at 1800 in a 1920-wide area gives dx = 60. A spread wider than the area
            // gives a negative shift.
            int max_x = rectCard[ord2][rectCard[0].length - 1].right;
            int max_y = rectCard[ord1][rectCard[0].length - 1].bottom;
            int dx = (rectMain.width() - max_x) / 2;
            int dy = (rectMain.height() - max_y) / 2;

            // Only the axis each hand runs along is shifted: rows move left or right, and columns
            // move up or down.
            for (int i = 0; i < rectCard[0].length; i++){
                rectCard[ord2][i].left += dx;
                rectCard[ord2][i].right += dx;

                rectCard[ord4][i].left += dx;
                rectCard[ord4][i].right += dx;

                rectCard[ord1][i].top += dy;
                rectCard[ord1][i].bottom += dy;

                rectCard[ord3][i].top += dy;
                rectCard[ord3][i].bottom += dy;
            }

            // Speed indicator: a square one tenth of the area's height, in rectMain's top-left
            // corner.
            rectSpeed = new Rect();
            rectSpeed.left = rectMain.left;
            rectSpeed.top = rectMain.top;
            rectSpeed.right = rectSpeed.left + (rectMain.height() / 10);
            rectSpeed.bottom = rectSpeed.top + (rectMain.height() / 10);

            rectCenter = new Rect();
            rectCenter.left = rectMain.left + (rectMain.width() / 2) - (widthCard / 2);
            rectCenter.top = rectMain.top + (rectMain.height() / 2) - (heightCard / 2);
            rectCenter.right = rectCenter.left + widthCard;
            rectCenter.bottom = rectCenter.top + heightCard;

            // rectCenterBack is widened or heightened to about a square around the centre card, so
            // a card turned by 45 or 315 degrees in drawRecycle fits it. It is then enlarged by a
            // third of its width.
            rectCenterBack = new Rect(rectCenter);
            if (heightCard > widthCard) {
                rectCenterBack.left -= (heightCard - widthCard) / 2;
                rectCenterBack.right += (heightCard - widthCard) / 2;
            }
            else {
                rectCenterBack.top -= (widthCard - heightCard) / 2;
                rectCenterBack.bottom += (widthCard - heightCard) / 2;
            }
            inflateRect(rectCenterBack, rectCenterBack.width() / 3);
            // If the enlarged square reaches up into North's row, it is shrunk by the overlap so
            // its top ends at least 5 pixels below the bottom of North's first card.
            if (rectCenterBack.top < rectCard[ord4][0].bottom + 5) {
                int dy2 = (rectCard[ord4][0].bottom +5) - rectCenterBack.top;
                inflateRect(rectCenterBack, dy2 * -1);
            }

            // Scratch bitmap the same size as rectCenterBack. drawRecycle paints one card into it
            // and then rotates it.
            bmpRotate = Bitmap.createBitmap(rectCenterBack.width(), rectCenterBack.height(), Bitmap.Config.ARGB_8888);

            // The names are swapped here: x holds the top and y holds the left. The draw pile sits
            // at the centre card's height, centred in the gap between East's column and
            // rectCenterBack.
            x = rectCenter.top;
            y = rectCard[ord1][0].right + ((rectCenterBack.left - rectCard[ord1][0].right) / 2) - (widthCard / 2);
            rectDrawPile = new Rect(y, x, y + widthCard, x + heightCard);

            // Name labels are placed against slot 7 of each hand. East's label lies just right of
            // that card and West's just left of it, both starting at the bottom of North's first
            // card, three spaceLeft wide and one spaceDown tall.
            rectTextEast = new Rect((rectCard[ord1][7].right), rectCard[ord4][0].bottom,
                    (rectCard[ord1][7].right) + (spaceLeft * 3),
                    rectCard[ord4][0].bottom + spaceDown);

            rectTextWest = new Rect((rectCard[ord3][7].left) - (spaceLeft * 3),
                    rectCard[ord4][0].bottom,
                    rectCard[ord3][7].left,
                    rectCard[ord4][0].bottom + spaceDown);

            // North's label fills the space from rectMain.top down to its slot-7 card. South's
            // label has the same left edge and height as North's and ends where South's slot-7
            // card begins.
            rectTextNorth = new Rect(rectCard[ord4][7].left, rectMain.top,
                    rectCard[ord4][7].left + spaceLeft * 3, rectCard[ord4][7].top);

            rectTextSouth = new Rect(rectCard[ord4][7].left,
                    rectCard[ord2][7].top - rectTextNorth.height(),
                    rectCard[ord4][7].left + spaceLeft * 3,
                    rectCard[ord2][7].top);

            // Integer division gives a negative tenth of the label height, e.g. 60 → −6. It is
            // applied to the vertical direction only, for all four labels.
            int dCenter = rectTextEast.height() / -10;
            inflateRect(rectTextEast, 0, dCenter);
            inflateRect(rectTextWest, 0, dCenter);
            inflateRect(rectTextNorth, 0, dCenter);
            inflateRect(rectTextSouth, 0, dCenter);

            // The colour picker panel is one card tall. It spans the gap between the East and West
            // columns and starts level with East's label.
            rectSelectBack = new Rect();
            rectSelectBack.top = rectTextEast.top;
            rectSelectBack.bottom = rectSelectBack.top + heightCard;
            rectSelectBack.left = rectCard[ord1][0].right;
            rectSelectBack.right = rectCard[ord3][0].left;
            // The title area is the top third of the panel, trimmed by a sixth of its width and
            // height.
            rectSelectText = new Rect(rectSelectBack);
            rectSelectText.bottom = rectSelectText.top + (rectSelectText.height() / 3);
            inflateRect(rectSelectText, rectSelectText.width() / -6, rectSelectText.height() / -6);

            rectSelectBut = new Rect[4];
            // Four equal buttons side by side, each a quarter of the panel's width, running from
            // under the title to the panel's bottom.
            int h = rectSelectBack.width() / 4;
            rectSelectBut[0] = new Rect(rectSelectBack);
            rectSelectBut[0].top = rectSelectText.bottom;
            rectSelectBut[0].right = rectSelectBut[0].left + h;
            rectSelectBut[1] = new Rect(rectSelectBut[0]);
            rectSelectBut[1].left = rectSelectBut[0].right;
            rectSelectBut[1].right = rectSelectBut[1].left + h;
            rectSelectBut[2] = new Rect(rectSelectBut[1]);
            rectSelectBut[2].left = rectSelectBut[1].right;
            rectSelectBut[2].right = rectSelectBut[2].left + h;
            rectSelectBut[3] = new Rect(rectSelectBut[2]);
            rectSelectBut[3].left = rectSelectBut[2].right;
            rectSelectBut[3].right = rectSelectBut[3].left + h;
            // make the select buttons square
            if (rectSelectBut[0].width() > rectSelectBut[0].height()) {
                // Trims the longer side by half the difference per side. Example: 300×160 gives dx
                // = −70, so the width comes down to 160. A later call then shrinks each button by
                // an eighth of its width as a margin. dx and dy are reused from the hand centring
                // above.
                dx = (rectSelectBut[0].width() - rectSelectBut[0].height()) / -2;
                dy = 0;
            }
            else if (rectSelectBut[0].width() < rectSelectBut[0].height()){
                dy = (rectSelectBut[0].height() - rectSelectBut[0].width()) / -2;
                dx = 0;
            }
            else {
                dx = 0;
                dy = 0;
            }
            for (int i = 0; i < rectSelectBut.length; i++) {
                inflateRect(rectSelectBut[i], dx, dy);
                inflateRect(rectSelectBut[i], rectSelectBut[i].width() / -8);
            }
            // The panel background is extended by a tenth of its height only after the buttons are
            // placed, so the buttons keep their positions.
            rectSelectBack.bottom += rectSelectBack.height() / 10;

            // UNO badge squares, indexed by seat ordinal. East and West take their label's top and
            // width. North's is lifted to end level with its own cards' bottom edge. South's is
            // anchored at its label's bottom and pushed right until it meets West's badge.
            rectUno = new Rect[4];
            rectUno[ord1] = new Rect(rectTextEast);
            rectUno[ord1].bottom = rectUno[ord1].top + rectUno[ord1].width();
            rectUno[ord3] = new Rect(rectTextWest);
            rectUno[ord3].bottom = rectUno[ord3].top + rectUno[ord3].width();
            rectUno[ord4] = new Rect(rectTextNorth);
            rectUno[ord4].top = rectCard[ord4][0].bottom - rectTextNorth.height();
            rectUno[ord4].bottom = rectUno[ord4].top + rectUno[ord4].width();
            rectUno[ord2] = new Rect(rectTextSouth);
            rectUno[ord2].top = rectUno[ord2].bottom - rectUno[ord2].width();
            rectUno[ord2].right = rectUno[ord3].left;
            rectUno[ord2].left = rectUno[ord2].right - rectUno[ord2].height();

            // Three frames of the draw-pile arrow, each a card-width square resting on South's
            // label. Each frame is shifted down by width/50, e.g. 256 → 5 pixels, so cycling them
            // makes the arrow bob.
            rectDrawSouth = new Rect[3];
            rectDrawSouth[0] = new Rect(rectDrawPile);
            rectDrawSouth[0].bottom = rectTextSouth.top;
            rectDrawSouth[0].top = rectDrawSouth[0].bottom -  rectDrawPile.width();
            for(int i = 1; i < rectDrawSouth.length; i++) {
                rectDrawSouth[i] = new Rect(rectDrawSouth[i-1]);
                rectDrawSouth[i].top += rectDrawSouth[i].width() / 50;
                rectDrawSouth[i].bottom += rectDrawSouth[i].width() / 50;
            }

            // The rectangle enclosed by the inner edges of the four hands.
            rectCenterEvent = new Rect();
            rectCenterEvent.top = rectCard[ord4][0].bottom;
            rectCenterEvent.bottom = rectCard[ord2][0].top;
            rectCenterEvent.left = rectCard[ord1][0].right;
            rectCenterEvent.right = rectCard[ord3][0].left;

            super.startMath();

        }
        catch (Exception ex) {
            addError("020", ex);
        }
    }

    /**
     * Resets the base state and clears the process message on the calling thread. It then deals on
     * a new thread, because shuffling and sorting take time that would otherwise stall drawing.
     */
    @Override
    public void newGame() {
        super.newGame();

        Global.messageProcess = "";

        try {
            // startThread and endThread bracket the work. endThread runs even when newGame2 fails,
            // because the exception is caught before it is reached.
            Thread threadProcessNewGame = new Thread() {
                @Override
                public void run() {
                    startThread();

                    try {
                        newGame2();
                    }
                    catch (Exception ex) {
                        Error("224", ex);
                    }

                    endThread();
                }
            };

            threadProcessNewGame.start();
        }
        catch (Exception ex) {
            addError("005", ex);
        }
    }

    /**
     * Deals a complete game and then hands control to the turn logic. The flags at the top are
     * reset first because the drawing code reads them while this thread is still running.
     */
    public void newGame2() {
        try {
            // A negative index stops drawUno until a player's UNO is set again.
            indexUno = -1;
            indexAnimUno = -1;
            isDrawSouth = false;
            isShowSelect = false;
            isPathLeft = false;
            levelDraw = LevelDraw.None;

            // مهم: قم هنا بتصفير جميع المتغيرات التي تعدل داخل الخيط

            // ترتيب الورق (توزيع الاوراق والورق المسحوب)
            boolean[] bonCard = new boolean[4 * 14];
            for (int i = 0; i < bonCard.length; i++)
                bonCard[i] = false;

            boolean isBreak = false;
            int x;
            int number = -1;
            // Draws random indices 0..55 until every flag is set, so each of the 56 distinct cards
            // lands exactly once, in random order, at cardPlay[0..55]. After every draw, including
            // a repeated index, all flags are rescanned.
            while(!isBreak) {
                x = random.nextInt(bonCard.length);
                if (!bonCard[x]) {
                    bonCard[x] = true;

                    // Splits the index into kind and number, 14 per kind. Example: 31 → 17 → 3
                    // gives the kind two after Red, with number 3.
                    int ordKind = Ord(KindCard.Red);
                    while (x >= 14) {
                        x -= 14;
                        ordKind++;
                    }

                    number++;
                    cardPlay[number].clear();
                    cardPlay[number].state = StatePlayer.None;
                    cardPlay[number].kind = KindCard(ordKind);
                    cardPlay[number].num = x;
                    cardPlay[number].isVisible = false;
                    cardPlay[number].isHide = false;
                }

                isBreak = true;
                for (int i = 0; i < bonCard.length; i++) {
                    if (!bonCard[i]) {
                        isBreak = false;
                        break;
                    }
                }
            }

            // Runs before the copies are made, so the copies inherit the change. cardAdd4 cards
            // that are Green or Yellow become cardChangeColor, the others keep cardAdd4, and all
            // of them are filed under Yellow.
            for (int i = 0; i < bonCard.length; i++) {
                if (cardPlay[i].num == Const.cardAdd4) {
                    if (cardPlay[i].kind == KindCard.Green || cardPlay[i].kind == KindCard.Yellow) {
                        cardPlay[i].num = Const.cardChangeColor;
                    }
                    cardPlay[i].kind = KindCard.Yellow;
                }
            }

            // a second copy of every card except the zeros, placed at a random free index
            bonCard = new boolean[cardPlay.length];
            for (int i = 0; i < bonCard.length; i++) {
                bonCard[i] = false;
            }
            // Slots 0..55 are already in use. This leaves 52 free flags, and the retry loop below
            // only ends while a free flag remains, so there must be no more non-zero cards than
            // that. With one zero per kind, 56 − 4 = 52 copies fill slots 56..107 exactly.
            for(int i = 0; i < 14 * 4; i++)
                bonCard[i] = true;

            for(int i = 0; i < 14 * 4; i++) {
                if (cardPlay[i].num == 0) {
                    continue;
                }
                isBreak = false;
                while (!isBreak) {
                    x = random.nextInt(cardPlay.length);
                    if (!bonCard[x]) {
                        bonCard[x] = true;

                        number++;
                        cardPlay[number].clear();
                        cardPlay[number].state = StatePlayer.None;

                        cardPlay[number].kind = cardPlay[i].kind;
                        cardPlay[number].num = cardPlay[i].num;
                        cardPlay[number].isVisible = false;
                        cardPlay[number].isHide = false;

                        isBreak = true;
                    }
                }
            }

            // The first seat to be dealt is the one after a random seat; playerNow keeps it.
            playerNow = incPlayer(StatePlayer(random.nextInt(4)));
            isBreak = false;
            int sumTemp = 0;
            StatePlayer statePlayer = playerNow;
            // Deals consecutive slots in blocks of seven, moving to the next seat after each
            // block. It stops once incPlayer comes back to the first seat, which is 28 cards over
            // four seats. Slots past that keep StatePlayer.None and form the draw pile. Only
            // South's cards are face up.
            for (int i = 0; i < cardPlay.length; i++) {
                cardPlay[i].state = statePlayer;
                cardPlay[i].isHide = cardPlay[i].state != StatePlayer.South;
                sumTemp++;
                if (sumTemp == 7) {
                    sumTemp = 0;
                    statePlayer = incPlayer(statePlayer);
                    if (statePlayer == playerNow)
                        break;
                }
            }

            // Picks a random undealt card with a number of 9 or lower to open the discard pile,
            // retrying on dealt cards and numbers above 9.
            isBreak = false;
            while(!isBreak) {
                x = random.nextInt(cardPlay.length);
                if (cardPlay[x].state == StatePlayer.None) {
                    if (!(cardPlay[x].num > 9)) {
                        moveToRecycle(x);
                        cardPlay[x].isVisible = false;
                        isBreak = true;
                    }
                }
            }

            // Drawing once before and once after orderCards shows the hands first as dealt and
            // then as arranged.
            animationsStart(playerNow);

            drawGame();
            orderCards();
            drawGame();

            setViewAdmob(true);

            // Play is set only after dealing, so drawUno and drawSpeed, which check it, stay blank
            // during the deal.
            levelDraw = LevelDraw.Play;

            /* توزيع الأوراق وتوليد الرقم العشوائي وترتيب الأوراق يحتاج إلى الوقت
                لذلك يفضل توزيع الأوراق وتوليد الرقم العشوائي وترتيب الأوراق وضعهم داخل الخيط
                حتى لا يتم ايقاف الرسومات وتخزينها*/
            checkPlayerIsPlayNow();
            nextPlayComputer();
        }
        catch (Exception ex) {
            Error("106", ex);
        }
    }

    @Override
    public void setLevelBackground(Canvas canvas, int opacity) {
        super.setLevelBackground(canvas, opacity);
    }

    /**
     * Layers are painted in order, each over the last: base level, names, draw pile, arrow,
     * discard pile, the four hands, moving card, animation, colour picker, UNO badge and speed
     * icon.
     */
    @Override
    public void drawLevel(Canvas canvas) {
        super.drawLevel(canvas);
        try {
            if (Global.isDeveloperApp)
                drawDeveloper(canvas);

            drawTextPlay(canvas);
            canvas.drawBitmap(bmpBack, null, rectDrawPile, null);
            // The arrow frame advances once per frame and wraps after the last of the three.
            if (isDrawSouth) {
                intDrawSouth++;
                if (intDrawSouth >= rectDrawSouth.length)
                    intDrawSouth = 0;
                canvas.drawBitmap(bmpArrow, null, rectDrawSouth[intDrawSouth], null);
            }
            drawRecycle(canvas);
            for (int i = 0; i < rectCard.length; i++) {
                drawPlayer(canvas, StatePlayer(i));
            }

            drawMoveCard(canvas);
            drawAnimation(canvas);
            drawSelect(canvas);
            drawUno(canvas);
            drawSpeed(canvas);

        }
        catch (Exception ex) {
            addError("011", ex);
        }
    }

    /**
     * Debug overlay: hand slots alternate red and blue so overlapping slots can be told apart, and
     * the UNO squares are green.
     */
    public void drawDeveloper(Canvas canvas) {
        try {
            for (int i = 0; i < rectCard.length; i++) {
                for (int j = 0; j < rectCard[0].length; j++) {
                    if (j % 2 == 0)
                        drawColor(canvas, rectCard[i][j], Color.RED);
                    else
                        drawColor(canvas, rectCard[i][j], Color.BLUE);
                }
            }
            for (int i = 0; i < rectUno.length; i++) {
                drawColor(canvas, rectUno[i], Color.GREEN);
            }
        }
        catch (Exception ex) {
            addError("057", ex);
        }
    }

    /**
     * Finds the highest ord among discarded cards and draws only the three most recent discards.
     * With no discards, the top ord stays 0.
     */
    public void drawRecycle(Canvas canvas) {
        // طريقة الرسم على اللوحة وكيف نعمل مؤثر أوراق الرمي

        try {
            int old = 0;
            for(int i = 0; i < cardPlay.length; i++) {
                if (cardPlay[i].state == StatePlayer.Recycle) {
                    if (old < cardPlay[i].ord) {
                        old = cardPlay[i].ord;
                    }
                }
            }

            int sumTemp = 0;
            // sumTemp counts ord values, not cards, so position follows recency. The oldest of the
            // three is drawn turned 45 degrees, the next turned 315, and the newest upright on
            // rectCenter with a kind-coloured overlay on top. Missing or invisible ords simply
            // draw nothing.
            for(int i = old - 2; i <= old; i++) {
                sumTemp++;
                for (int j = 0; j < cardPlay.length; j++) {
                    if (!cardPlay[j].isVisible) {
                        continue;
                    }
                    if (cardPlay[j].state == StatePlayer.Recycle && cardPlay[j].ord == i) {
                        if (Global.isDeveloperApp) {
                            drawColor(canvas, rectCenter, Color.RED);
                            drawColor(canvas, rectCenterBack, Color.RED);
                        }

                        if (sumTemp == 1)
                            drawRecycle(canvas, j, 45);
                        else if (sumTemp == 2)
                            drawRecycle(canvas, j, 315);
                        else {
                            canvas.drawBitmap(bmpCard[cardPlay[j].kind()][cardPlay[j].num], null, rectCenter, null);
                            // isPathLeft picks which of the two overlay sets frames the top card.
                            if (isPathLeft)
                                canvas.drawBitmap(bmpCenterLeft[Ord(cardPlay[j].kind)], null, rectCenterBack, null);
                            else
                                canvas.drawBitmap(bmpCenterRight[Ord(cardPlay[j].kind)], null, rectCenterBack, null);
                        }
                    }
                }
            }

        }
        catch (Exception ex) {
            addError("019", ex);
        }
    }

    /**
     * Centres the card in the cleared scratch bitmap, then draws a rotated copy of the whole
     * bitmap scaled into rectCenterBack. Clearing is needed because the bitmap is shared between
     * calls.
     */
    public void drawRecycle(Canvas canvas, int index, int angle) {
        try {
            bmpRotate.eraseColor(Color.TRANSPARENT);
            int x = (bmpRotate.getWidth() - widthCard) / 2;
            int y = (bmpRotate.getHeight() - heightCard) / 2;
            Rect rect = new Rect(x, y, x + widthCard, y + heightCard);
            new Canvas(bmpRotate).drawBitmap(bmpCard[cardPlay[index].kind()][cardPlay[index].num], null, rect, null);

            canvas.drawBitmap(rotateBmp(bmpRotate, angle, true), null, rectCenterBack, null);
        }
        catch (Exception ex) {
            addError("054", ex);
        }
    }

    /**
     * Shows the badge for the seat in indexUno while indexAnimUno counts down once per frame.
     * Example: 30 draws 31 frames (30 down to 0), then −1 stops it.
     */
    public void drawUno(Canvas canvas) {
        try {
            if (levelDraw != LevelDraw.Play)
                return;

            if (indexUno < 0 || indexAnimUno < 0)
                return;
                
            indexAnimUno--;
            canvas.drawBitmap(bmpUno, null, rectUno[indexUno], null);
        }
        catch (Exception ex) {
            addError("053", ex);
        }
    }

    public void drawSpeed(Canvas canvas) {
        try {
            if (levelDraw != LevelDraw.Play)
                return;

            // indexSpeed picks one of the four speed images, so it must be 0..3; any other value
            // is caught and logged.
            canvas.drawBitmap(bmpSpeed[Setting.indexSpeed], null, rectSpeed, null);
        }
        catch (Exception ex) {
            addError("053", ex);
        }
    }

    /**
     * Counts the seat's cards, then lays them out in cardPlay order on consecutive slots of that
     * seat.
     */
    public void drawPlayer(Canvas canvas, StatePlayer statePlayer) {
        try {
            int index = Ord(statePlayer);
            int sumTemp = 0;
            for (int i = 0; i < cardPlay.length; i++) {
                if (cardPlay[i].state == statePlayer)
                    sumTemp++;
            }
            // Centres the hand in the 21 slots. Example: 7 cards start at slot (21-7)/2 = 7 and
            // fill slots 7..13. A hand of more than 21 starts at slot 0; cards past slot 20 are
            // not drawn.
            sumTemp = Math.max(0, (rectCard[index].length - sumTemp) / 2);
            for (int i = 0; i < cardPlay.length; i++) {
                if (cardPlay[i].state == statePlayer) {
                    if (Global.isDeveloperApp)
                        drawColor(canvas, rectCard[index][sumTemp], Color.GREEN);
                    if (sumTemp < rectCard[index].length)
                        drawCard(canvas, cardPlay[i], rectCard[index][sumTemp]);
                    sumTemp++;
                }
            }
        }
        catch (Exception ex) {
            addError("021", ex);
        }
    }

    /**
     * Returns false without drawing for a card that is moving, has no number or kind (−1), is
     * invisible, or has no slot. A hidden card shows the back image instead of its face.
     */
    private boolean drawCard(Canvas canvas, CardPlay cardPlay, Rect rectDraw) {
        try {

            if (cardPlay.isMove)
                return false;

            if (cardPlay.num == -1 || cardPlay.kind() == -1)
                return false;

            if (!cardPlay.isVisible)
                return false;

            if (rectDraw == null)
                return false;

            if (cardPlay.isHide)
                canvas.drawBitmap(bmpBack, null, rectDraw, null);
            else
                canvas.drawBitmap(bmpCard[cardPlay.kind()][cardPlay.num], null, rectDraw, null);

            return true;
        }
        catch (Exception ex) {
            Error("008", ex);
            return false;
        }
    }

    /**
     * Each seat's name is drawn with mode 2 when that seat is playerNow and mode 1 otherwise.
     */
    private void drawTextPlay(Canvas canvas) {
        try {
            if (playerNow == StatePlayer.East)
                drawText(canvas, rectTextEast, textEast, 2);
            else
                drawText(canvas, rectTextEast, textEast, 1);

            if (playerNow == StatePlayer.West)
                drawText(canvas, rectTextWest, textWest, 2);
            else
                drawText(canvas, rectTextWest, textWest, 1);

            if (playerNow == StatePlayer.North)
                drawText(canvas, rectTextNorth, textNorth, 2);
            else
                drawText(canvas, rectTextNorth, textNorth, 1);

            if (playerNow == StatePlayer.South)
                drawText(canvas, rectTextSouth, textSouth, 2);
            else
                drawText(canvas, rectTextSouth, textSouth, 1);
        }
        catch (Exception ex) {
            Error("020", ex);
        }
    }

    /**
     * Releases every loaded bitmap group and clears its reference, logging each group as it goes.
     * All of this is in one try block, so a failure while freeing skips the groups after it.
     */
    @Override
    public void destroy() {
        super.destroy();
        Global.addMes("Destroy: Animation");
        try {
            for (int i = 0; i < bmpCard.length; i++) {
                for (int j = 0; j < bmpCard[i].length; j++) {
                    Global.freeBitmap(bmpCard[i][j]);
                    bmpCard[i][j] = null;
                }
            }
            Global.addMesDestroy("cards");

            for (int i = 0; i < bmpCenterLeft.length; i++) {
                Global.freeBitmap(bmpCenterLeft[i]);
                bmpCenterLeft[i] = null;
            }
            Global.addMesDestroy("center_left");

            for (int i = 0; i < bmpCenterRight.length; i++) {
                Global.freeBitmap(bmpCenterRight[i]);
                bmpCenterRight[i] = null;
            }
            Global.addMesDestroy("center_right");

            for (int i = 0; i < bmpSelect.length; i++) {
                Global.freeBitmap(bmpSelect[i]);
                bmpSelect[i] = null;
            }
            Global.addMesDestroy("select");

            for (int i = 0; i < bmpSpeed.length; i++) {
                Global.freeBitmap(bmpSpeed[i]);
                bmpSpeed[i] = null;
            }
            Global.addMesDestroy("speed");

            Global.freeBitmap(bmpAds);
            bmpAds = null;
            Global.addMesDestroy("top_ads");

            Global.freeBitmap(bmpBack);
            bmpBack = null;
            Global.addMesDestroy("back_card");

            Global.freeBitmap(bmpBackSelect);
            bmpBackSelect = null;
            Global.addMesDestroy("back_select");

            Global.freeBitmap(bmpUno);
            bmpUno = null;
            Global.addMesDestroy("uno");

            Global.freeBitmap(bmpArrow);
            bmpArrow = null;
            Global.addMesDestroy("arrow");

            Global.freeBitmap(bmpAnimation);
            bmpAnimation = null;
            Global.addMesDestroy("animation");
        }
        catch (Exception ex) {
            addError("103", ex);
        }
    }
}
