package com.obsalia.uno;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbAnimationGame;
import com.dalvevex.arbgameengine.ArbGlobalGame;

public class AnimBase extends ArbAnimationGame {

    public Bitmap[][] bmpCard;
    public Bitmap bmpBack;
    public Bitmap bmpRotate;
    public Bitmap bmpArrow;
    public Bitmap bmpAnimation;
    public Bitmap bmpBackSelect;
    public Bitmap bmpUno;
    public Bitmap[] bmpSelect;
    public Bitmap[] bmpCenterRight;
    public Bitmap[] bmpCenterLeft;
    public Bitmap[] bmpSpeed;
    public CardPlay cardPlay[];
    //==========================
    public Rect[][] rectCard;
    public Rect rectCenter;
    public Rect rectCenterBack;
    public Rect rectCenterEvent;
    public Rect rectSelectBack;
    public Rect rectSelectText;
    public Rect rectSpeed;
    public Rect[] rectDrawSouth;
    public Rect[] rectSelectBut;
    public Rect rectTextNorth;
    public Rect rectTextEast;
    public Rect rectTextWest;
    public Rect rectTextSouth;
    public Rect[] rectUno;
    public Rect rectDrawPile;

    public String textEast = "East";
    public String textNorth = "North";
    public String textWest = "West";
    public String textSouth = "South";

    public int widthCard = 0, heightCard = 0;
    public int spaceDown = 25;
    public int spaceLeft = 25;
    public int spaceRandom = 15;
    public float distanceHeight = 0;
    public boolean isAnimationDraw = false;
    public boolean isShowSelect = false;
    public boolean isDrawSouth = false;
    public int indexUno = -1;
    public int indexAnimUno = -1;
    /**
     * Ends of the seat ring used by incPlayer, decPlayer and checkWin.
     */
    public final StatePlayer sMaxPlay = StatePlayer.North;
    public final StatePlayer sMinPlay = StatePlayer.East;
    public LevelDraw levelDraw = LevelDraw.None;
    public StatePlayer playerNow = StatePlayer.South;
    public boolean isPathLeft = false;

    public enum KindCard {
        // نوع کارت ها
        None, Red, Blue, Green, Yellow
    };

    /**
     * For 0 to 3 these values must stay in step with StatePlayer(int). sMinPlay and sMaxPlay must
     * keep the lowest and highest seat value, because turn order, win checks, sorting and rectCard
     * rows all use them.
     */
    public int Ord(StatePlayer player) {
        switch (player) {

            case None:
                return -1;
            case East:
                return 0;
            case North:
                return 3;
            case Recycle:
                return 4;
            case South:
                return 1;
            case West:
                return 2;
        }

        //--------------------------
        return -1;
    }

    public int Ord(KindCard k) {
        switch (k) {
            case None:
                return -1;
            case Red:
                return 0;
            case Blue:
                return 1;
            case Green:
                return 2;
            case Yellow:
                return 3;


        }
        //--------------------------------
        return 0;
    }

    public KindCard KindCard(int i) {
        switch (i) {
            case -1:
                return KindCard.None;
            case 0:
                return KindCard.Red;
            case 1:
                return KindCard.Blue;
            case 2:
                return KindCard.Green;
            case 3:
                return KindCard.Yellow;

        }
        //--------------------------------
        return KindCard.None;
    }

    public enum StatePlayer {
        // محل هر کارت
        None, East, South, West, North, Recycle
    };

    public enum LevelDraw {
        // سطح های کشیدن کارت
        None, Play, Final
    };

    public class CardPlay {
        // کارت های بازی
        public StatePlayer state;
        public KindCard kind;
        public int num = -1;
        public boolean isMove = false;
        public boolean isAnim = true;
        public boolean isHide = false;
        public boolean isVisible = false;
        public int ord = 0;

        public int kind() {
            return Ord(kind);
        }

        /**
         * Resets state and kind to None and makes the card visible; num and isHide keep their
         * values.
         */
        public void clear() {
            isMove = false;
            isAnim = true;
            state = StatePlayer.None;
            kind = KindCard.None;
            isVisible = true;
            ord = 0;
        }

    }

    public String getTextPlayer(StatePlayer player) {

        switch (player) {
            case East:
                return textEast;
            case North:
                return textNorth;
            case South:
                return textSouth;
            case West:
                return textWest;
        }
        //------------
        return "None";
    }

    /**
     * Centres a player's cards in that player's row: the first card starts at (row length - card
     * count) / 2, or at 0 when the hand is longer than the row. For example, 7 slots and 3 cards
     * use slots 2, 3 and 4. The slot follows the card's position in the array, so the result
     * changes after orderCards. Row length is taken from rectCard[0] for every seat. Returns null
     * for a None card or when an exception is logged as "010".
     */
    public Rect getRectPlayer(int index) {
        //در حالت اول برای محاسبه فاصله کارت ها«
        // که در وسط قرار گیرد اين قسمت جابجا مي شود
        try {
            StatePlayer player = cardPlay[index].state;
            int i = Ord(player);
            if (i == -1)
                return null;
            //----------
            int cntState = 0;
            for (int ii = 0; ii < cardPlay.length; ii++) {
                if (cardPlay[ii].state == player)
                    cntState++;

            }
            //--------
            int iState = Math.max(0, (rectCard[0].length - cntState) / 2);
            //---------
            for (int ii = 0; ii < cardPlay.length; ii++) {
                if (cardPlay[ii].state == player) {
                    if (index == ii) {
                        return rectCard[i][iState];
                    }// if (index == ii)
                    iState++;
                }// if (cardPlay[ii].state == player)
            }// for (int ii = 0; ii < cardPlay.length; ii++)
            //--------------
        } catch (Exception ex) {
            addError("010", ex);
        }
        //--------
        return null;
    }

    public void RefreshDraw() {
        // عملیات رفرش نمایش
        drawGame();
    }

    /**
     * Logs the error code and message to the process list before passing it to Global.
     */
    public void Error(String number, Exception ex) {
        // این تابع خطاهای برنامه را گزارش می کند
        addMesProcess("Error: " + number);
        addMesProcess(ex.getMessage());
        addMesProcess("-------------------------------");
        Global.addError(number, ex);
    }

    public void addMesProcess(String mes) {
        ArbGlobalGame.addProcess(mes);
    }

    /**
     * A zero animation time skips the sleep entirely.
     */
    public void SleepAnimations() {
        //زمان بروز ا تفاق
        //  وقفه بعد از هر اجرای انیمیشن
        try {
            if (Setting.animationsTime() != 0)
                Global.sleepThread(Setting.animationsTime());
        } catch (Exception ex) {
            Error("125", ex);
        }
    }

    /**
     * Seat ordinals run East 0, South 1, West 2, North 3. Going left counts down and wraps East to
     * North; otherwise it counts up and wraps North to East. For example, South goes to West when
     * isPathLeft is false. The argument should be one of the four seats.
     */
    public StatePlayer incPlayer(StatePlayer player) {
        // چک پلیر بعدی کجاست
        if (isPathLeft) {
            if (player == sMinPlay)
                return sMaxPlay;
            else
                return StatePlayer(Ord(player) - 1);
            //---------
        } else {
            if (player == sMaxPlay)
                return sMinPlay;
            else
                return StatePlayer(Ord(player) + 1);
            //----------
        }

    }

    /**
     * Mirror of incPlayer: steps the other way around the same East-to-North ring.
     */
    public StatePlayer decPlayer(StatePlayer player) {
        // چک پلیر قبلی کجاست
        if (!isPathLeft) {
            if (player == sMinPlay)
                return sMaxPlay;
            else
                return StatePlayer(Ord(player) - 1);
            //---------
        } else {
            if (player == sMaxPlay)
                return sMinPlay;
            else
                return StatePlayer(Ord(player) + 1);
            //----------
        }

    }

    public StatePlayer StatePlayer(int i) {
        switch (i) {
            case 0:
                return StatePlayer.East;
            case 1:
                return StatePlayer.South;
            case 2:
                return StatePlayer.West;
            case 3:
                return StatePlayer.North;
        }
        //--------
        return StatePlayer.None;
    }

    public void soundCardDeal() {
        //صدای پخش کارت
        Global.mag.playSound(R.raw.cardgames_card_deal);
    }

    public void soundCardPlace() {
        //صدای قرار دادن کارت
        Global.mag.playSound(R.raw.cardgames_card_place);
    }

    public void DoSelectCard(int index) {
        // انتخاب کارت دست خود کاربر
        SelectCard(index);
    }

    /**
     * Sleeps ten times the animation time; sleepPlayBig uses a hundred times.
     */
    public void sleepPlay() {
        // اين وقفه زمان تاخير بين بازيگران خواهد داشت.
        try {
            Global.sleepThread(Setting.animationsTime() * 10);
        } catch (Exception ex) {
            Error("124", ex);

        }
    }

    public void sleepPlayBig() {
        // اين وقفه زمان تاخير بين بازيگران خواهد داشت.
        try {
            Global.sleepThread(Setting.animationsTime() * 100);
        } catch (Exception ex) {
            Error("124", ex);

        }
    }

    /**
     * Three stable bubble passes sort by num, then kind, then seat. A swap only happens on a
     * strict greater-than, so earlier orders survive ties. The result is grouped by seat (None
     * first, then East, South, West, North, Recycle), then by kind, then by num. Afterwards the
     * East, West and North cards are turned face down and South's face up; None and Recycle cards
     * keep their isHide.
     */
    public void orderCards() {
        //مرتب سازی کارت ها
        boolean isLoop = true;
        int i = 0;
        try {
            while (isLoop) {
                isLoop = false;

                for (i = 0; i < cardPlay.length - 1; i++) {
                    if (cardPlay[i].num > cardPlay[i + 1].num) {
                        moveCard(i, i + 1);
                        isLoop = true;
                    }// if (cardPlay[i].num > cardPlay[i + 1].num)
                }// for (i = 0; i < cardPlay.length - 1; i++)

            }// while (isLoop)
            //----------------------
            isLoop = true;
            while (isLoop) {
                isLoop = false;

                for (i = 0; i < cardPlay.length - 1; i++) {
                    if (Ord(cardPlay[i].kind) > Ord(cardPlay[i + 1].kind)) {
                        moveCard(i, i + 1);
                        isLoop = true;
                    }
                }// for (i = 0; i < cardPlay.length - 1; i++)
            }// while (isLoop)
            //---------------
            isLoop = true;
            while (isLoop) {
                isLoop = false;
                for (i = 0; i < cardPlay.length - 1; i++) {
                    if (Ord(cardPlay[i].state) > Ord(cardPlay[i + 1].state)) {
                        moveCard(i, i + 1);
                        isLoop = true;
                    }
                }// for (i = 0; i < cardPlay.length - 1; i++)
            }// while (isLoop)
            // کارت بازیکنان را برمی گرداند
            for (i = 0; i < cardPlay.length; i++) {
                if (cardPlay[i].state == StatePlayer.East ||
                        cardPlay[i].state == StatePlayer.West ||
                        cardPlay[i].state == StatePlayer.North) {
                    cardPlay[i].isHide = true;
                } else if (cardPlay[i].state == StatePlayer.South) {
                    cardPlay[i].isHide = false;
                }

            }// for (i = 0; i < cardPlay.length; i++)
        } catch (Exception ex) {
            Error("109", ex);
        }
    }

    /**
     * Swaps the contents of two cards field by field instead of swapping array slots. Any CardPlay
     * field added later must be copied here too, or it will stay with the slot.
     */
    public void moveCard(int iFrom, int iTo) {
        CardPlay cardTmp = new CardPlay();
        //اطلاعات کارت را در يک متغير قرار مي دهد
        cardTmp.state = cardPlay[iFrom].state;
        cardTmp.kind = cardPlay[iFrom].kind;
        cardTmp.num = cardPlay[iFrom].num;
        cardTmp.isHide = cardPlay[iFrom].isHide;
        cardTmp.isVisible = cardPlay[iFrom].isVisible;
        cardTmp.isMove = cardPlay[iFrom].isMove;
        cardTmp.isAnim = cardPlay[iFrom].isAnim;
        cardTmp.ord = cardPlay[iFrom].ord;
        //----------------------------
        // اطلاعات کارت جابجا می شود
        cardPlay[iFrom].state = cardPlay[iTo].state;
        cardPlay[iFrom].kind = cardPlay[iTo].kind;
        cardPlay[iFrom].num = cardPlay[iTo].num;
        cardPlay[iFrom].isHide = cardPlay[iTo].isHide;
        cardPlay[iFrom].isVisible = cardPlay[iTo].isVisible;
        cardPlay[iFrom].isMove = cardPlay[iTo].isMove;
        cardPlay[iFrom].isAnim = cardPlay[iTo].isAnim;
        cardPlay[iFrom].ord = cardPlay[iTo].ord;
        //---------------------------------------------------------
        cardPlay[iTo].state = cardTmp.state;
        cardPlay[iTo].kind = cardTmp.kind;
        cardPlay[iTo].num = cardTmp.num;
        cardPlay[iTo].isHide = cardTmp.isHide;
        cardPlay[iTo].isVisible = cardTmp.isVisible;
        cardPlay[iTo].isMove = cardTmp.isMove;
        cardPlay[iTo].isAnim = cardTmp.isAnim;
        cardPlay[iTo].ord = cardTmp.ord;
    }

    public String getTextKind(KindCard kind) {

        switch (kind) {
            case Blue:
                return "Blue";
            case Green:
                return "Green";
            case Red:
                return "Red";
            case Yellow:
                return "Yellow";
            case None:
                return "";
        }

        //--------------
        return "";
    }

    public void ShowWarning(KindCard kind) {
        //نمایش پیغام
        String t = getTextKind(kind);
        String text = "";
        text += Global.act.getString(R.string.arb_play_a) + " " + t + "\n";
        text += Global.act.getString(R.string.arb_you_must_play_led) + " " + t;
        ShowMessageThreed(text);
    }

    public void ShowMessageThreed(String m) {
        try {
            Global.showMes(Global.act, m);
        } catch (Exception e) {
        }
    }

    /**
     * Edges are excluded: a point exactly on the border is outside. A null rectangle never
     * matches.
     */
    public boolean checkRect(Rect r, float x, float y) {
        //     کنترل موقعیت رکت
        if (r == null)
            return false;
        //------------------------
        if (r.left < x && r.right > x && r.top < y && r.bottom > y)
            return true;

        //-------------
        return false;
    }

    public int getCountPlayer(StatePlayer state) {
        // تعداد کارت های یک حالت خاص
        int cnt = 0;
        for (int i = 0; i < cardPlay.length; i++) {
            if (cardPlay[i].state == state) {
                cnt++;
            }
        }
        //-------------
        return cnt;
    }

    /**
     * Top of the pile is the Recycle card with the highest ord. With no Recycle card the result is
     * index 0, whatever that card is.
     */
    public int getLastRecycleIndex() {
        //برگرداندن کارت وسط
        int col = 0;
        int num = -1;
        for (int i = 0; i < cardPlay.length; i++) {
            if (cardPlay[i].state == StatePlayer.Recycle && num < cardPlay[i].ord) {
                num = cardPlay[i].ord;
                col = i;
            }// if (cardPlay[i].state == StatePlayer.Recycle && num < cardPlay[i].ord)
        }// for (int i = 0; i < cardPlay.length; i++)
        //-------------------------------------
        return col;
    }

    public CardPlay getLastRecycle() {
        //برگرداندن کارت وسط
        int col = getLastRecycleIndex();
        //-------------------------------------
        return cardPlay[col];
    }
    //=====================================

    public void resultPlayer() {
    }

    /**
     * A seat with no cards wins; seats are checked East to North before anything else. Only when
     * nobody has won and no None card is left does the level end as failed.
     */
    public boolean checkWin() {
        //بررسی نتیجه بازيکن
        Global.addMes("resultPlayer");
        for (int i = Ord(sMinPlay); i <= Ord(sMaxPlay); i++) {
            if (getCountPlayer(StatePlayer(i)) == 0) {
                //برای اینکه برنده را بفهمیم
                Global.addMes("resultPlayer:" + getTextPlayer(StatePlayer(i)));
                //---------------
                Global.textLevel = getTextPlayer(StatePlayer(i));
                showWinLevel(false);
                //----------------------
                return true;
            }
        }
        //----------------------------------
        boolean isEnd = true;
        for (int i = 0; i < cardPlay.length; i++) {
            if (cardPlay[i].state == StatePlayer.None) {
                isEnd = false;
                break;
            }
        }// for (int i = 0; i < cardPlay.length; i++)
        //----------
        if (isEnd) {
            Global.addMes("isEnd");
            showFailedLevel();
            //----------------------------------
            return true;
        }// if (isEnd)

        //-------------------
        return false;
    }

    /**
     * Fires when the seat has exactly one card left. indexUno takes the seat ordinal and
     * indexAnimUno is set to animCount.
     */
    public void checkUon(StatePlayer state) {
        // زمانی که تعداد کارت بازیکن به 1 برسد اعلام می کند
        if (getCountPlayer(state) == 1) {
            indexUno = Ord(state);
            indexAnimUno = Const.animCount;
        }
    }

    /**
     * Animates first, while the card still has its hand state, so getRectPlayer can find its
     * starting slot. The new ord is one above the highest ord already on the pile, so the first
     * card placed gets 1 and getLastRecycle then returns it.
     */
    public int moveToRecycle(int index) {
        // حرکت کارت روي وسط
        moveToRecycleDraw(index);// حرکت انیمیشن
        int num = 0;
        for (int i = 0; i < cardPlay.length; i++) {
            if (cardPlay[i].state == StatePlayer.Recycle) {
                if (num < cardPlay[i].ord) {
                    num = cardPlay[i].ord;
                }
            }// if (cardPlay[i].state == StatePlayer.Recycle) {
        }// for (int i = 0; i < cardPlay.length; i++)
        //-----------------------
        num++;
        cardPlay[index].state = StatePlayer.Recycle;
        cardPlay[index].isHide = false;
        cardPlay[index].ord = num;
        //---------------------
        return index;
    }

    /**
     * Effects by number: cardChangePath reverses direction and cardStop moves playerNow on by one
     * extra seat. cardAdd2 gives the next player two cards and cardAdd4 gives four.
     */
    public int moveToRecycleAfter(int index) {
        // اثر کارت بازی شده
        if (cardPlay[index].num == Const.cardChangePath) {
            isPathLeft = !isPathLeft;
        }
        if (cardPlay[index].num == Const.cardStop) {
            playerNow = incPlayer(playerNow);
        }
        if (cardPlay[index].num == Const.cardAdd2) {
            addCardPlayer(2);
        }
        if (cardPlay[index].num == Const.cardAdd4) {
            addCardPlayer(4);
        }
        //---------------------
        return index;
    }

    /**
     * The receiver is the seat after playerNow in the current direction.
     */
    public void addCardPlayer(int num) {
        // اضافه کردن کارت بازیکن
        StatePlayer player = incPlayer(playerNow);
        //-------------------------
        addCardPlayer(player, num);
        //------------------------
    }

    /**
     * Each card is taken at random from the None cards; when fewer than num are left, the player
     * gets those that are left. The hands are then re-sorted and redrawn.
     */
    public void addCardPlayer(StatePlayer player, int num) {
        // اضافه کردن کارت بازیکن
        for (int i = 0; i < num && getCountPlayer(StatePlayer.None) > 0; i++) {
            int index = getRandomNone();
            if (cardPlay[index].state == StatePlayer.None) {
                cardPlay[index].state = player;
                cardPlay[index].isMove = true;
                cardPlay[index].isHide = (player != StatePlayer.South) ? true : false;
                moveToRecyclePlayDraw(index);// حرکت انیمیشن
            }
        }// for (int i = 0; i < num; i++)
        //-------------------
        orderCards();
        drawGame();
    }

    /**
     * Retries random picks until it hits a card with state None.
     */
    public int getRandomNone() {
        int index;
        do {
            index = random.nextInt(cardPlay.length);
        }
        while (cardPlay[index].state != StatePlayer.None);

        return index;
    }

    /**
     * For South the game loop is stopped and restarted around a wait in 1 ms steps. The wait lasts
     * while isDrawSouth is true, which is set when South has no playable card. Then a player who
     * cannot play draws one card. If that card is not playable either, the turn passes and the
     * check repeats for the next player by recursion. With no None card left nothing can be
     * drawn, so it returns at once and checkWin ends the level.
     */
    public void checkPlayerIsPlayNow() {
        // چک کردن بازیکن فعلی
        if (getCountPlayer(StatePlayer.None) == 0)
            return;
        if (playerNow == StatePlayer.South) {
            if (!checkPlayerIsPlay(playerNow)) {
                isDrawSouth = true;
            }
            // خواباندن گردش بازي
            endThread();
            while (isDrawSouth) {
                Global.sleepThread(1L);
            }
            // فعال شدن گردش بازي
            startThread();
        }
        //--------------------------------------------
        if (!checkPlayerIsPlay(playerNow)) {
            drawGame();
            addCardPlayer(playerNow, 1);
            // ======================بررسی دوباره
            if (!checkPlayerIsPlay(playerNow)) {
                playerNow = incPlayer(playerNow);
                drawGame();
                sleepPlay();
                checkPlayerIsPlayNow();
            }
            //-------------------------
        }// if (!checkPlayerIsPlay(playerNow))
        //---------------------------
    }

    /**
     * A card is playable if it matches the top of the pile in kind or num. A cardAdd4 or
     * cardChangeColor card always matches.
     */
    public boolean checkPlayerIsPlay(StatePlayer player) {
        //چک کردن کارت بازیکن
        CardPlay card = getLastRecycle();
        for (int i = 0; i < cardPlay.length; i++) {
            if (cardPlay[i].state == player) {
                if (card.kind ==cardPlay[i].kind)
                    return true;
                if (card.num ==cardPlay[i].num)
                    return true;

                if (Const.cardAdd4 ==cardPlay[i].num)
                    return true;

                if (Const.cardChangeColor ==cardPlay[i].num)
                    return true;
            }
        }
        //------------------------
        return false;
    }
    //=======================================
    public void SelectCard(int index){}
    public void moveToRecycleDraw(int index){}
    public void moveToRecyclePlayDraw(int index){}

}
