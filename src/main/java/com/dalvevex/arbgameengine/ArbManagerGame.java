/*
 * Runs the screens of an Android game on one drawing surface: splash, main menu, parts picker,
 * level picker, options and the in-game view with an on-screen joystick and A/B buttons. Most
 * screens are painted into the shared off-screen bitmap ArbGlobalGame.surface.bmpDraw, and draw()
 * copies that bitmap onto the locked SurfaceHolder canvas and paints the keys over it. Navigation
 * methods such as showMenu, showLevel, showParts, drawOptions and setStartLevel set
 * ArbGlobalGame.typePage, which upClick, eventKeyButton and doubleClose read to route touches and
 * key presses. Slow animations run on new threads that clear ArbGlobalGame.isAutoDraw, and some
 * also set isStopTouch, while they post frames. Short sounds share one MediaPlayer with an
 * optional queue that is drained from completion callbacks, and music plays on a second, looping
 * player.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dalvevex.arbgameengine.ArbGlobalGame.StateKey;
import com.dalvevex.arbgameengine.ArbGlobalGame.TypePage;
import com.dalvevex.arbgameengine.ArbTypeGame.ScreenType;
import com.dalvevex.arbgameengine.ArbTypeGame.TypeKeyboard;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbRating;
import com.dalvevex.arbstandard.ArbSecurity;

import java.util.Random;

/**
 * Most layout rectangles and bitmaps are public fields filled lazily by the startMath, startLevel,
 * reloadImageMenu and show methods. They are set to null again by the matching destroy methods, so
 * any method that reads them depends on the right setup call having run since the last destroy.
 */
public class ArbManagerGame {

	/**
	 * When false, drawKey skips the joystick and the A/B buttons but still draws the info key.
	 */
	public boolean isDrawKey = true;

	/**
	 * The menu button picked with the keyboard or joystick; -1 means none. eventKeyButton wraps it
	 * into the range 0 to countButtonKey - 1, and drawMenu draws the selection frame on the
	 * matching button.
	 */
	private int indexButtonKey = -1;
	// index button menu
	private int countButtonKey = -1;// count button menu & level

	// index bmpButton
	private final int levelID = 0;
	private final int lockID = 1;
	private final int starTrueID = 2;
	private final int starFalseID = 3;
	private final int levelReplayID = 4;
	private final int levelMenuID = 5;
	private final int levelPlayID = 6;
	private final int levelNextID = 7;

	private final int level0ID = 8;
	private final int level1ID = 9;
	private final int check1ID = 10;
	private final int check0ID = 11;
	private final int arrowID = 12;

	private final int backID = 13;
	private final int aID = 14;
	private final int bID = 15;

	// index bmpKey
	private final int keyAID = 0;
	private final int keyBID = 1;
	private final int infoID = 2;

	/**
	 * Touch zones of the joystick. startMathKey builds them as a 3x3 grid over rectKey and then
	 * widens the outer zones so that a finger near the edge still hits them.
	 */
	public Rect rectKleft;
	public Rect rectKright;
	public Rect rectKeyQuarto;
	/**
	 * The area in which a touch moves the joystick to the finger when isMoveKey is on.
	 * startMathKey sets it only for horizontal screens, to the bottom-left quarter of rectMain.
	 */
	public Rect rectKeyRange;
	public Rect rectKeyA;
	public Rect rectKeyB;
	public Rect rectKeyInfo;
	public Rect rectKeyInfoButton;
	/**
	 * The full-width strip at the top of the screen that holds the score information.
	 * reloadInfoScore sizes it, and drawInfo paints bmpBackInfo into it.
	 */
	public Rect rectInfo;
	/**
	 * The whole canvas as a rectangle, set by startMath. startMathKey, reloadInfoScore and
	 * showParts read it, so startMath has to run first.
	 */
	public Rect rectMain;
	public Bitmap[] bmpMouse;
	public Bitmap[] bmpKey;
	public Rect rectKey;
	public Rect rectKup;
	public Rect rectkdown;
	public Rect rectKupLeft;
	public Rect rectKupRight;
	public Rect rectkdownLeft;
	public Rect rectkdownRight;
	/**
	 * The frame drawn over the menu button chosen with the keys, shrunk by a ninth in
	 * drawSelectKey.
	 */
	public Bitmap bmpSelectKey;
	/**
	 * Hit rectangles for the level buttons of one page, in screen coordinates. The start methods
	 * subtract one screen width from the sheet position, and upClick adds the page offset back
	 * when it turns a hit into a level number.
	 */
	public Rect[] rectLevel;
	public Rect rectLogoLevel;
	public Rect rectLevelMenu;
	public Rect rectLevelReplay;
	public Rect rectLevelNext;
	public Rect rectLevelPlay;
	public Rect rectLevelMes;
	public Rect rectOptionMenu;
	public Rect rectStoreMenu;
	public Rect rectExitMenu;

	public Rect[] rectOptions;
	/**
	 * Hit rectangles for the page indicator buttons under the level grid, one per page.
	 */
	public Rect[] rectLevelButton;
	public Rect[] rectTypeGames;
	private Rect[] rectParts;
	private Rect[] rectPartsText;
	public Bitmap bmpBackground;
	public Bitmap bmpSplash;
	public Bitmap bmpBackSplash;
	public Bitmap bmpTypeGames;
	public Bitmap bmpWin;
	public Bitmap bmpLogo;
	public Bitmap bmpLevelLogo;
	public Rect rectLogoMenu;
	public Rect rectPlayMenu;
	public Rect rectPlay2Menu;
	public Rect rectShareMenu;
	public Bitmap bmpPro;
	/**
	 * Frames of the waiting animation shown on the splash screen; destroySplash frees them.
	 */
	private Bitmap bmpWait[];
	private Bitmap bmpImageLevel[];
	public Bitmap bmpBackInfo;
	public Bitmap bmpButton[];
	public Bitmap bmpShareMenu[];
	public Bitmap bmpButMenu[];
	private Bitmap bmpBackPart;
	private Bitmap bmpParts[];
	private Bitmap bmpLevelFull;
	/**
	 * The value of ArbGlobalGame.indexAnimation that was last rendered. drawGame(Canvas) renders
	 * again only when the global counter has moved on, and drawGame() sets this back to -1 so that
	 * the next post renders a new frame.
	 */
	private int indexAnimation = -1;
	public String textParts[];
	/**
	 * Action codes passed to drawMenu. upClick passes the literals 0 to 5 in the same order, and
	 * eventKeyButton passes these constants.
	 */
	private final int playID = 0;
	private final int play2ID = 1;
	private final int optionID = 2;
	private final int storeID = 3;
	private final int exitID = 4;
	private final int shareID = 5;
	/**
	 * drawMenu sets this before it starts its thread, and the thread clears it at the end, so taps
	 * made while the button animation runs are dropped.
	 */
	private boolean isDrawMenu = false;// only one menu thread at a time

	/**
	 * Slots in rectOptions. drawOptionsSetting creates the array with getOptionsRow() + 10
	 * entries, 16 with the default six rows, so the highest slot, 15, still fits. Slots 7 and 8
	 * are not filled in this class.
	 */
	private final int optionsLogoID = 0;
	private final int optionsJoystickID = 1;
	private final int optionsMusicID = 2;
	private final int optionsSoundID = 3;
	private final int optionsBigKeyID = 4;
	private final int optionsMoveKeyID = 5;
	private final int optionsDeveloperID = 6;

	private final int optionsTopID = 9;
	private final int optionsBottomID = 10;
	private final int optionsLeftID = 11;
	private final int optionsRightID = 12;
	private final int optionsAID = 13;
	private final int optionsBID = 14;
	private final int optionsBackID = 15;

	/**
	 * Indexes into bmpButMenu, which holds each button in its normal and pressed state as pairs.
	 * reloadImageMenu loads 10 cells when a second play button is used and 8 otherwise.
	 */
	private final int butPlayID = 0;
	private final int butPlayPressedID = 1;
	private final int butOptionID = 2;
	private final int butOptionPressedID = 3;
	private final int butStoreID = 4;
	private final int butStorePressedID = 5;
	private final int butExitID = 6;
	private final int butExitPressedID = 7;
	private final int butPlay2ID = 8;
	private final int butPlay2PressedID = 9;

	// Joystick
	private final int joystickRightID = 0;
	private final int joystickLeftID = 1;
	private final int joystickTopID = 2;
	private final int joystickBottomID = 3;
	private final int joystickAID = 4;
	private final int joystickBID = 5;
	private final int joystickBackID = 6;

	/**
	 * Working copies of the key codes stored in ArbSettingGame. clickMenuOption loads them,
	 * changeKey edits them, and saveSeting writes them back when the options page is left through
	 * doubleClose.
	 */
	private int joystickLeft = 0;
	private int joystickRight = 0;
	private int joystickTop = 0;
	private int joystickBottom = 0;
	private int joystickA = 0;
	private int joystickB = 0;
	private int joystickBack = 0;
	private int indexJoystick = -1;
	// -1 No selected
	// 0 - 6 Select Key...

	private MediaPlayer mediaPlayer;// MediaPlayer for sound
	private MediaPlayer mediaMusic;// MediaPlayer for music
	/**
	 * The top-left corner (centerKeyLeft, centerKeyTop) and the centre (centerKeyX, centerKeyY) of
	 * a joystick the player has moved. They stay at -1 until onDownEvent sees a touch inside
	 * rectKeyRange. moveKey switches to direction-by-offset mode once the centre is set.
	 */
	public int centerKeyLeft = -1;
	public int centerKeyTop = -1;
	public int centerKeyX = -1;
	public int centerKeyY = -1;
	/**
	 * The id passed with the sound that playMedia started last. completionMedia hands it to
	 * animation.completionMedia when that sound ends.
	 */
	private int currentMedia = 0;
	/**
	 * True while the sound player is free. playSample and playMedia clear it when a sound starts,
	 * and completionMedia, excuteCompletionMedia and a failed playMedia set it again.
	 */
	public boolean isCompletionMedia = true;
	public Random random = new Random();

	/**
	 * One slot of the sound queue. A resid of -1 marks the slot as empty. playSample fills the
	 * first empty slot and completionMedia shifts every slot down by one, so queued sounds sit
	 * next to each other from index 0.
	 */
	public class SoundCompletion {
		int resid;
		int id;

		public SoundCompletion() {
			this.resid = -1;
			this.id = -1;
		}
	}

	/**
	 * The FIFO of sounds waiting for the player. It is created only when ArbTypeGame.isSoundArray
	 * is set, and stays null otherwise.
	 */
	private SoundCompletion soundCompletion[];

	/**
	 * Creates both players and, in queue mode, the sound queue. Any exception is logged as
	 * "Game:300" instead of being thrown, so the object can exist with some of its fields unset.
	 * startCreate is an empty hook that runs last.
	 */
	public ArbManagerGame(Context context) {

		try {

			ArbGlobalGame.addProcess("Create:ArbManagerGame");

			mediaPlayer = new MediaPlayer();
			mediaMusic = new MediaPlayer();

			if (ArbTypeGame.isSoundArray) {

				// Completion events go to the activity object in ArbGlobalGame.act. The queue
				// moves on only when completionMedia or excuteCompletionMedia runs.
				mediaPlayer.setOnCompletionListener(ArbGlobalGame.act);

				isCompletionMedia = true;

				// queue of sounds waiting for the current one to finish
				soundCompletion = new SoundCompletion[100];

				for (int i = 0; i < soundCompletion.length; i++) {
					soundCompletion[i] = new SoundCompletion();
				}

			}

			startCreate(context);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:300", e);
		}

	}

	/**
	 * These getters return cells of bmpButton. They return null, or throw, after destroyAnimation
	 * has freed the array.
	 */
	public Bitmap getLevelMenuBmp() {
		return bmpButton[levelMenuID];
	}

	public Bitmap getLevelReplayBmp() {
		return bmpButton[levelReplayID];
	}

	public Bitmap getLevelNextBmp() {
		return bmpButton[levelNextID];
	}

	public Bitmap getStarTrueBmp() {
		return bmpButton[starTrueID];
	}

	public Bitmap getStarFalseBmp() {
		return bmpButton[starFalseID];
	}

	public Bitmap getLevelPlayBmp() {
		return bmpButton[levelPlayID];
	}

	public Bitmap getCheck0MenuBmp() {
		return bmpButton[check0ID];
	}

	public Bitmap getCheck1MenuBmp() {
		return bmpButton[check1ID];
	}

	/**
	 * Loads the key images and lays out the joystick and A/B buttons for the current canvas.
	 * draw() calls it after startMath on the first frame, and again whenever
	 * ArbGlobalGame.isReloadSetting is set, so that changes such as isBigKey take effect on the
	 * next frame.
	 */
	public void startMathKey(Canvas canvas) {

		try {

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB
					|| ArbTypeGame.isInfoScore) {
				// Three cells are loaded: the A key, the B key and the info key, read through
				// keyAID, keyBID and infoID.
				bmpKey = new Bitmap[3];

				ArbGlobalGame.animation.getFileBitmap("button_key", bmpKey, 1,
						3);

				if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {
					if (ArbSettingGame.isKeyCircular) {

						// The circular joystick has nine frames. drawKey uses frame 0 for no
						// direction and frames 1 to 8 for the directions.
						bmpMouse = new Bitmap[9];
						ArbGlobalGame.animation.getFileBitmap("mouse_circuit",
								bmpMouse, 3, 3);

					} else {
						bmpMouse = new Bitmap[1];

						bmpMouse[0] = ArbGlobalGame.animation
								.getFileBmp("mouse_classic");
					}
				}

			}

			// The game characters are loaded whatever keyboard type is set.
			ArbGlobalGame.animation.loadCharacters1();

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

				int rectSize;

				int offset;

				int size;

				// In landscape the joystick side is a third of the height, for example 720 / 3 =
				// 240. With isBigKey it is height / 2.5, which gives 288. offset is a quarter of
				// that side, 60, and is halved to 30 on tablets.
				if (ArbTypeGame.screenType == ScreenType.Horizontal) {

					rectSize = canvas.getHeight() / 3;

					if (ArbSettingGame.isBigKey) {

						rectSize = (int) (canvas.getHeight() / 2.5);

					}

					offset = rectSize / 4;

					if (ArbGlobalGame.isTab(ArbGlobalGame.act)) {
						offset /= 2;
					}

					size = canvas.getHeight() / 5;

					// Moving the joystick is allowed only in the bottom-left quarter of the
					// screen.
					rectKeyRange = new Rect(0, rectMain.height() / 2,
							rectMain.width() / 2, rectMain.height());

				} else {

					rectSize = canvas.getWidth() / 3;

					if (ArbSettingGame.isBigKey) {

						rectSize = (int) (canvas.getWidth() / 2.5);

					}

					// In portrait offset is 0, so the joystick touches the left and bottom edges
					// and its touch zones are not widened.
					offset = 0;

					size = canvas.getWidth() / 5;
				}

				// The joystick is a square of side rectSize in the bottom-left corner, pushed
				// right and up by offset. Example for 1280x720 in landscape: rectSize 240, offset
				// 60, top 480, which gives rectKey (60, 420, 300, 660).
				int top = canvas.getHeight() - rectSize;

				rectKey = new Rect(offset, top - offset, offset + rectSize, top
						+ rectSize - offset);

				// The square is split into thirds with h = 80. rectKleft is (60, 500, 140, 580),
				// rectKright is (220, 500, 300, 580), rectKup is (140, 420, 220, 500) and
				// rectkdown is (140, 580, 220, 660). The four corner cells sit at the crossings of
				// these rows and columns.
				int h = rectSize / 3;

				rectKleft = new Rect(rectKey.left, rectKey.top + h, rectKey.left
						+ h, rectKey.top + h * 2);

				rectKright = new Rect(rectKey.right - h, rectKleft.top,
						rectKey.right, rectKleft.bottom);

				rectKup = new Rect(rectKleft.right, rectKey.top, rectKright.left,
						rectKey.top + h);

				rectkdown = new Rect(rectKup.left, rectKey.bottom - h,
						rectKup.right, rectKey.bottom);

				rectKupLeft = new Rect(rectKleft.left, rectKup.top,
						rectKleft.right, rectKup.bottom);

				rectKupRight = new Rect(rectKright.left, rectKup.top,
						rectKright.right, rectKup.bottom);

				rectkdownLeft = new Rect(rectKleft.left, rectkdown.top,
						rectKleft.right, rectkdown.bottom);

				rectkdownRight = new Rect(rectKright.left, rectkdown.top,
						rectKright.right, rectkdown.bottom);

				// enlarge the touch area of the outer keys
				rectKleft.left -= offset;
				// Together with the left edge moved just above, each outer zone grows by offset
				// away from the centre. With the example numbers rectKleft starts at x 0 and
				// rectkdown ends at y 720. Only the hit areas change, because the images are drawn
				// into rectKey.
				rectKright.right += offset;
				rectKup.top -= offset;
				rectkdown.bottom += offset;
				rectKupLeft.top -= offset;
				rectKupLeft.left -= offset;
				rectKupRight.top -= offset;
				rectKupRight.right += offset;
				rectkdownLeft.bottom += offset;
				rectkdownLeft.left -= offset;
				rectkdownRight.bottom += offset;
				rectkdownRight.right += offset;

				// rectKeyQuarto is the outer gate that moveKey checks before testing single zones.
				// In the example it is (0, 360, 360, 720). A touch in the centre cell passes the
				// gate but matches no zone.
				rectKeyQuarto = new Rect(rectKey);

				rectKeyQuarto.left -= offset;
				rectKeyQuarto.right += offset;
				rectKeyQuarto.top -= offset;
				rectKeyQuarto.bottom += offset;

				// buttons A and B at the bottom-right
				int halfOffset = offset / 2;

				// The A and B keys are squares of side height / 5. Example for 1280x720 with
				// offset 60: size 144 and halfOffset 30. keyTop is 720 - 158 = 562 and keyLeft is
				// 1280 - 158 = 1122, so rectKeyB is (1092, 502, 1236, 646). A sits one key plus a
				// fifth further left, at keyLeftA 950, which gives rectKeyA (920, 502, 1064, 646).
				int keyTop = canvas.getHeight() - (size / 10 + size);

				int keyLeft = canvas.getWidth() - (size / 10 + size);

				rectKeyB = new Rect(keyLeft - halfOffset, keyTop - offset,
						keyLeft + size - halfOffset, keyTop + size - offset);

				int keyLeftA = keyLeft - (size / 5 + size);

				rectKeyA = new Rect(keyLeftA - halfOffset, keyTop - offset,
						keyLeftA + size - halfOffset, keyTop + size - offset);

			}

			// The info bar is sized from rectMain, which startMath sets on the same frame before
			// this method runs.
			if (ArbTypeGame.isInfoScore) {
				reloadInfoScore(rectMain);
			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:065", e);
		}

	}

	/**
	 * Lays out the info key and the info strip from the height of the given rectangle. Example for
	 * 1280x720: size 720 / 14 = 51, rectKeyInfo (1229, 0, 1280, 51) and rectInfo (0, 0, 1280, 51).
	 */
	public void reloadInfoScore(Rect rect) {

		try {

			int size = rect.height() / 14;

			int left = rect.width() - size;
			
			rectKeyInfo = new Rect(left, rect.top,

			left + size, rect.top + size);

			// The tap area of the info key is widened by one key size to the left and downward, to
			// (1178, 0, 1280, 102) in the example, so it is easier to hit than the drawn icon.
			rectKeyInfoButton = new Rect(rectKeyInfo);

			rectKeyInfoButton.left = rectKeyInfoButton.left
					- rectKeyInfo.height();

			rectKeyInfoButton.bottom = rectKeyInfoButton.bottom
					+ rectKeyInfo.height();

			rectInfo = new Rect(0, rect.top, rect.width(), rect.top + size);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:301", e);
		}

	}

	/**
	 * Sets up a new surface: two ARGB bitmaps of canvas size (the shared drawing bitmap and the
	 * animation's back buffer), the screen orientation, the move ranges, the splash, wait,
	 * background and button images, and rectMain. It ends by clearing ArbGlobalGame.isStartDraw,
	 * so draw() runs it once for each time that flag is set.
	 */
	public void startMath(Canvas canvas) {

		try {

			ArbGlobalGame
					.addProcess("StartMathArbManagerGame");

			ArbGlobalGame.surface.bmpDraw = Bitmap
					.createBitmap(canvas.getWidth(), canvas.getHeight(),
							Bitmap.Config.ARGB_8888);

			ArbGlobalGame.animation.bmpBack = Bitmap
					.createBitmap(canvas.getWidth(), canvas.getHeight(),
							Bitmap.Config.ARGB_8888);

			ArbGlobalGame.addMesCreate("ArbGlobalGame.surface.bmpDraw");

			ArbGlobalGame.addMesCreate("ArbGlobalGame.animation.bmpBack");

			// When the game does not set an orientation, the shape of the drawing bitmap decides
			// it: wider than tall means horizontal.
			if (ArbTypeGame.screenType == ScreenType.None) {

				ArbGlobalGame.addProcess("Check ScreenType");

				if (ArbGlobalGame.surface.bmpDraw.getWidth() > ArbGlobalGame.surface.bmpDraw
						.getHeight()) {

					ArbTypeGame.screenType = ScreenType.Horizontal;

				} else {

					ArbTypeGame.screenType = ScreenType.Vertical;

				}

			}

			if (ArbTypeGame.screenType == ScreenType.Horizontal) {

				ArbGlobalGame.addProcess("isHorizontal");

				// The move steps are fractions of the long and short sides. For 1280x720 in
				// landscape: 64 horizontally and 72 vertically. In portrait the roles of width and
				// height swap, so a 720x1280 screen gives the same 64 and 72.
				ArbGlobalGame.rangeMoveHorizontal = (ArbGlobalGame.surface.bmpDraw
						.getWidth() / 20);

				ArbGlobalGame.rangeMoveVertical = (ArbGlobalGame.surface.bmpDraw
						.getHeight() / 10);

			} else {

				ArbGlobalGame.addProcess("isVertical");

				ArbGlobalGame.rangeMoveHorizontal = (ArbGlobalGame.surface.bmpDraw
						.getHeight() / 20);

				ArbGlobalGame.rangeMoveVertical = (ArbGlobalGame.surface.bmpDraw
						.getWidth() / 10);

			}

			bmpBackSplash = ArbGlobalGame.animation
					.getFileBmp("back_splash");

			bmpSplash = ArbGlobalGame.animation.getFileBmp("splash");

			// The "pro" image is cleared here. drawLogo draws it only when it is not null, and
			// drawSplash passes it on.
			bmpPro = null;

			bmpWait = new Bitmap[ArbConstGame.waitCount];

			ArbGlobalGame.animation.getFileBitmap("wait", bmpWait, 3, 3);

			// Frees any background and button images from earlier and loads them again.
			reloadTypeGames();

			bmpSelectKey = ArbGlobalGame.animation
					.getFileBmp("select_key");

			if (ArbTypeGame.isWinLevel) {

				bmpWin = ArbGlobalGame.animation.getFileBmp("winner");

			}

			if (ArbTypeGame.isInfoScore) {

				bmpBackInfo = ArbGlobalGame.animation
						.getFileBmp("back_info");

			}

			canvas.drawColor(Color.WHITE);

			// rectMain is set only after the assets load, so no loader above can read it on the
			// first run.
			rectMain = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());

			ArbGlobalGame.animation.rectMain = new Rect(rectMain);

			// Cleared last, so that if an earlier step throws, the catch runs and the flag stays
			// set, and the next draw() repeats the whole setup.
			ArbGlobalGame.isStartDraw = false;

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:040", e);
		}

	}

	/**
	 * Progress of one level. A new entry is locked with no stars and no score. A starCount of 10
	 * is the value reloadInfoLevel gives to levels unlocked by ArbTypeGame.unLockLevel, and the
	 * level screens draw no stars for it.
	 */
	public class InfoLevel {

		public boolean isLock;
		public int starCount;
		public int scoreLevel;

		public InfoLevel() {

			isLock = true;

			starCount = 0;

			scoreLevel = 0;

		}

	}

	/**
	 * Progress for each level of the current level set, ArbConstGame.maxLevelCount entries. One
	 * array serves every set: reloadInfoLevel refills it from the settings keys of
	 * ArbGlobalGame.levelID.
	 */
	public InfoLevel infoLevel[];

	/**
	 * Creates the array once and keeps it afterwards, so progress changed in memory survives later
	 * reloadLevel calls until reloadInfoLevel overwrites it.
	 */
	private void createLevel() {

		try {

			if (infoLevel == null) {

				infoLevel = new InfoLevel[ArbConstGame.maxLevelCount];

				ArbGlobalGame.addProcess("Create: infoLevel");

				for (int i = 0; i < infoLevel.length; i++) {
					infoLevel[i] = new InfoLevel();
				}
			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:303", e);
		}

	}

	/**
	 * The array is created before it is filled, because reloadInfoLevel indexes infoLevel without
	 * checking for null.
	 */
	public void reloadLevel() {

		try {

			createLevel();
			reloadInfoLevel();

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:075", e);
		}

	}

	/**
	 * A new Paint is made on every call. The rectangle is filled with the colour, alpha included.
	 */
	public void drawColor(Canvas canvas, Rect rect, int color) {

		try {

			Paint paint = new Paint();
			paint.setColor(color);
			paint.setStyle(Style.FILL);
			canvas.drawRect(rect, paint);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:304", e);
		}

	}

	/**
	 * Draws a circular joystick frame. In developer mode it first paints each touch zone in its
	 * own colour. These are the widened zones from startMathKey, so the coloured areas show the
	 * real tap regions. With isMoveKey on, the frame follows the last recentred position. Without
	 * a recentre yet, it falls back to rectKey.
	 */
	public void drawKeyCircular(Canvas canvas, Bitmap bitmap) {

		try {

			if (ArbGlobalGame.isDeveloperApp) {

				drawColor(canvas, rectkdown, Color.GREEN);

				drawColor(canvas, rectkdownLeft, Color.RED);

				drawColor(canvas, rectkdownRight, Color.BLUE);

				drawColor(canvas, rectKleft, 0xFF9D96D3);

				drawColor(canvas, rectKright, 0xFFD396D2);

				drawColor(canvas, rectKup, 0xFF96CAD3);

				drawColor(canvas, rectKupLeft, 0xFFD9C04D);

				drawColor(canvas, rectKupRight, 0xFFE1CF79);
			}

			if (ArbSettingGame.isMoveKey) {

				Rect r = new Rect(rectKey);

				// Only the drawn position moves. The touch zones stay where startMathKey put them,
				// and moveKey uses centerKeyX and centerKeyY instead.
				if (centerKeyLeft != -1 && centerKeyTop != -1) {

					r = new Rect(centerKeyLeft, centerKeyTop, centerKeyLeft
							+ rectKey.width(), centerKeyTop + rectKey.height());

				}

				canvas.drawBitmap(bitmap, null, r, null);

			} else {

				canvas.drawBitmap(bitmap, null, rectKey, null);
			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:305", e);
		}

	}

	/**
	 * Paints the keys straight onto the screen canvas after the game bitmap, so they never become
	 * part of bmpDraw. Nothing is drawn outside the Game page, because setTypePage clears
	 * isKeyboard there.
	 */
	public void drawKey(Canvas canvas) {

		try {

			if (!ArbGlobalGame.isKeyboard) {
				return;
			}

			if (ArbTypeGame.isInfoScore) {

				canvas.drawBitmap(bmpKey[infoID], null, rectKeyInfo, null);

			}

			if (isDrawKey) {

				if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

					// Each direction has its own frame: Up 6, Down 3, Left 1, Right 2, UpLeft 7,
					// UpRight 8, DownLeft 4, DownRight 5. Any other state, including no direction,
					// shows frame 0.
					if (ArbSettingGame.isKeyCircular) {

						if (ArbGlobalGame.stateKey == StateKey.Up) {
							drawKeyCircular(canvas, bmpMouse[6]);

						} else if (ArbGlobalGame.stateKey == StateKey.Down) {
							drawKeyCircular(canvas, bmpMouse[3]);

						} else if (ArbGlobalGame.stateKey == StateKey.Left) {
							drawKeyCircular(canvas, bmpMouse[1]);

						} else if (ArbGlobalGame.stateKey == StateKey.Right) {
							drawKeyCircular(canvas, bmpMouse[2]);

						} else if (ArbGlobalGame.stateKey == StateKey.UpLeft) {
							drawKeyCircular(canvas, bmpMouse[7]);

						} else if (ArbGlobalGame.stateKey == StateKey.UpRight) {
							drawKeyCircular(canvas, bmpMouse[8]);

						} else if (ArbGlobalGame.stateKey == StateKey.DownLeft) {
							drawKeyCircular(canvas, bmpMouse[4]);

						} else if (ArbGlobalGame.stateKey == StateKey.DownRight) {
							drawKeyCircular(canvas, bmpMouse[5]);

						} else {
							drawKeyCircular(canvas, bmpMouse[0]);
						}

					} else {

						// The classic joystick has a single frame and is drawn at rectKey whatever
						// isMoveKey is set to.
						canvas.drawBitmap(bmpMouse[0], null, rectKey, null);

					}

					canvas.drawBitmap(bmpKey[keyAID], null, rectKeyA, null);

					canvas.drawBitmap(bmpKey[keyBID], null, rectKeyB, null);

				}

			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:112", e);
		}

	}

	/**
	 * Paints the info strip into bmpDraw rather than onto the screen. The strip reaches the screen
	 * when drawFull next copies the bitmap.
	 */
	public void drawInfo() {

		if (!ArbTypeGame.isInfoScore) {
			return;
		}

		try {

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			canvas.drawBitmap(bmpBackInfo, null, rectInfo, null);

			ArbGlobalGame.animation.drawInfo(canvas);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:052", e);
		}

	}

	/**
	 * Renders a new game frame into the shared bitmaps, and only on the Game page. The actual
	 * drawing is done by animation.draw(), and a repeat call with the same
	 * ArbGlobalGame.indexAnimation does nothing. The canvas argument is not drawn on here.
	 */
	public void drawGame(Canvas canvas) {

		try {

			if (ArbGlobalGame.typePage == TypePage.Game) {

				if (indexAnimation != ArbGlobalGame.indexAnimation) {

					try {

						indexAnimation = ArbGlobalGame.indexAnimation;

						ArbGlobalGame.animation.draw();

					} catch (Exception e) {
						ArbGlobalGame.addError("Game:051", e);
					}

					// indexShowInfo counts the new frames that still show the info strip. With a
					// value of 3 the strip is painted on the next three rendered frames, and then
					// it stops until clickKey or showMenuReplay sets the count again.
					if (ArbGlobalGame.indexShowInfo > 0) {

						try {

							ArbGlobalGame.indexShowInfo -= 1;

							drawInfo();

						} catch (Exception e) {
							ArbGlobalGame.addError("Game:050", e);
						}

					}

				}

			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:043", e);
		}

	}

	/**
	 * Created on the first drawFull and kept after that, so it keeps the canvas size from that
	 * first frame.
	 */
	public Rect rectDraw;

	/**
	 * The order matters. The game frame is brought up to date in bmpDraw, then the whole bitmap is
	 * copied onto the screen, then the keys are drawn on top. Drawing the keys first would let the
	 * copy cover them.
	 */
	public void drawFull(Canvas canvas) {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		try {

			drawGame(canvas);

			if (rectDraw == null) {

				rectDraw = new Rect(0, 0,

				canvas.getWidth(), canvas.getHeight());

			}

			canvas.drawBitmap(ArbGlobalGame.surface.bmpDraw, null, rectDraw, null);

			drawKey(canvas);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:002", e);
		}

	}

	/**
	 * Forces a new game frame on the next post by resetting indexAnimation, then posts at once.
	 */
	public void drawGame() {

		try {

			indexAnimation = -1;

			draw();

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:306", e);
		}

	}

	/**
	 * Stretches the bitmap over the whole canvas. A null bitmap leaves the canvas unchanged.
	 */
	public void drawBackground(Canvas canvas, Bitmap bitmap) {

		try {

			if (bitmap != null) {

				Rect rect = new Rect(0, 0,

				canvas.getWidth(), canvas.getHeight());

				canvas.drawBitmap(bitmap, null, rect, null);
			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:307", e);
		}

	}

	/**
	 * Posts one frame to the surface. menu, parts and level threads call it as well as the render
	 * path, so access to the holder is wrapped in a lock on it. It returns at once when no holder
	 * is attached yet.
	 */
	public void draw() {

		Canvas canvas = null;

		try {

			try {
				if (ArbGlobalGame.holder == null) {
					return;
				}

				// lockCanvas returns null while the surface is not ready. That case skips the
				// drawing and the unlock.
				canvas = ArbGlobalGame.holder.lockCanvas();
				synchronized (ArbGlobalGame.holder) {
					if (canvas != null) {

						// On a new surface the full setup runs first: bitmaps, layout, key layout,
						// and a background painted straight onto the screen canvas. A settings
						// reload rebuilds only the key layout.
						if (ArbGlobalGame.isStartDraw) {

							startMath(canvas);
							startMathKey(canvas);
							drawBackground(canvas, bmpBackground);

						} else if (ArbGlobalGame.isReloadSetting) {

							// The flag is cleared before the rebuild, so an exception in
							// startMathKey does not make every later frame try again.
							ArbGlobalGame.isReloadSetting = false;

							startMathKey(canvas);

						}

						drawFull(canvas);

					}
				}
			} finally {

				// Unlocked in finally, so the surface is released even when drawing throws. The
				// exception is then logged by the outer catch.
				if (canvas != null) {

					ArbGlobalGame.holder.unlockCanvasAndPost(canvas);
				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:003", e);

		}
	}

	// *******for start pool_sound**********//

	private synchronized void playSample(final int resid, final int id) {

		// Plays or queues one short sound. The method is synchronized because playSound may call
		// it from a new thread for each sound, and the busy flag and the queue must change
		// together.
		try {

			// With sound turned off the completion is reported at once, so whatever waits on this
			// id goes on as if the sound had finished.
			if (!ArbSettingGame.isPlaySound) {
				ArbGlobalGame.animation.completionMedia(id);
				return;
			}

			if (ArbTypeGame.isSoundArray) {

				// In queue mode only one sound plays at a time. The first caller takes the free
				// player, and later callers wait in soundCompletion until completionMedia starts
				// them in order.
				if (isCompletionMedia) {

					isCompletionMedia = false;

					playMedia(resid, id);

				} else {

					// queue the sound until the current one completes
					int i = 0;

					// The new sound goes into the first empty slot. With slots 0 and 1 taken it
					// lands in slot 2, behind the sounds already waiting.
					while (soundCompletion[i].resid != -1) {
						i++;
					}

					soundCompletion[i].resid = resid;
					soundCompletion[i].id = id;

				}

			} else {

				// Without a queue every sound resets the player, so a new sound cuts off the one
				// that is playing.
				playMedia(resid, id);

			}

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:127", e);
		}

	}

	/**
	 * Starts one sound on the shared player. The busy flag and the id are set before starting, so
	 * a completion event that follows reports this id.
	 */
	private void playMedia(final int resid, int id) {

		try {

			isCompletionMedia = false;

			currentMedia = id;

			AssetFileDescriptor afd = ArbGlobalGame.act.getResources().openRawResourceFd(resid);
			try {
				// reset() returns the player to the idle state that setDataSource needs, whatever
				// the previous sound left it in.
				mediaPlayer.reset();

				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				// prepare() loads the sound synchronously, so this blocks the calling thread (the
				// UI thread or a sound thread) until the resource is ready.
				mediaPlayer.prepare();
				mediaPlayer.start();
			} finally {
				// Clean up, also when the player fails.
				afd.close();
			}

		} catch (Exception e) {

			// Playback errors are otherwise ignored. No completion will come, so the player is
			// free again for the next sound.
			isCompletionMedia = true;

		}

	}

	/**
	 * Stops the current sound by resetting the player. The queue and isCompletionMedia are left as
	 * they are.
	 */
	public void resetSound() {

		if (!ArbSettingGame.isPlaySound) {
			return;
		}

		try {

			mediaPlayer.reset();

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:004", e);
		}

	}

	/**
	 * Replaces the background music with the given raw resource and loops it. It runs only when
	 * music is turned on in the settings.
	 */
	public void playSampleMusic(final int resid) {

		if (!ArbSettingGame.isBackgroundMusic) {
			return;
		}

		AssetFileDescriptor afd = ArbGlobalGame.act.getResources().openRawResourceFd(resid);

		try {

			try {
				mediaMusic.reset();

				mediaMusic.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				mediaMusic.prepare();
				// Looping keeps the track playing without a completion callback. pauseMusic and
				// playMusic() then pause and resume this same track.
				mediaMusic.setLooping(true);
				mediaMusic.start();
			} finally {
				// Clean up, also when the player fails.
				afd.close();
			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:005", e);

		}

	}

	/**
	 * A sound started with id -1.
	 */
	public void playSound(final int resid) {
		playSound(resid, -1);
	}

	/**
	 * Picks the thread that plays the sound. With isThreadSound each sound gets a new thread,
	 * otherwise it is posted to the UI thread. In both cases playSample is synchronized, so sounds
	 * are started one at a time.
	 */
	public void playSound(final int resid, final int id) {

		if (ArbTypeGame.isThreadSound) {

			new Thread() {

				@Override
				public void run() {
					try {

						playSample(resid, id);

					} catch (Exception e) {
						ArbGlobalGame.addError("Game:089", e);
					}
				}
			}.start();

		} else {

			try {

				ArbGlobalGame.act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						playSample(resid, id);
					}
				});

			} catch (Exception e) {

				ArbGlobalGame.addError("Game:006", e);
			}

		}

	}

	/**
	 * Posts a music change to the UI thread. The settings check here skips the post, and
	 * playSampleMusic checks again when the post runs.
	 */
	public void playMusic(final int resid) {

		if (!ArbSettingGame.isBackgroundMusic) {
			return;
		}

		try {

			ArbGlobalGame.act.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					playSampleMusic(resid);

				}
			});

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:007", e);

		}

	}

	/**
	 * Resumes the track that is already loaded, without reloading it.
	 */
	public void playMusic() {

		if (!ArbSettingGame.isBackgroundMusic) {
			return;
		}

		try {

			mediaMusic.start();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:008", e);

		}

	}

	public void pauseMusic() {

		if (!ArbSettingGame.isBackgroundMusic) {
			return;
		}

		try {

			mediaMusic.pause();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:009", e);

		}

	}

	/**
	 * Music comes back on resume unless ArbGlobalGame.isPause is set.
	 */
	public void onResume() {

		if (!ArbGlobalGame.isPause) {
			playMusic();
		}

	}

	/**
	 * Leaving the app during play pauses the score of the level. Other pages need no pause.
	 */
	public void onPause() {

		if (ArbGlobalGame.typePage == TypePage.Game) {

			ArbGlobalGame.animation.pauseScoreLevel();

		}

	}

	/**
	 * Clears ArbGlobalGame.isPause before pausing the music, so a later onResume starts the music
	 * again.
	 */
	public void pause() {

		ArbGlobalGame.isPause = false;

		pauseMusic();
	}

	// *************for Menu, Level*********//

	private void drawLogo(Canvas canvas) {

		// Paints the company splash into the given canvas: black fill, the pro image if one is
		// set, the logo centred, and two light-ray sparkles. The logo box is width / 1.1 by height
		// / 3.5 in portrait and half the screen in landscape. A 720x1280 screen, for example,
		// gives a 654 by 365 box at (33, 457).
		try {

			canvas.drawColor(Color.BLACK);

			Bitmap bmpLightRays = ArbGlobalGame.animation
					.getFileBmp("light_rays");

			Bitmap bmpLogo = ArbGlobalGame.animation
					.getFileBmp("logo_company");

			int width;
			int height;

			if (bmpPro != null) {

				Rect rect = new Rect(0, 0,

				canvas.getWidth(), canvas.getHeight());

				canvas.drawBitmap(bmpPro, null, rect, null);

			}

			if (ArbTypeGame.screenType == ScreenType.Vertical) {

				width = (int) (canvas.getWidth() / 1.1);

				height = (int) (canvas.getHeight() / 3.5);

			} else {

				width = canvas.getWidth() / 2;

				height = canvas.getHeight() / 2;

			}

			int left = (canvas.getWidth() - width) / 2;

			int top = (canvas.getHeight() - height) / 2;

			Rect rectLogo = new Rect(left, top, left + width, top + height);

			canvas.drawBitmap(bmpLogo, null, rectLogo, null);

			// The loop calls ArbGlobalGame.mag.draw() 49 times. The first ray is added at step 10
			// and the second at step 20, so each appears in the frames posted after its step.
			for (int i = 1; i < 50; i++) {

				if (i == 10) {

					// The first ray is a square of a sixth of the logo width, placed a little over
					// a quarter of the way across the logo and a sixth of the way down.
					int ix = (int) (rectLogo.left + rectLogo.width() / 3.8);

					int ix2 = rectLogo.width() / 6;

					int iy = rectLogo.top + rectLogo.height() / 6;

					Rect rect = new Rect(ix, iy, ix + ix2, iy + ix2);

					canvas.drawBitmap(bmpLightRays, null, rect, null);

				} else if (i == 20) {

					int ix = rectLogo.left + rectLogo.width() / 20;

					int iy = (int) (rectLogo.top + rectLogo.height() / 1.6);

					int ix2 = rectLogo.width() / 8;

					Rect rect = new Rect(ix, iy, ix + ix2, iy + ix2);

					canvas.drawBitmap(bmpLightRays, null, rect, null);

				}

				ArbGlobalGame.mag.draw();

			}

			// The logo and the rays are loaded only for this sequence and freed at once.
			ArbGlobalGame.freeBitmap(bmpLightRays);
			ArbGlobalGame.addMesDestroy("light_rays");

			ArbGlobalGame.freeBitmap(bmpLogo);
			ArbGlobalGame.addMesDestroy("logo_company");

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:306", e);
		}

	}

	/**
	 * Shows the splash in bmpDraw. The logo sequence posts its own frames first. The splash
	 * background, or the main one if there is none, is then painted over it, and the animation
	 * draws the splash image with the wait frames and the pro image.
	 */
	public void drawSplash() {

		if (ArbGlobalGame.surface.bmpDraw == null)
			return;

		try {

			ArbGlobalGame.isShowSplash = true;

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			drawLogo(canvas);

			if (bmpBackSplash != null) {

				drawBackground(canvas, bmpBackSplash);

			} else {

				drawBackground(canvas, bmpBackground);

			}

			ArbGlobalGame.animation.drawImageRandom2(canvas, bmpSplash, bmpWait,
					bmpPro);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:010", e);
		}

	}

	/**
	 * Slides the main background over the splash in bmpDraw and sets ArbGlobalGame.isHideSplash.
	 */
	public void hideSplash() {

		if (ArbGlobalGame.surface.bmpDraw == null)
			return;

		try {

			ArbGlobalGame.isHideSplash = true;

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			ArbGlobalGame.animation.drawImageLeft2(canvas, bmpBackground, 2);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:011", e);

		}

	}

	/**
	 * Sets the page that routes input. The on-screen keyboard is enabled only on the Game page.
	 * Entering the Level page also tears down a running game animation, so its resources are freed
	 * while the picker is shown.
	 */
	public void setTypePage(TypePage typePage) {

		try {

			ArbGlobalGame.typePage = typePage;

			if (ArbGlobalGame.typePage == TypePage.Game) {

				ArbGlobalGame.isKeyboard = true;

			} else {

				ArbGlobalGame.isKeyboard = false;

			}

			if (ArbGlobalGame.typePage == TypePage.Level) {

				if (ArbGlobalGame.animation.isStartMath) {

					ArbGlobalGame.animation.destroy();

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:076", e);

		}

	}

	/**
	 * Opens the level picker for one level set: 0 is the main game, any other value is the second
	 * set. The order matters: menu images are freed, progress is loaded, the sheet is built and
	 * page 0 is drawn, and only then is the page switched to Level.
	 */
	public void showLevel(int type) {

		try {

			ArbGlobalGame.isStartBannerAds = false;

			ArbGlobalGame.isKeyButton = false;
			indexButtonKey = -1;
			// Set to 1 only for the moment: reloadInfoLevel, called through reloadLevel, replaces
			// it with the count of unlocked levels.
			countButtonKey = 1;

			if (type == 0) {// for game

				ArbGlobalGame.isGameForm = true;

			} else {

				ArbGlobalGame.isGameForm = false;

			}

			// Switching to another level set starts again on page 0. Reopening the same set keeps
			// the page the player last viewed.
			if (ArbGlobalGame.levelID != type) {

				ArbGlobalGame.indexPageLevel = 0;

			}

			ArbGlobalGame.levelID = type;

			destroyMenu();

			reloadLevel();

			startLevel();

			drawLevel(0);

			setTypePage(TypePage.Level);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:042", e);

		}

	}

	/**
	 * Counts menu plays in the settings and asks for a rating once. Each call stores the count
	 * plus one until it reaches 100. On the call that reads 3 the dialog is shown and the count
	 * becomes 1000. That value is not below 100 and not 3, so it never changes or fires again.
	 */
	public void ratingGame() {

		int indexRating = ArbSettingGame.getRating();

		if (indexRating < 100) {
			ArbSettingGame.setRating(indexRating + 1);
		}

		if (indexRating == 3) {

			ArbGlobalGame.act.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {

						new ArbRating(ArbGlobalGame.act);

						ArbSettingGame.setRating(1000);

					} catch (Exception e) {
						// rating dialog is optional
					}

				}
			});

		}

	}

	/**
	 * Shows the parts picker. The page is switched first and the menu images are freed, and the
	 * grid is built and revealed on a worker thread. Touches are blocked and auto-draw is off
	 * until the thread's finally block has posted the last frame.
	 */
	public void showParts() {

		setTypePage(TypePage.Part);

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		destroyMenu();

		new Thread() {
			@Override
			public void run() {

				try {

					ArbGlobalGame.isStopTouch = true;

					ArbGlobalGame.isAutoDraw = false;

					bmpBackPart = ArbGlobalGame.animation.getFileBmp("back_part");

					// Each part has an image, a tile rectangle, a label rectangle and a label, all
					// indexed row-major as row * partCol + column.
					bmpParts = new Bitmap[ArbTypeGame.partRow
							* ArbTypeGame.partCol];

					ArbGlobalGame.animation.getFileBitmap("parts", bmpParts,
							ArbTypeGame.partRow, ArbTypeGame.partCol);

					rectParts = new Rect[ArbTypeGame.partRow
							* ArbTypeGame.partCol];

					rectPartsText = new Rect[ArbTypeGame.partRow
							* ArbTypeGame.partCol];

					textParts = new String[ArbTypeGame.partRow
							* ArbTypeGame.partCol];

					// Tiles are squares whose side is the height divided by one more than the row
					// count. Example for 1280x720 with 2 rows and 3 columns: side 240, marginLeft
					// (1280 - 720) / 4 = 140, marginTop (720 - 480) / 3 = 80.
					int heightPart = rectMain.height()
							/ (ArbTypeGame.partRow + 1);

					// The division is done in int before the value is stored in the double, so the
					// margins are whole pixels.
					double marginLeft = (rectMain.width() - (heightPart * ArbTypeGame.partCol))
							/ (ArbTypeGame.partCol + 1);

					double marginTop = (rectMain.height() - (heightPart * ArbTypeGame.partRow))
							/ (ArbTypeGame.partRow + 1);

					// The label band under each tile is a third of the vertical margin: 26 pixels
					// in the example.
					int textHeight = (int) (marginTop / 3);

					int top = rectMain.top;

					int index = 0;

					for (int i = 0; i < ArbTypeGame.partRow; i++) {

						// Each row starts one margin in and one margin below the previous row, so
						// the example rows start at y 80 and 400, and the columns at x 140, 520
						// and 900.
						int left = rectMain.left + (int) marginLeft;

						top += (int) marginTop;

						for (int j = 0; j < ArbTypeGame.partCol; j++) {

							rectParts[index] = new Rect(left,

							top,

							left + heightPart,

							top + heightPart);

							rectPartsText[index] = new Rect(rectParts[index].left,
							
							rectParts[index].bottom,
							
							rectParts[index].right,
							
							rectParts[index].bottom + textHeight);

							// Labels start empty. reloadTextparts is the public place to set them.
							reloadTextparts(index);

							left += (int) marginLeft + heightPart;

							index += 1;
						}

						top += heightPart;

					}
					// ------------------- rects are ready, draw parts in random order

					Bitmap bitmap = ArbGlobalGame.surface.bmpDraw;

					Canvas canvas = new Canvas(bitmap);

					drawBackground(canvas, bmpBackground);

					// Parts are revealed in random order, each one posted with a 50 ms pause. A
					// random pick that is already shown still counts as an attempt.
					boolean[] isCheckIndex = new boolean[rectParts.length];

					for (int i = 0; i < isCheckIndex.length; i++) {

						isCheckIndex[i] = false;

					}

					boolean isFind = true;

					int timeout = 0;

					while (isFind) {

						int ir = random.nextInt(isCheckIndex.length);

						if (!isCheckIndex[ir]) {

							drawParts(canvas, bmpParts[ir], rectParts[ir],
									textParts[ir], rectPartsText[ir]);

							isCheckIndex[ir] = true;

							draw();

							ArbGlobal.sleepThread(50);

						}

						isFind = false;

						for (int i = 0; i < isCheckIndex.length; i++) {

							if (!isCheckIndex[i]) {

								isFind = true;

							}

						}

						// The loop ends when every part is shown or after 101 attempts. Parts not
						// picked by then are not painted by this loop.
						timeout += 1;

						if (timeout > 100) {

							isFind = false;

						}

					}

				} catch (Exception e) {

					ArbGlobalGame.addError("Game:223", e);

				} finally {

					// The final post and the flag reset run even if the layout threw, so touches
					// are not left blocked.
					draw();

					ArbGlobalGame.isAutoDraw = true;

					ArbGlobalGame.isStopTouch = false;

				}

			}

		}.start();

	}

	/**
	 * Paints one part: the shared tile background, the part image over it in the same rectangle,
	 * and the label in the band below.
	 */
	public void drawParts(Canvas canvas, Bitmap bitmap, Rect rect,
			String string, Rect rectText) {

		try {

			canvas.drawBitmap(bmpBackPart, null, rect, null);
			canvas.drawBitmap(bitmap, null, rect, null);

			int gravity = 1;

			ArbGlobalGame.animation.drawText(canvas, rectText, string, gravity);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:307", e);
		}

	}

	/**
	 * Resets the label of one part to empty. Called for each part while showParts builds the grid.
	 */
	public void reloadTextparts(int index) {

		textParts[index] = "";

	}

	/**
	 * Works on a copy, so the caller's menu rectangle is not changed.
	 */
	public void drawSelectKey(Canvas canvas, Rect rect) {
		Rect r = new Rect(rect);
		
		ArbGlobalGame.animation.inflateRect(r, -(r.width() / 9),
				-(r.height() / 9));
		canvas.drawBitmap(bmpSelectKey, null, r, null);
	}

	/**
	 * Repaints the main menu over bmpDraw on a worker thread and then runs the action for type.
	 * The type is one of playID to shareID, and -1 only repaints, for example after a key press
	 * moves the selection. Nothing happens while an earlier call is still running, before the
	 * surface exists, or while the menu images are not loaded.
	 */
	public void drawMenu(int type) {

		if (isDrawMenu) {
			return;
		}

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		if (this.bmpLogo == null) {
			return;
		}

		isDrawMenu = true;

		new Thread() {
			@Override
			public void run() {

				// trace of the reached steps, logged on error
				String ts = "00";

				try {

					ts += "_0D";

					// Auto-draw is off while this thread paints into the shared bitmap. The render
					// loop does not post half-drawn menus.
					ArbGlobalGame.isAutoDraw = false;

					Bitmap bitmap = ArbGlobalGame.surface.bmpDraw;
					Canvas canvas = new Canvas(bitmap);

					ts += "_0E";

					if (bmpLogo == null) {

						ts += "_***************";
					}

					if (rectLogoMenu == null) {

						ts += "_-----//////////";
					}

					// The ts trace records the last section reached. On an exception it is logged
					// before the error itself.
					canvas.drawBitmap(bmpLogo, null, rectLogoMenu, null);

					ts += "_0F";

					canvas.drawBitmap(bmpButMenu[butPlayID], null, rectPlayMenu,
							null);

					if (indexButtonKey == 0) {
						drawSelectKey(canvas, rectPlayMenu);
					}

					ts += "_0G";

					if (ArbTypeGame.isMenuPlay2) {

						canvas.drawBitmap(bmpButMenu[butPlay2ID], null, rectPlay2Menu,
								null);

						if (indexButtonKey == 1) {
							drawSelectKey(canvas, rectPlay2Menu);
						}

					}

					ts += "_0H";

					canvas.drawBitmap(bmpButMenu[butOptionID], null,

							rectOptionMenu, null);

					// The selection index counts buttons from the top, so every button after Play
					// moves down by one when the second play button is shown.
					if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 1)
							|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 2)) {
						drawSelectKey(canvas, rectOptionMenu);
					}

					ts += "_00";

					canvas.drawBitmap(bmpButMenu[butStoreID], null,

							rectStoreMenu, null);

					if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 2)
							|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 3)) {
						drawSelectKey(canvas, rectStoreMenu);
					}

					ts += "_01";

					// The exit button is drawn and highlighted only when it fits above the bottom
					// edge.
					if (rectExitMenu.bottom < canvas.getHeight()) {

						canvas.drawBitmap(bmpButMenu[butExitID], null,

						rectExitMenu, null);

						if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 3)
								|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 4)) {
							drawSelectKey(canvas, rectExitMenu);
						}

					}

					ts += "_01";

					if (rectShareMenu != null) {
						canvas.drawBitmap(bmpShareMenu[0], null, rectShareMenu,
								null);
					}

					ts += "_02";

					if (type == playID) {

						// The press effect shows the pressed cell for 100 ms between two posts,
						// then restores the normal cell before the action runs.
						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpButMenu[butPlayPressedID], null,

							rectPlayMenu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpButMenu[butPlayID], null,

							rectPlayMenu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						clickMenuPlay();
						ratingGame();
					}

					ts += "_03";

					if (type == play2ID) {

						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpButMenu[butPlay2PressedID], null,
									rectPlay2Menu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpButMenu[butPlay2ID], null,
									rectPlay2Menu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						// The second play button opens the picker for level set 1, or, without a
						// picker for that set, starts level 1 of the set at once.
						if (ArbTypeGame.isLevel2) {

							showLevel(1);

						} else {

							ArbGlobalGame.levelID = 1;

							setStartLevel(1, true);

						}

						ratingGame();
					}

					ts += "_04";

					if (type == optionID) {

						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpButMenu[butOptionPressedID], null,

							rectOptionMenu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpButMenu[butOptionID], null,

							rectOptionMenu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						clickMenuOption();

					}

					ts += "_05";

					if (type == storeID) {

						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpButMenu[butStorePressedID], null,

							rectStoreMenu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpButMenu[butStoreID], null,

							rectStoreMenu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						ArbGlobalGame.act.showStore();

					}

					if (type == shareID) {

						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpShareMenu[1], null,

							rectShareMenu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpShareMenu[0], null,

							rectShareMenu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						ArbGlobalGame.act.shareApp();

					}

					ts += "_06";

					if (type == exitID) {

						if (ArbTypeGame.isAnimaButMenu) {

							canvas.drawBitmap(bmpButMenu[butExitPressedID], null,

							rectExitMenu, null);

							draw();

							ArbGlobal.sleepThread(100);

							canvas.drawBitmap(bmpButMenu[butExitID], null,

							rectExitMenu, null);

							draw();

						}

						ArbGlobal.sleepThread(10);

						ArbGlobalGame.act.closeGames();

						// Returns straight after closeGames, so auto-draw stays off and isDrawMenu
						// stays set for the rest of this object's life.
						return;
					}

					ts += "_07";

					// Reached after every action except exit. The render loop takes over again,
					// and isDrawMenu is cleared below even when an exception was logged.
					ArbGlobalGame.isAutoDraw = true;

				} catch (Exception e) {

					ArbGlobalGame.addMes(ts);

					ArbGlobalGame.addError("Game:086", e);

				}

				isDrawMenu = false;

			}

		}.start();

	}

	/**
	 * Opens the options page. It copies the stored key codes into the working fields that the
	 * joystick rows show and edit, and it clears the selected row.
	 */
	public void clickMenuOption() {

		try {

			ArbGlobalGame.act.setViewAds(false);

			joystickLeft = ArbSettingGame.joystickLeft;
			joystickRight = ArbSettingGame.joystickRight;
			joystickTop = ArbSettingGame.joystickTop;
			joystickBottom = ArbSettingGame.joystickBottom;

			joystickA = ArbSettingGame.joystickA;
			joystickB = ArbSettingGame.joystickB;
			joystickBack = ArbSettingGame.joystickBack;
			indexJoystick = -1;

			ArbGlobalGame.typePage = TypePage.Option;

			drawOptions();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:308", e);

		}

	}

	/**
	 * Play opens the parts picker when the game has parts, and otherwise goes straight to the
	 * first level set.
	 */
	public void clickMenuPlay() {

		try {

			ArbGlobalGame.isStartBannerAds = false;

			if (ArbTypeGame.isPartGames) {

				showParts();

			} else {

				setLevel1();

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:309", e);

		}

	}

	/**
	 * Starts the highest open level on the first page. The scan goes from the last rectLevel index
	 * down and takes the first level that is not locked. With image levels the lock is ignored, so
	 * the last cell is taken. Levels are started by number, index + 1.
	 */
	public void clickLastLevel() {

		try {

			for (int i = rectLevel.length - 1; i >= 0; i--) {

				if (!(infoLevel[i].isLock && !ArbTypeGame.isImageLevel)) {

					soundClick();

					setStartLevel(i + 1, true);
					return;
				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:310", e);

		}

	}

	public void setLevel1() {

		try {

			// Without a picker for the main set, level 0 is started at once after the menu images
			// are freed. The picker instead starts its choice as index + 1.
			if (ArbTypeGame.isLevel1) {
				showLevel(0);
			} else {

				destroyMenu();

				ArbGlobalGame.levelID = 0;

				setStartLevel(0, true);

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:311", e);

		}

	}

	/**
	 * Empty hook that the constructor calls last with its Context.
	 */
	public void startCreate(Context context) {

	}

	public void startPlay() {

		try {

			// The background track is looked up by the resource name in ArbTypeGame.musicBack.
			// Music starts only when the lookup returns a positive id.
			int musicBack = ArbFile.getRawID(ArbGlobalGame.act, ArbTypeGame.musicBack);

			if (musicBack > 0) {
				playSampleMusic(musicBack);
			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:312", e);

		}

	}

	public void musicBack() {

		startPlay();

	}

	/**
	 * Starts a level. The level sheet is freed and the page becomes Game, which enables the
	 * keyboard. Auto-draw stays off while the animation loads the level, so no half-loaded frame
	 * is posted. The background is loaded here unless ArbTypeGame.isLevelThread is set. One frame
	 * is posted before auto-draw and the music resume.
	 */
	public void setStartLevel(int level, boolean animation) {

		try {

			destroyLevel();

			setTypePage(TypePage.Game);

			ArbGlobalGame.isAutoDraw = false;

			ArbGlobalGame.animation.setLevel(level, animation);

			if (!ArbTypeGame.isLevelThread) {

				ArbGlobalGame.animation.setLevelBackground(level);

			}

			draw();

			ArbGlobalGame.isAutoDraw = true;

			startPlay();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:013", e);

		}

	}

	/**
	 * Handles the back action for each page and always returns false. It does nothing while a
	 * screen animation has auto-draw off or touches blocked. Game pauses the score. Parts and
	 * Level go back one screen (Level to the parts picker when the game has parts). Options saves
	 * and returns to the menu, and the menu closes the game.
	 */
	public boolean doubleClose() {

		if (!ArbGlobalGame.isAutoDraw) {
			return false;
		}

		if (ArbGlobalGame.isStopTouch) {
			return false;
		}

		try {

			if (ArbGlobalGame.typePage == TypePage.Game) {

				ArbGlobalGame.animation.pauseScoreLevel();

			} else if (ArbGlobalGame.typePage == TypePage.Part) {

				ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

				showMenu(true);

			} else if (ArbGlobalGame.typePage == TypePage.Level && ArbTypeGame.isPartGames) {

				ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

				showParts();

			} else if (ArbGlobalGame.typePage == TypePage.Level && !ArbTypeGame.isPartGames) {

				ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

				showMenu(true);

			} else if (ArbGlobalGame.typePage == TypePage.Option) {

				// The joystick codes go back into ArbSettingGame first, so saveSetingGame stores
				// the edited values along with the toggles.
				saveSeting();
				saveSetingGame();

				ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

				showMenu(true);

			} else if (ArbGlobalGame.typePage == TypePage.Menu) {

				ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

				ArbGlobalGame.act.closeGames();

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:014", e);

		}

		return false;

	}

	/**
	 * Copies the working key codes back into ArbSettingGame. Leaving options without this call
	 * drops any changes made with changeKey.
	 */
	private void saveSeting() {

		try {

			ArbSettingGame.joystickLeft = joystickLeft;
			ArbSettingGame.joystickRight = joystickRight;
			ArbSettingGame.joystickTop = joystickTop;
			ArbSettingGame.joystickBottom = joystickBottom;

			ArbSettingGame.joystickA = joystickA;
			ArbSettingGame.joystickB = joystickB;

			ArbSettingGame.joystickBack = joystickBack;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:312", e);

		}

	}

	/**
	 * Places the share button in the bottom-left corner as a square a tenth of the logo width.
	 * Example for a landscape 1280x720: rectLogoMenu is 575 wide, which gives (0, 663, 57, 720).
	 */
	private void reloadSizeShare(Canvas canvas) {

		try {

			rectShareMenu = new Rect(rectLogoMenu);

			rectShareMenu.left = 0;
			rectShareMenu.right = rectLogoMenu.width() / 10;
			rectShareMenu.bottom = canvas.getHeight();
			rectShareMenu.top = rectShareMenu.bottom
					- rectShareMenu.width();

			canvas.drawBitmap(bmpShareMenu[0], null, rectShareMenu, null);

			ArbGlobalGame.addMes("rectShareMenu=OK");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:016", e);

		}

	}

	/**
	 * Returns to the main menu. Key navigation is turned off and nothing is selected. The splash
	 * and level images are freed and the menu images loaded, and the page is set before the entry
	 * animation runs. With isShowAuto the animation runs on a thread that turns key navigation on
	 * again at its end. Otherwise it runs on the caller and key navigation stays off.
	 */
	public void showMenu(boolean isShowAuto) {

		try {

			if (ArbGlobalGame.surface.bmpDraw == null) {
				return;
			}

			ArbGlobalGame.isKeyButton = false;

			ArbGlobalGame.refreshRate = ArbConstGame.refreshRate;

			indexButtonKey = -1;
			// Play, options, store and exit make four buttons, plus one for the second play
			// button.
			countButtonKey = 4;

			if (ArbTypeGame.isMenuPlay2) {
				countButtonKey += 1;
			}

			destroySplash();

			destroyLevel();

			reloadImageMenu();

			setTypePage(TypePage.Menu);

			if (isShowAuto) {

				showMenuAuto();

			} else {

				if (ArbTypeGame.screenType == ScreenType.Horizontal) {

					showMenuHorizontal();

				} else {

					showMenuVertical();

				}

			}

			ArbGlobalGame.isScroulLevel = false;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:097", e);

		}

	}

	public void showMenuAuto() {

		new Thread() {

			@Override
			public void run() {

				try {

					// Touches are blocked during the slide-in animation, because the menu
					// rectangles are still being set up as it runs.
					ArbGlobalGame.isStopTouch = true;

					ArbGlobalGame.isAutoDraw = false;

					if (ArbTypeGame.screenType == ScreenType.Horizontal) {

						showMenuHorizontal();

					} else {

						showMenuVertical();

					}

					ArbGlobalGame.isAutoDraw = true;

					ArbGlobalGame.isStopTouch = false;

					ArbGlobalGame.isKeyButton = true;

					ArbGlobalGame.act.setViewAds(false);

				} catch (Exception e) {

					ArbGlobalGame.addError("Game:016", e);

				}

			}

		}.start();

	}

	/**
	 * Lays out and animates the landscape menu. The logo fills the left half and the buttons stack
	 * in the right half, one post per button with 75 ms between them. Example for 1280x720: width
	 * 640, margin 65, rectLogoMenu (65, 65, 640, 655).
	 */
	public void showMenuHorizontal() {

		try {

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			int width = ArbGlobalGame.surface.bmpDraw.getWidth();

			width = width / 2;

			int height = ArbGlobalGame.surface.bmpDraw.getHeight();

			int margin;

			// ------------------Logo _left

			margin = height / 11;

			rectLogoMenu = new Rect(margin, margin,

			width, height - margin);

			Rect rect = new Rect(0, 0, bmpLogo.getWidth(),

			bmpLogo.getHeight());

			int left;

			int top;

			int right;

			int bottom;

			// ------------------title

			Rect rectTitle = new Rect(rectLogoMenu);

			if (ArbTypeGame.counTypeGames != 0) {

				// With game types, the bottom fifth of the logo box becomes a title strip cut into
				// equal cells. With h = 118 the logo ends at y 537, the strip covers 537 to 655,
				// and three types give cells 191 wide.
				int h = rectLogoMenu.height() / 5;

				rectLogoMenu.bottom -= h;

				rectTitle.top = rectLogoMenu.bottom;

				rectTitle.bottom = rectTitle.top + h;

				int w = rectTitle.width() / ArbTypeGame.counTypeGames;

				left = rectTitle.left;

				for (int i = 0; i < ArbTypeGame.counTypeGames; i++) {

					rectTypeGames[i] = new Rect(rectTitle);

					rectTypeGames[i].left = left;

					rectTypeGames[i].right = left + w;

					left += w;

				}

			}

			// ------------------ LOGO slides down from the top

			for (int i = height - margin; i >= 0; i--) {

				// The logo is drawn i pixels above its place for i from 655 down to 0. A frame is
				// posted on the step after the first and on each multiple of 35, about twenty
				// frames in all.
				if (i + 1 == height - margin || i % 35 == 0) {

					drawBackground(canvas, bmpBackground);

					Rect rectTemp = new Rect(rectLogoMenu);

					rectTemp.top = rectTemp.top - i;

					rectTemp.bottom = rectTemp.bottom - i;

					canvas.drawBitmap(bmpLogo, rect, rectTemp, null);

					draw();

				}// end move logo
			}// end for

			// Logo end draw

			ArbGlobal.sleepThread(75);

			// now draw image title

			if (ArbTypeGame.counTypeGames != 0) {

				canvas.drawBitmap(bmpTypeGames, null, rectTitle, null);
				draw();

				ArbGlobal.sleepThread(75);

			}

			reloadSizeShare(canvas);

			// A second play button needs room, so the margin shrinks from height / 11 to height /
			// 13, which in the example is 65 to 55.
			if (ArbTypeGame.isMenuPlay2) {
				margin = height / 13;
			}

			// ------------------Play _left

			left = width + margin;

			// Each button is two margins tall and spans the right half less one margin on each
			// side. Buttons step down by their height plus a fifth of it: in the example 130 tall
			// at y 65, 221, 377 and 533, or 110 tall at y 55, 187, 319, 451 and 583 with the
			// second play button.
			top = margin;

			right = (width * 2) - margin;

			bottom = top + (margin * 2);

			rectPlayMenu = new Rect(left, top,

			right, bottom);

			canvas.drawBitmap(bmpButMenu[butPlayID], null, rectPlayMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			if (ArbTypeGame.isMenuPlay2) {

				rectPlay2Menu = new Rect(rectPlayMenu);

				rectPlay2Menu.top += (margin * 2) + (margin * 2) / 5;

				rectPlay2Menu.bottom += (margin * 2) + (margin * 2) / 5;

				canvas.drawBitmap(bmpButMenu[butPlay2ID], null, rectPlay2Menu, null);

				draw();

				ArbGlobal.sleepThread(75);

				rectOptionMenu = new Rect(rectPlay2Menu);

			} else {

				rectOptionMenu = new Rect(rectPlayMenu);

			}

			rectOptionMenu.top += (margin * 2) + (margin * 2) / 5;

			rectOptionMenu.bottom += (margin * 2) + (margin * 2) / 5;

			canvas.drawBitmap(bmpButMenu[butOptionID], null,

			rectOptionMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			rectStoreMenu = new Rect(rectOptionMenu);

			rectStoreMenu.top += (margin * 2) + (margin * 2) / 5;

			rectStoreMenu.bottom += (margin * 2) + (margin * 2) / 5;

			canvas.drawBitmap(bmpButMenu[butStoreID], null,

			rectStoreMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			// ------------------Exit _left

			rectExitMenu = new Rect(rectStoreMenu);

			rectExitMenu.top += (margin * 2) + (margin * 2) / 5;

			rectExitMenu.bottom += (margin * 2) + (margin * 2) / 5;

			canvas.drawBitmap(bmpButMenu[butExitID], null,

			rectExitMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:016", e);

		}

	}

	/**
	 * Lays out and animates the portrait menu on a grid of tenths. Example for 720x1280 with
	 * neither title nor second play button: width 72, row height 1280 / 10 = 128, margin 14, and
	 * the logo at (14, 14, 706, 448).
	 */
	public void showMenuVertical() {

		Canvas canvas;

		int left;
		int top;
		int right;
		int bottom;
		int width;
		int height;
		int w;// rectangle-width
		int h;// rectangle-top
		int margin;

		try {

			canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			width = canvas.getWidth() / 10;

			// Each optional row adds one to the divisor, so every row gets shorter. With a title
			// and a second play button the row height is 1280 / 12 = 106.
			height = 10;

			if (ArbTypeGame.isMenuPlay2)
				height += 1;

			if (ArbTypeGame.counTypeGames != 0) // for name game in top
				height += 1;

			height = canvas.getHeight() / height;

			margin = width / 5;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:015", e);

			// Without the sizes nothing can be laid out, so the method stops after logging.
			return;

		}

		try {

			// ------------------Logo _top

			left = margin;
			top = margin;
			right = canvas.getWidth() - margin;
			bottom = (int) (3.5 * height);

			rectLogoMenu = new Rect(left, top, right, bottom);

			Rect rect = new Rect(0, 0, bmpLogo.getWidth(),

			bmpLogo.getHeight());

			// ------------------ LOGO MOVE

			for (int i = height - margin; i >= 0; i--) {

				// The logo starts height - margin pixels higher, 114 in the example, and a frame
				// is posted on the step after the first and on each multiple of 20.
				if (i + 1 == height - margin || i % 20 == 0) {

					drawBackground(canvas, bmpBackground);

					Rect rectTemp = new Rect(rectLogoMenu);

					rectTemp.top = rectTemp.top - i;

					rectTemp.bottom = rectTemp.bottom - i;

					canvas.drawBitmap(bmpLogo, rect, rectTemp, null);

					draw();

				}

			}

			// Logo end draw

			ArbGlobal.sleepThread(75);

			reloadSizeShare(canvas);

			// ------------------title

			h = height * 4;

			// The title strip sits at four row heights, spans columns 1 to 9, and is cut into
			// equal cells for the game types. The buttons then move down by a row and a third.
			if (ArbTypeGame.counTypeGames != 0) {

				left = width;

				top = h;

				right = width * 9;

				bottom = h + height;

				Rect rectTitle = new Rect(left, top, right, bottom);

				canvas.drawBitmap(bmpTypeGames, null, rectTitle, null);

				w = rectTitle.width() / ArbTypeGame.counTypeGames;

				left = rectTitle.left;

				for (int i = 0; i < ArbTypeGame.counTypeGames; i++) {

					rectTypeGames[i] = new Rect(rectTitle);

					rectTypeGames[i].left = left;

					rectTypeGames[i].right = left + w;

					left += w;

				}

				draw();

				ArbGlobal.sleepThread(75);

				h += height / 3 + height;

			}

			// ------------------play1

			left = width;

			// Buttons span columns 1 to 9 and step down by one and a third rows. In the example
			// they are 128 tall at y 512, 682, 852 and 1022, and exit ends at 1150, above the
			// bottom.
			top = h;

			right = width * 9;

			bottom = h + height;

			rectPlayMenu = new Rect(left, top, right, bottom);

			canvas.drawBitmap(bmpButMenu[butPlayID], null, rectPlayMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			// ------------------play2

			if (ArbTypeGame.isMenuPlay2) {

				rectPlay2Menu = new Rect(rectPlayMenu);

				rectPlay2Menu.top += height + height / 3;

				rectPlay2Menu.bottom += height + height / 3;

				canvas.drawBitmap(bmpButMenu[butPlay2ID], null, rectPlay2Menu,

				null);

				draw();

				ArbGlobal.sleepThread(75);

				rectOptionMenu = new Rect(rectPlay2Menu);

			} else {

				rectOptionMenu = new Rect(rectPlayMenu);

			}

			// ------------------Option

			rectOptionMenu.top += height + height / 3;

			rectOptionMenu.bottom += height + height / 3;

			canvas.drawBitmap(bmpButMenu[butOptionID], null,

			rectOptionMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			// ------------------Store

			rectStoreMenu = new Rect(rectOptionMenu);

			rectStoreMenu.top += height + height / 3;

			rectStoreMenu.bottom += height + height / 3;

			canvas.drawBitmap(bmpButMenu[butStoreID], null,

			rectStoreMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

			// ------------------Exit

			rectExitMenu = new Rect(rectStoreMenu);

			rectExitMenu.top += height + height / 3;

			rectExitMenu.bottom += height + height / 3;

			canvas.drawBitmap(bmpButMenu[butExitID], null,

			rectExitMenu, null);

			draw();

			ArbGlobal.sleepThread(75);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:015", e);

		}

	}

	/**
	 * Allocates the hit arrays and builds the level sheet for the current orientation. rectLevel
	 * holds one page of levels and rectLevelButton one entry per page.
	 */
	public void startLevel() {

		try {
			rectLevel = new Rect[ArbGlobalGame.levelCountPage()];

			rectLevelButton = new Rect[ArbTypeGame.pageCountlevel];

			if (ArbTypeGame.screenType == ScreenType.Horizontal) {

				startLevelHorizontal();

			} else {

				startLevelVertical();

			}
		} catch (Exception e) {

			ArbGlobalGame.addError("Game:314", e);

		}

	}

	/**
	 * x is the current drag offset in pixels. Positive values show the sheet further to the right,
	 * toward the next page.
	 */
	public void drawLevel(float x) {

		try {

			if (ArbTypeGame.screenType == ScreenType.Horizontal) {

				drawLevelHorizontal(x);

			} else {

				drawLevelVertical(x);

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:315", e);

		}

	}

	/**
	 * The page is set before the drawing, so taps during the redraw already go to the options
	 * handler.
	 */
	public void drawOptions() {
		try {

			setTypePage(TypePage.Option);

			if (ArbTypeGame.screenType == ScreenType.Horizontal) {

				drawOptionsHorizontal();

			} else {

				drawOptionsVertical();

			}
		} catch (Exception e) {

			ArbGlobalGame.addError("Game:316", e);

		}

	}

	/**
	 * Loads the level logo and, in image-level mode, one image per level. The count of images
	 * comes from the portrait grid constants times the page count, whatever the orientation.
	 */
	private void loadImageLevel() {

		try {

			this.bmpLevelLogo = ArbGlobalGame.animation.getFileBmp("logo_level");

			if (ArbTypeGame.isImageLevel) {

				int countLevel = ArbConstGame.rowCountLevelVertical
						* ArbConstGame.colCountLevelVertical
						* ArbTypeGame.pageCountlevel;

				this.bmpImageLevel = new Bitmap[countLevel];

				for (int i = 0; i < countLevel; i++) {
					// Indexes below 10 get a leading zero, so names come out as image_level_05 and
					// image_level_12.
					if (i <= 9) {

						bmpImageLevel[i] = ArbGlobalGame.animation
								.getFileBmp("image_level_0"
										+ Integer.toString(i));

					} else {

						bmpImageLevel[i] = ArbGlobalGame.animation
								.getFileBmp("image_level_"
										+ Integer.toString(i));

					}

				}

			}
		} catch (Exception e) {

			ArbGlobalGame.addError("Game:085", e);

		}

	}

	/**
	 * Builds the landscape level sheet: one bitmap as wide as pageCountlevel + 2 screens, with
	 * page i drawn at x = (i + 1) screen widths. The empty screen at each end lets
	 * drawLevelHorizontal show a dragged view past the first or last page.
	 */
	public void startLevelHorizontal() {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		try {

			ArbGlobalGame
					.addProcess("Start: ArbManagerGame-LevelHorizontal");

			loadImageLevel();

			// one screen per page plus a blank screen on both sides
			this.bmpLevelFull = Bitmap.createBitmap(

			ArbGlobalGame.surface.bmpDraw.getWidth()
					* (ArbTypeGame.pageCountlevel + 2),

			ArbGlobalGame.surface.bmpDraw.getHeight(),

			Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bmpLevelFull);

			// Cells are a grid of 11 columns by 6 rows of the screen. Example for 1280x720: 116 by
			// 120. Columns step by 1.5 cells (174 px) from half a cell in, and rows step by 1⅓
			// cells (160 px) from 40 px down.
			int colCount = 11;
			int rowCount = 6;
			int widthLevel = (ArbGlobalGame.surface.bmpDraw.getWidth() / colCount);
			int heightLevel = (ArbGlobalGame.surface.bmpDraw.getHeight() / rowCount);

			int index = -1;

			boolean isLevel = true;

			for (int i = 0; i < ArbTypeGame.pageCountlevel; i++) {

				int left = ArbGlobalGame.surface.bmpDraw.getWidth() * (i + 1)
						+ (widthLevel / 2);

				int tempTop = heightLevel / 3;

				for (int h = 0; h < ArbConstGame.rowCountLevelHorizontal; h++) {

					int tempLeft = left;

					for (int w = 0; w < ArbConstGame.colCountLevelHorizontal; w++) {

						Rect rect = new Rect(tempLeft, tempTop,

						tempLeft + widthLevel, tempTop + heightLevel);

						index += 1;

						// index counts across all pages, but only the first page gets a hit
						// rectangle, because every page occupies the same screen spots once it is
						// scrolled into view.
						if (index < ArbGlobalGame.levelCountPage()) {

							rectLevel[index] = new Rect();

							rectLevel[index].left = rect.left - ArbGlobalGame.surface.bmpDraw.getWidth();
							rectLevel[index].top = rect.top;
							rectLevel[index].right = rect.right - ArbGlobalGame.surface.bmpDraw.getWidth();
							rectLevel[index].bottom = rect.bottom;

						}

						// Unlocked levels show their number and stars. The first unlocked level
						// with no stars sets isLevel to false, and every later cell on this and
						// later pages is drawn locked even if its own entry is unlocked.
						if (!infoLevel[index].isLock && isLevel) {

							if (drawButtonLevel(canvas, rect, false, index)) {

								Rect r1 = new Rect(rect);

								ArbGlobalGame.animation.inflateRect(r1, -(widthLevel / 5));

								ArbGlobalGame.animation.drawText(

								canvas, r1, Integer.toString(index + 1), 1);

								if (infoLevel[index].starCount > 0) {

									// Three stars sit along the bottom edge, the middle one lower
									// than the outer two. With widthLevel 116: offset 29, offset2
									// 7, and the first star at (left + 7, bottom - 21, left + 36,
									// bottom + 7).
									int offset = (widthLevel / 4);
									int offset2 = offset / 4;

									Rect rectStar = new Rect(rect.left, rect.bottom
											- (offset / 2), rect.left + offset,
											rect.bottom + (offset / 2));

									rectStar.left += offset2;
									rectStar.right += offset2;

									rectStar.top -= offset2;
									rectStar.bottom -= offset2;

									if (infoLevel[index].starCount != 10
											&& infoLevel[index].starCount >= 1) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectStar, null);
									}

									// ***************************

									rectStar.left += offset + offset2;
									// Moving 36 to the right and 7 down gives the middle star
									// (left + 43, bottom - 14, left + 72, bottom + 14). Unearned
									// stars are drawn empty.
									rectStar.right += offset + offset2;

									rectStar.top += offset2;
									rectStar.bottom += offset2;

									if (infoLevel[index].starCount != 10) {

										if (infoLevel[index].starCount >= 2) {
											canvas.drawBitmap(bmpButton[starTrueID],
													null, rectStar, null);
										} else {
											canvas.drawBitmap(bmpButton[starFalseID],
													null, rectStar, null);
										}

									}

									// ******************************

									rectStar.left += offset + offset2;
									// The third star goes back up to the level of the first, at
									// (left + 79, bottom - 21, left + 108, bottom + 7).
									rectStar.right += offset + offset2;

									rectStar.top -= offset2;
									rectStar.bottom -= offset2;

									if (infoLevel[index].starCount != 10) {

										if (infoLevel[index].starCount >= 3) {
											canvas.drawBitmap(bmpButton[starTrueID],
													null, rectStar, null);
										} else {
											canvas.drawBitmap(bmpButton[starFalseID],
													null, rectStar, null);
										}

									}

								} else {
									// only the first unplayed level is open
									isLevel = false;
								}

							}

						} else {

							// Locked cells show the lock image, with the number on top when
							// ArbTypeGame.isNumLevel is set.
							drawButtonLevel(canvas, rect, true, index);

							if (ArbTypeGame.isNumLevel) {

								Rect r1 = new Rect(rect);

								ArbGlobalGame.animation.inflateRect(r1, -(widthLevel / 5));

								ArbGlobalGame.animation.drawText(

								canvas, r1, Integer.toString(index + 1), 1);

							}

						}

						tempLeft += (widthLevel / 2) + widthLevel;

					}

					tempTop += (heightLevel / 3) + heightLevel;

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:037", e);

		}

	}

	/**
	 * Draws a locked or open level cell. It returns false when the drawing threw, for example
	 * after the button images were freed, so the caller skips the number and stars.
	 */
	public boolean drawButtonLevel(Canvas canvas, Rect rect, boolean isLock,
			int pos) {

		try {

			if (isLock) {

				canvas.drawBitmap(bmpButton[lockID], null, rect, null);

			} else {

				canvas.drawBitmap(bmpButton[levelID], null, rect, null);

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:316", e);

			return false;

		}

		return true;

	}

	/**
	 * Builds the portrait level sheet with a logo band on top and page indicator buttons at the
	 * bottom. The sheet has the same layout of blank screens at both ends as in landscape.
	 */
	public void startLevelVertical() {

		try {

			if (ArbGlobalGame.surface.bmpDraw == null) {
				return;
			}

			ArbGlobalGame
					.addProcess("Start: ArbManagerGame-LevelVertical");

			this.loadImageLevel();

			this.bmpLevelFull = Bitmap.createBitmap(

			ArbGlobalGame.surface.bmpDraw.getWidth()
					* (ArbTypeGame.pageCountlevel + 2),

			ArbGlobalGame.surface.bmpDraw.getHeight(),

			Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bmpLevelFull);
			int spaceLeft;
			int spaceTop;
			int heightTop;

			// Cells are sized so that gaps of about half a cell fit between them, and three extra
			// rows cover the logo and the page buttons. Example with 4 columns and 5 rows on
			// 720x1280: width 720 / 6 = 120 and height 1280 / 10 = 128.
			int width = (ArbGlobalGame.surface.bmpDraw.getWidth() / (ArbConstGame.colCountLevelVertical + (ArbConstGame.colCountLevelVertical / 2)));
			int height = (ArbGlobalGame.surface.bmpDraw.getHeight() / (ArbConstGame.rowCountLevelVertical + (ArbConstGame.rowCountLevelVertical / 2) + 3));

			// The leftover space is split evenly. In the example spaceLeft is (720 - 480) / 5 = 48
			// and spaceTop is (1280 - 1024) / 6 = 42.
			spaceLeft = (ArbGlobalGame.surface.bmpDraw.getWidth() - (width * ArbConstGame.colCountLevelVertical))
					/ (ArbConstGame.colCountLevelVertical + 1);
			spaceTop = (ArbGlobalGame.surface.bmpDraw.getHeight() - (height * (ArbConstGame.rowCountLevelVertical + 3)))
					/ (ArbConstGame.rowCountLevelVertical + 1);

			// The logo band is two rows tall and spans the screen less one gap on each side, (48,
			// 42, 672, 256) in the example. The level rows start at 256 + 42 = 298.
			heightTop = height * 2;

			Rect rect = new Rect(spaceLeft,

			spaceTop,

			ArbGlobalGame.surface.bmpDraw.getWidth() - spaceLeft,

			heightTop);

			rectLogoLevel = new Rect();

			rectLogoLevel.left = rect.left;
			rectLogoLevel.top = rect.top;
			rectLogoLevel.right = rect.right;
			rectLogoLevel.bottom = rect.bottom;

			// ************************************

			int left;
			int top;
			int right;
			int bottom;
			int index = -1;

			boolean isLevel = true;

			int topLevel = heightTop + spaceTop;

			// pages start after the first blank screen
			left = ArbGlobalGame.surface.bmpDraw.getWidth();

			for (int j = 0; j < ArbTypeGame.pageCountlevel; j++) {

				// Pages continue from where the last column of the page before ended. In the
				// example a page is 4 × 168 + 48 = 720 wide, so each page starts exactly one
				// screen width after the one before.
				left += spaceLeft;

				int pageLeft = left;

				top = topLevel;

				for (int row = 0; row < ArbConstGame.rowCountLevelVertical; row++) {

					left = pageLeft;

					for (int col = 0; col < ArbConstGame.colCountLevelVertical; col++) {

						Rect r = new Rect(left, top, left + width, top + height);

						index += 1;

						// As in landscape, only the first page's cells get hit rectangles, moved
						// back by one screen width.
						if (index < ArbGlobalGame.levelCountPage()) {
							rectLevel[index] = new Rect();

							rectLevel[index].left = r.left - ArbGlobalGame.surface.bmpDraw.getWidth();
							rectLevel[index].top = r.top;
							rectLevel[index].right = r.right - ArbGlobalGame.surface.bmpDraw.getWidth();
							rectLevel[index].bottom = r.bottom;

						}

						// In image-level mode every cell shows its own image, or the lock image
						// when that file is missing. Lock state and stars are not drawn.
						if (ArbTypeGame.isImageLevel) {

							if (bmpImageLevel[index] != null) {

								canvas.drawBitmap(bmpImageLevel[index], null,
										r, null);
							} else {

								canvas.drawBitmap(bmpButton[lockID], null, r,
										null);
							}

						} else if (!infoLevel[index].isLock && isLevel) {

							canvas.drawBitmap(bmpButton[levelID], null, r,
									null);

							Rect r2 = new Rect(r);
							int h2 = width / 6;

							ArbGlobalGame.animation.inflateRect(r2, -h2);

							ArbGlobalGame.animation.drawText(canvas, r2,

							Integer.toString(index + 1), 1);

							if (infoLevel[index].starCount > 0) {

								int offset = (width / 4);
								int offset2 = offset / 4;

								Rect rectStar = new Rect(r.left, r.bottom
										- (offset / 2), r.left + offset,
										r.bottom + (offset / 2));

								rectStar.left += offset2;
								rectStar.right += offset2;

								rectStar.top -= offset2;
								rectStar.bottom -= offset2;

								if (infoLevel[index].starCount != 10
										&& infoLevel[index].starCount >= 1) {
									canvas.drawBitmap(bmpButton[starTrueID],
											null, rectStar, null);
								}

								// ***************************

								rectStar.left += offset + offset2;
								rectStar.right += offset + offset2;

								rectStar.top += offset2;
								rectStar.bottom += offset2;

								if (infoLevel[index].starCount != 10) {

									if (infoLevel[index].starCount >= 2) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectStar, null);
									} else {
										canvas.drawBitmap(bmpButton[starFalseID],
												null, rectStar, null);
									}

								}

								// ******************************

								rectStar.left += offset + offset2;
								rectStar.right += offset + offset2;

								rectStar.top -= offset2;
								rectStar.bottom -= offset2;

								if (infoLevel[index].starCount != 10) {

									if (infoLevel[index].starCount >= 3) {
										canvas.drawBitmap(bmpButton[starTrueID],
												null, rectStar, null);
									} else {
										canvas.drawBitmap(bmpButton[starFalseID],
												null, rectStar, null);
									}

								}

							} else {
								// only the first unplayed level is open
								isLevel = false;
							}

						} else {

							// Drawn locked when its own entry is locked or when isLevel was
							// cleared by an earlier open level without stars.
							canvas.drawBitmap(bmpButton[lockID], null, r,
									null);

						}

						left += spaceLeft + width;

					}

					top += spaceTop + height;

				}

			}

			// ***************************** page buttons

			top = ArbGlobalGame.surface.bmpDraw.getHeight() - height;

			// Page buttons are squares of two vertical gaps, centred in a row that starts one cell
			// above the bottom. In the example three pages make 84-pixel buttons from x 234 at y
			// 1152.
			int size = spaceTop + spaceTop;

			right = (ArbTypeGame.pageCountlevel * size);

			left = (ArbGlobalGame.surface.bmpDraw.getWidth() - right) / 2;

			right = left + size;

			bottom = top + size;

			for (int i = 0; i < ArbTypeGame.pageCountlevel; i++) {

				Rect r = new Rect(left, top, right, bottom);

				rectLevelButton[i] = new Rect();

				rectLevelButton[i].left = r.left;
				rectLevelButton[i].top = r.top;
				rectLevelButton[i].right = r.right;
				rectLevelButton[i].bottom = r.bottom;

				left = right;
				right = left + size;

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:091", e);

		}

	}

	/**
	 * Draws the visible part of the landscape sheet into bmpDraw, shifted by the drag offset x,
	 * then the page buttons. Example on 1280x720: on page 1 with x = -100 the source starts at
	 * 1280 + 1280 - 100 = 2460, which shows the last 100 pixels of page 0 beside page 1.
	 */
	public void drawLevelHorizontal(float x) {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		Canvas canvas;

		try {

			canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			drawBackground(canvas, bmpBackground);

			int colCount = 11;
			int rowCount = 6;
			int widthLevel = (canvas.getWidth() / colCount);
			int heightLevel = (canvas.getHeight() / rowCount);

			int left = (int) x + canvas.getWidth();

			left += canvas.getWidth() * ArbGlobalGame.indexPageLevel;

			Rect rect2 = new Rect(0, 0, ArbGlobalGame.surface.bmpDraw.getWidth(),

			ArbGlobalGame.surface.bmpDraw.getHeight());

			Rect rect1 = new Rect(left, 0, left + ArbGlobalGame.surface.bmpDraw.getWidth(),

			bmpLevelFull.getHeight());

			canvas.drawBitmap(bmpLevelFull, rect1, rect2, null);

			// ********************************************** page buttons

			int top = heightLevel * (rowCount - 1);

			// Page buttons are 1.5 half-cells wide, (116 / 2) × 1.5 = 87 in the example, in the
			// last of the six rows, at y 600.
			int size = (int) ((widthLevel / 2) * 1.5);

			left = (canvas.getWidth() - ArbTypeGame.pageCountlevel * size) / 2;

			// With a single page there are no indicators. The drawCountlevel hook gets a wide
			// strip instead.
			if (ArbTypeGame.pageCountlevel == 1) {

				drawCountlevel(canvas, new Rect(size, top,

				canvas.getWidth() - size, top + size));

			} else {

				for (int i = 0; i < ArbTypeGame.pageCountlevel; i++) {

					Rect rect = new Rect(left, top,

					left + size, top + size);

					if (i == ArbGlobalGame.indexPageLevel) {

						canvas.drawBitmap(bmpButton[level1ID], null, rect, null);

					} else {

						canvas.drawBitmap(bmpButton[level0ID], null, rect, null);

					}

					// The hit rectangles for the page buttons are recorded on every draw, because
					// only this method knows their landscape positions.
					rectLevelButton[i] = new Rect();

					rectLevelButton[i].left = rect.left;
					rectLevelButton[i].top = rect.top;
					rectLevelButton[i].right = rect.right;
					rectLevelButton[i].bottom = rect.bottom;

					left += size;

				}

			}

			draw();

			// Key presses are accepted on this page only after the first draw has posted it.
			ArbGlobalGame.isKeyButton = true;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:036", e);

		}

	}

	/**
	 * Same sheet scroll as the landscape version. The level logo is drawn in rectLogoLevel, and
	 * the page buttons reuse the rectangles from startLevelVertical, shown only when there is more
	 * than one page.
	 */
	public void drawLevelVertical(float x) {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		Canvas canvas;

		try {

			canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			drawBackground(canvas, bmpBackground);

			// ***********************************************
			Rect rect = new Rect(rectLogoLevel);

			Rect r = new Rect(0, 0,

			bmpLevelLogo.getWidth(),

			bmpLevelLogo.getHeight());

			canvas.drawBitmap(bmpLevelLogo, r, rect, null);

			// ******************************

			int left = (int) x + canvas.getWidth();

			left += canvas.getWidth() * ArbGlobalGame.indexPageLevel;

			Rect rect2 = new Rect(0, 0, ArbGlobalGame.surface.bmpDraw.getWidth(),

			ArbGlobalGame.surface.bmpDraw.getHeight());

			Rect rect1 = new Rect(left, 0, left + ArbGlobalGame.surface.bmpDraw.getWidth(),

			bmpLevelFull.getHeight());

			canvas.drawBitmap(bmpLevelFull, rect1, rect2, null);

			// ********************************

			if (ArbTypeGame.pageCountlevel != 1) {

				for (int i = 0; i < ArbTypeGame.pageCountlevel; i++) {

					if (i == ArbGlobalGame.indexPageLevel) {

						canvas.drawBitmap(bmpButton[level1ID], null,

						rectLevelButton[i], null);

					} else {

						canvas.drawBitmap(bmpButton[level0ID], null,

						rectLevelButton[i], null);

					}

				}

			}

			draw();

			ArbGlobalGame.isKeyButton = true;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:090", e);

		}

	}

	/**
	 * These overloads all lead to the six-argument drawRadioButton. The radio variants show a
	 * check box, and drawButton turns it off.
	 */
	public void drawRadioButton(Canvas canvas, Rect rectOption,
			int textResource, boolean isSelect) {

		drawRadioButton(canvas, rectOption, ArbGlobalGame.act.getString(textResource),
				isSelect, false);
	}

	public void drawRadioButton(Canvas canvas, Rect rectOption, String text,
			boolean isSelect) {

		drawRadioButton(canvas, rectOption, text, isSelect, false);

	}

	public void drawRadioButton(Canvas canvas, Rect rectOption, String text,
			boolean isSelect, boolean isHideImage) {

		drawRadioButton(canvas, rectOption, text, isSelect, isHideImage, true);
	}

	public void drawButton(Canvas canvas, Rect rect, String text) {
		drawButton(canvas, rect, text, false);
	}

	public void drawButton(Canvas canvas, Rect rect, String text,
			boolean isHideImage) {

		drawRadioButton(canvas, rect, text, false, isHideImage, false);

	}

	/**
	 * Draws an options row: a grey box shrunk by a 25th of its height, a square at the left for
	 * the check image, and the text in the rest of the box.
	 */
	public void drawRadioButton(Canvas canvas, Rect rectOption, String text,
			boolean isSelect, boolean isHideImage, boolean isCheck) {

		try {

			Rect rect = new Rect(rectOption);

			ArbGlobalGame.animation.inflateRect(rect, -(rect.height() / 25));

			drawColor(canvas, rect, 0xFFBFBFBF);

			Rect r = new Rect(rect);
			// The check box is a square with the full height of the row.
			r.right = r.left + r.height();

			if (isCheck) {
				if (isSelect) {
					canvas.drawBitmap(getCheck1MenuBmp(), null, r, null);
				} else {
					canvas.drawBitmap(getCheck0MenuBmp(), null, r, null);
				}

			}

			r = new Rect(rect);
			r.left = r.left + r.height();

			// pad the text so that drawText keeps a similar font size
			while (text.length() < 10) {
				text += " ";
			}

			if (!isHideImage) {

				// Short labels are padded to 20 characters when the image is shown, for example
				// "Music" plus 15 spaces.
				while (text.length() < 20) {
					text += " ";
				}

			}

			ArbGlobalGame.animation.inflateRect(r, -(r.height() / 10));

			ArbGlobalGame.animation.drawText(canvas, r, text, 1);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:318", e);

		}

	}

	/**
	 * Draws a joystick row: green when this row waits for a new key, grey otherwise, with the
	 * direction image on the left and the stored key code as a number.
	 */
	public void drawArrowButton(Canvas canvas, Rect rectOption,
			Bitmap bmpButtonLeft, int text, boolean isSelect) {

		try {

			Rect rect = new Rect(rectOption);

			ArbGlobalGame.animation.inflateRect(rect, -(rect.height() / 25));

			if (isSelect) {
				drawColor(canvas, rect, 0xFFCFE09B);
			} else {
				drawColor(canvas, rect, 0xFFBFBFBF);
			}

			Rect r = new Rect(rect);
			r.right = r.left + r.height();

			canvas.drawBitmap(bmpButtonLeft, null, r, null);

			r = new Rect(rect);
			r.left = r.left + r.height();

			String strValue = Integer.toString(text);

			while (strValue.length() < 20) {
				strValue += " ";
			}

			ArbGlobalGame.animation.inflateRect(r, -(r.height() / 10));

			ArbGlobalGame.animation.drawText(canvas, r, strValue, 1);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:319", e);

		}

	}

	/**
	 * Builds the settings column: a logo in the top third, then one row each for music, sound, big
	 * keys and moving keys, then the hook row and, on developer devices, the developer toggle.
	 * Example for a height of 720: logo 240 and rows 480 / 6 = 80.
	 */
	public void drawOptionsSetting(Canvas canvas, Rect rectPart) {

		try {

			// The array is created here, so drawOptionsJoystick, which writes into it, must run
			// after this method.
			rectOptions = new Rect[getOptionsRow() + 10];

			Bitmap bitmap;

			bitmap = ArbGlobalGame.animation.getFileBmp("logo_setting");

			rectOptions[optionsLogoID] = new Rect(rectPart);

			rectOptions[optionsLogoID].bottom = rectOptions[optionsLogoID].top
					+ rectPart.height() / 3;

			canvas.drawBitmap(bitmap, null, rectOptions[optionsLogoID], null);

			int heightHeader = rectOptions[optionsLogoID].height();

			int heightOption = (rectPart.height() - heightHeader)
					/ getOptionsRow();

			Rect rect = new Rect(rectPart);

			rect.top = rectOptions[optionsLogoID].bottom;

			rect.bottom = rect.top + heightOption;

			drawRadioButton(canvas, rect, R.string.arb_music, ArbSettingGame.isBackgroundMusic);

			rectOptions[optionsMusicID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawRadioButton(canvas, rect, R.string.arb_sound, ArbSettingGame.isPlaySound);

			rectOptions[optionsSoundID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawRadioButton(canvas, rect, R.string.arb_big_keyboard, ArbSettingGame.isBigKey);

			rectOptions[optionsBigKeyID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawRadioButton(canvas, rect, R.string.arb_move_keyboard, ArbSettingGame.isMoveKey);

			rectOptions[optionsMoveKeyID] = new Rect(rect);

			// The hook gets the same Rect object, so a row it adds by moving the rectangle decides
			// where the developer row below goes.
			getRectSetting(canvas, rect, heightOption);

			if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {

				rect.top = rect.bottom;

				rect.bottom = rect.top + heightOption;

				drawRadioButton(canvas, rect,
						R.string.arb_developer_options,
						ArbGlobalGame.isDeveloperApp);

				rectOptions[optionsDeveloperID] = new Rect(rect);

			} else {
				// On other devices an empty rectangle is stored, so the slot is not null when
				// upClick scans the array.
				rectOptions[optionsDeveloperID] = new Rect(0, 0, 0, 0);
			}

			ArbGlobalGame.freeBitmap(bitmap);
			ArbGlobalGame.addMesDestroy("logo_setting");

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:122", e);
		}

	}

	/**
	 * Number of rows the settings part is split into. rectOptions gets this many plus 10 slots.
	 */
	public int getOptionsRow() {
		return 6;
	}

	/**
	 * Empty hook for extra settings rows. It receives the last row rectangle and the row height.
	 */
	public void getRectSetting(Canvas canvas, Rect rect, int heightOption) {

	}

	/**
	 * Empty hook that upClick calls with the index of a tapped options slot that none of its own
	 * branches handles.
	 */
	public void checkRectOptions(int getIndex) {

	}

	/**
	 * Builds the joystick column: a picture in the top third and seven rows for left, right, up,
	 * down, A, B and back, each showing its current key code. The one arrow image is rotated 180,
	 * 270 and 90 degrees for left, up and down. Example for a height of 720: header 240 and rows
	 * 480 / 7 = 68.
	 */
	public void drawOptionsJoystick(Canvas canvas, Rect rectPart) {

		try {

			Bitmap bitmap = ArbGlobalGame.animation.getFileBmp("joystick");

			rectOptions[optionsJoystickID] = new Rect(rectPart);

			rectOptions[optionsJoystickID].bottom = rectOptions[optionsJoystickID].top
					+ rectPart.height() / 3;

			canvas.drawBitmap(bitmap, null, rectOptions[optionsJoystickID], null);

			int heightOption = (rectPart.height() - rectOptions[optionsJoystickID]
					.height()) / 7;

			Rect rect = new Rect(rectPart);

			rect.top = rectOptions[optionsJoystickID].bottom;

			rect.bottom = rect.top + heightOption;

			// Each row is highlighted when indexJoystick holds its id. Left is id 1 even though
			// its row comes first.
			drawArrowButton(canvas, rect, ArbGlobalGame.animation.rotateBmp(bmpButton[arrowID],
					180, false), joystickLeft, indexJoystick == 1);

			rectOptions[optionsLeftID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, bmpButton[arrowID], joystickRight,
					indexJoystick == 0);

			rectOptions[optionsRightID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, ArbGlobalGame.animation.rotateBmp(bmpButton[arrowID],
					270, false), joystickTop, indexJoystick == 2);

			rectOptions[optionsTopID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, ArbGlobalGame.animation.rotateBmp(bmpButton[arrowID],
					90, false), joystickBottom, indexJoystick == 3);

			rectOptions[optionsBottomID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, bmpButton[aID], joystickA,
					indexJoystick == 4);

			rectOptions[optionsAID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, bmpButton[bID], joystickB,
					indexJoystick == 5);

			rectOptions[optionsBID] = new Rect(rect);

			rect.top = rect.bottom;

			rect.bottom = rect.top + heightOption;

			drawArrowButton(canvas, rect, bmpButton[backID], joystickBack,
					indexJoystick == 6);

			rectOptions[optionsBackID] = new Rect(rect);

			ArbGlobalGame.freeBitmap(bitmap);
			ArbGlobalGame.addMesDestroy("joystick");

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:123", e);
		}

	}

	/**
	 * In landscape the options fill two halves: settings on the left and the joystick on the
	 * right. The settings are drawn first because that call creates rectOptions.
	 */
	public void drawOptionsHorizontal() {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		try {

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			// ***************************************************

			int color = 0xFFFFFFFF;

			Rect rectMain = new Rect(0, 0,

			canvas.getWidth(), canvas.getHeight());

			drawColor(canvas, rectMain, color);

			Rect rect = new Rect(rectMain);

			rect.right = rect.left + rectMain.width() / 2;

			Rect rectLeft = new Rect(rect);

			rect = new Rect(rectMain);

			rect.left = rectLeft.right;

			Rect rectRight = new Rect(rect);

			drawOptionsSetting(canvas, rectLeft);

			drawOptionsJoystick(canvas, rectRight);

			draw();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:036", e);

		}

	}

	/**
	 * In portrait the settings take the top half and the joystick the bottom half, in the same
	 * order for the same reason.
	 */
	public void drawOptionsVertical() {

		if (ArbGlobalGame.surface.bmpDraw == null) {
			return;
		}

		try {

			Canvas canvas = new Canvas(ArbGlobalGame.surface.bmpDraw);

			int color = 0xFFFFFFFF;

			Rect rectMain = new Rect(0, 0,

			canvas.getWidth(), canvas.getHeight());

			drawColor(canvas, rectMain, color);

			// ***************************************************

			Rect rect = new Rect(rectMain);

			rect.bottom = rect.top + rectMain.height() / 2;

			Rect rectTop = new Rect(rect);

			rect = new Rect(rectMain);

			rect.top = rectTop.bottom;

			Rect rectBottom = new Rect(rect);

			drawOptionsSetting(canvas, rectTop);

			drawOptionsJoystick(canvas, rectBottom);

			draw();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:036", e);

		}

	}

	/**
	 * Animates a page change on a worker thread. The offset runs one pixel at a time from
	 * startLevel to endLevel, but a frame is drawn only on multiples of 100. The page index is
	 * then set and the page is drawn at offset 0. Example: x = 250 toward page 1 on a 1280 screen
	 * draws offsets 300, 400 and so on up to 1200, then page 1.
	 */
	public void drawLevelAnim(final int startLevel, final int endLevel,
			final int endTemp) {

		new Thread() {

			@Override
			public void run() {

				try {

					ArbGlobalGame.isAutoDraw = false;

					ArbGlobalGame.isStopTouch = true;

					if (startLevel < endLevel) {
						for (int i = startLevel; i <= endLevel; i++) {

							// Cleared again on every step, so a render tick that sets it elsewhere
							// cannot post the shared bitmap in the middle of the scroll.
							ArbGlobalGame.isAutoDraw = false;

							if (i % 100 == 0) {

								drawLevel(i);
							}

						}
					} else {

						for (int i = startLevel; i >= endLevel; i--) {

							ArbGlobalGame.isAutoDraw = false;

							if (i % 100 == 0) {

								drawLevel(i);
							}

						}

					}

					ArbGlobalGame.indexPageLevel = endTemp;

					drawLevel(0);

					ArbGlobalGame.isAutoDraw = true;

					ArbGlobalGame.isStopTouch = false;

				} catch (Exception e) {
					ArbGlobalGame.addError("Game:018", e);
				}

			}
		}.start();

	}

	/**
	 * Ends a drag on the level picker. A positive x moves to the next page and a negative x to the
	 * one before, kept within 0 to pageCountlevel - 1. The animation target is the page change in
	 * pixels, so a swipe past the last page animates from x back to 0.
	 */
	public void upLevel(float x) {

		try {

			int endTemp = ArbGlobalGame.indexPageLevel;

			if (0 < x) {
				endTemp += 1;
			} else if (0 > x) {
				endTemp -= 1;
			}

			if (endTemp < 0) {
				endTemp = 0;
			}

			if (endTemp >= ArbTypeGame.pageCountlevel) {
				endTemp = ArbTypeGame.pageCountlevel - 1;
			}

			int i = (endTemp - ArbGlobalGame.indexPageLevel);

			i = ArbGlobalGame.surface.bmpDraw.getWidth() * i;

			drawLevelAnim((int) x, i, endTemp);

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:019", e);
		}

	}

	/**
	 * Frees the part images and the part rectangles. The label arrays are not changed.
	 */
	public void destroyParts() {

		try {

			for (int i = 0; i < bmpParts.length; i++) {
				ArbGlobalGame.freeBitmap(bmpParts[i]);
				bmpParts[i] = null;
			}

			ArbGlobalGame.addMesDestroy("parts");

			rectParts = null;

			ArbGlobalGame.freeBitmap(bmpBackPart);
			bmpBackPart = null;

			ArbGlobalGame.addMesDestroy("back_part");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:320", e);

		}

	}

	/**
	 * The level flow starts before the part images are freed. The animation is then told which
	 * part was picked.
	 */
	public void clickParts(int pos) {

		try {

			setLevel1();

			destroyParts();

			ArbGlobalGame.animation.clickParts(pos);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:321", e);

		}

	}

	/**
	 * Loads the background and the 16-cell button sheet again, freeing the old ones first. upClick
	 * calls it after ArbSettingGame.setTypeGames, so the menu is rebuilt with whatever those files
	 * now hold.
	 */
	public void reloadTypeGames() {

		try {

			if (bmpBackground != null) {

				ArbGlobalGame.freeBitmap(bmpBackground);
				bmpBackground = null;

				ArbGlobalGame.addMesDestroy("background");

			}

			if (bmpButton != null) {

				for (int i = 0; i < bmpButton.length; i++) {

					ArbGlobalGame.freeBitmap(bmpButton[i]);

					bmpButton[i] = null;

				}

				bmpButton = null;

				ArbGlobalGame.addMesDestroy("button");

			}

			bmpBackground = ArbGlobalGame.animation
					.getFileBmp("background");

			bmpButton = new Bitmap[16];

			ArbGlobalGame.animation.getFileBitmap("button", bmpButton, 8, 2);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:020", e);

		}

	}

	/**
	 * Routes a tap by page. On the parts and level pages the first hit wins and returns. On the
	 * menu, taps inside the logo box are ignored. On the options page every slot is tested, then
	 * the page is redrawn.
	 */
	public void upClick(int x, int y) {

		try {

			if (ArbGlobalGame.typePage == TypePage.Part) {// Part

				for (int i = 0; i < rectParts.length; i++) {

					if (ArbGlobalGame.checkRect(rectParts[i], x, y)) {

						clickParts(i);

						soundClick();
						return;
					}

				}

			} else if (ArbGlobalGame.typePage == TypePage.Menu) {// Menu

				// The type-game title cells sit inside the logo area in landscape, so with this
				// guard taps there reach the type buttons only in portrait.
				if (!ArbGlobalGame.checkRect(rectLogoMenu, x, y)) {

					if (ArbGlobalGame.checkRect(rectPlayMenu, x, y)) {

						soundClick();
						drawMenu(0);

					} else if (ArbGlobalGame.checkRect(rectPlay2Menu, x, y)) {

						soundClick();
						drawMenu(1);

					} else if (ArbGlobalGame.checkRect(rectOptionMenu, x, y)) {

						soundClick();
						drawMenu(2);

					} else if (ArbGlobalGame.checkRect(rectStoreMenu, x, y)) {

						soundClick();
						drawMenu(3);

					} else if (ArbGlobalGame.checkRect(rectExitMenu, x, y)) {

						soundClick();
						drawMenu(4);

					} else if (ArbGlobalGame.checkRect(rectShareMenu, x, y)) {

						soundClick();
						drawMenu(5);

					} else if (ArbTypeGame.counTypeGames != 0) {

						for (int i = 0; i < ArbTypeGame.counTypeGames; i++) {

							if (ArbGlobalGame.checkRect(rectTypeGames[i], x, y)) {

								soundClick();

								// A new game type saves the choice, reloads the shared images and
								// rebuilds the menu with its entry animation.
								ArbSettingGame.setTypeGames(i);

								reloadTypeGames();

								destroyMenu();

								showMenu(true);

								return;

							}

						}

					}

				}

			} else if (ArbGlobalGame.typePage == TypePage.Level) {

				for (int i = 0; i < rectLevel.length; i++) {

					if (ArbGlobalGame.checkRect(rectLevel[i], x, y)) {

						// The tapped cell index is on the visible page. Example: 20 levels per
						// page, page 2, cell 3 gives level index 43, which starts level 44.
						int levelID = (ArbGlobalGame.indexPageLevel * ArbGlobalGame.levelCountPage()) + i;

						clickButtonLevel(levelID);

						return;

					}

				}

				for (int i = 0; i < ArbTypeGame.pageCountlevel; i++) {

					if (ArbGlobalGame.checkRect(rectLevelButton[i], x, y)) {

						soundClick();

						// Auto-draw is off while the new page is drawn into the shared bitmap on
						// this thread.
						ArbGlobalGame.isAutoDraw = false;

						ArbGlobalGame.indexPageLevel = i;

						drawLevel(0);

						ArbGlobalGame.isAutoDraw = true;

						return;
					}

				}

			} else if (ArbGlobalGame.typePage == TypePage.Option) {

				// Any tap on the options page clears the row waiting for a key, unless the tap
				// picks a joystick row again.
				indexJoystick = -1;

				for (int i = 0; i < rectOptions.length; i++) {

					if (ArbGlobalGame.checkRect(rectOptions[i], x, y)) {

						// Toggles change ArbSettingGame directly. They are written to storage only
						// when the page is left through doubleClose.
						if (i == optionsMusicID) {

							ArbSettingGame.isBackgroundMusic = !ArbSettingGame.isBackgroundMusic;

						} else if (i == optionsSoundID) {

							ArbSettingGame.isPlaySound = !ArbSettingGame.isPlaySound;

						} else if (i == optionsBigKeyID) {

							ArbSettingGame.isBigKey = !ArbSettingGame.isBigKey;

						} else if (i == optionsMoveKeyID) {

							ArbSettingGame.isMoveKey = !ArbSettingGame.isMoveKey;

						} else if (i == optionsDeveloperID) {

							ArbGlobalGame.isDeveloperApp = !ArbGlobalGame.isDeveloperApp;

						} else if (i == optionsRightID) {

							indexJoystick = joystickRightID;

						} else if (i == optionsLeftID) {

							indexJoystick = joystickLeftID;

						} else if (i == optionsTopID) {

							indexJoystick = joystickTopID;

						} else if (i == optionsBottomID) {

							indexJoystick = joystickBottomID;

						} else if (i == optionsAID) {

							indexJoystick = joystickAID;

						} else if (i == optionsBID) {

							indexJoystick = joystickBID;

						} else if (i == optionsBackID) {

							indexJoystick = joystickBackID;

						} else if (i == optionsLogoID) {

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri

							.parse("http://www.games.example/"));

							ArbGlobalGame.act.startActivity(intent);

						} else if (i == optionsJoystickID) {

							// The joystick picture shows the pro message only on developer
							// devices.
							if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {

								ArbGlobalGame.act.showMessagePro();

							}

						} else {
							checkRectOptions(i);
						}

					}

				}

				ArbGlobalGame.isAutoDraw = false;

				drawOptions();

				ArbGlobalGame.isAutoDraw = true;

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:020", e);

		}

	}

	/**
	 * Starts level levelID + 1 when the level is open, when image levels are used, or in developer
	 * mode. Taps on other locked levels do nothing, not even the click sound.
	 */
	public void clickButtonLevel(int levelID) {

		try {

			if (!(infoLevel[levelID].isLock && !ArbTypeGame.isImageLevel) || ArbGlobalGame.isDeveloperApp) {

				soundClick();

				setStartLevel(levelID + 1, true);

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:322", e);

		}
	}

	/**
	 * Empty hook that takes the coordinates of a released touch.
	 */
	public void upTouchKey(int x, int y) {
	}

	/**
	 * Assigns a hardware key code to the joystick row chosen on the options page. The row stays
	 * selected, so another key press replaces the code again. Only the working copy changes until
	 * saveSeting.
	 */
	public void changeKey(int keyCode) {

		try {

			if (indexJoystick == -1) {
				return;
			}

			if (indexJoystick == joystickRightID) {
				this.joystickRight = keyCode;
			}

			if (indexJoystick == joystickLeftID) {
				this.joystickLeft = keyCode;
			}

			if (indexJoystick == joystickTopID) {
				this.joystickTop = keyCode;
			}

			if (indexJoystick == joystickBottomID) {
				this.joystickBottom = keyCode;
			}

			if (indexJoystick == joystickAID) {
				this.joystickA = keyCode;
			}

			if (indexJoystick == joystickBID) {
				this.joystickB = keyCode;
			}

			if (indexJoystick == joystickBackID) {
				this.joystickBack = keyCode;
			}

			ArbGlobalGame.isAutoDraw = false;

			drawOptions();

			ArbGlobalGame.isAutoDraw = true;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:322", e);

		}

	}

	/**
	 * Passes the new joystick direction to the animation.
	 */
	public void eventKeyMove() {

		ArbGlobalGame.animation.eventKeyMove();
	}

	/**
	 * Turns a touch on the joystick into ArbGlobalGame.stateKey. It is ignored outside the Game
	 * page and for keyboards other than MouseAB.
	 */
	public void moveKey(int x, int y) {

		try {

			if (!ArbGlobalGame.isKeyboard) {
				return;
			}

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

				if (centerKeyX != (-1) && centerKeyY != (-1)) {

					if (ArbGlobalGame.checkRect(rectKeyRange, x, y)) {

						boolean isStop = true;

						int space;

						// A moved joystick works by offset from its centre, inside a band a
						// quarter of rectKey tall. Example with centre (200, 560) and rectKey 240:
						// band 60. (300, 580) is inside the row band, so it is Right. (210, 450)
						// is inside the column band, so it is Up.
						space = rectKey.height() / 4;

						if (centerKeyY - space < y && centerKeyY + space > y) {

							if (centerKeyX < x) {

								ArbGlobalGame.stateKey = StateKey.Right;

							} else if (centerKeyX > x) {

								ArbGlobalGame.stateKey = StateKey.Left;

							} else {

								isStop = false;

							}

						} else if (centerKeyX - space < x
								&& centerKeyX + space > x) {

							if (centerKeyY < y) {

								ArbGlobalGame.stateKey = StateKey.Down;

							} else if (centerKeyY > y) {

								ArbGlobalGame.stateKey = StateKey.Up;

							} else {

								isStop = false;

							}

						} else {

							isStop = false;

						}
						// Outside both bands, or exactly on the centre line, the horizontal offset
						// wins. (320, 420) gives Right. Diagonals are never produced in this mode.
						if (!isStop) {

							if (centerKeyX < x) {

								ArbGlobalGame.stateKey = StateKey.Right;

							} else if (centerKeyX > x) {

								ArbGlobalGame.stateKey = StateKey.Left;

							} else if (centerKeyY < y) {

								ArbGlobalGame.stateKey = StateKey.Down;

							} else if (centerKeyY > y) {

								ArbGlobalGame.stateKey = StateKey.Up;

							}

						}

						// The animation is told even when stateKey kept its old value, for example
						// at the exact centre.
						eventKeyMove();

					}

				} else {

					// A fixed joystick uses the zones from startMathKey. The straight zones are
					// tested first, and the corner zones count only for the circular joystick. A
					// touch in the centre cell keeps the previous direction.
					if (ArbGlobalGame.checkRect(rectKeyQuarto, x, y)) {

						if (ArbGlobalGame.checkRect(rectKleft, x, y)) {

							ArbGlobalGame.stateKey = StateKey.Left;

						} else if (ArbGlobalGame.checkRect(rectKright, x, y)) {

							ArbGlobalGame.stateKey = StateKey.Right;

						} else if (ArbGlobalGame.checkRect(rectKup, x, y)) {

							ArbGlobalGame.stateKey = StateKey.Up;

						} else if (ArbGlobalGame.checkRect(rectkdown, x, y)) {

							ArbGlobalGame.stateKey = StateKey.Down;

						} else if (ArbSettingGame.isKeyCircular) {

							if (ArbGlobalGame.checkRect(rectKupLeft, x, y)) {

								ArbGlobalGame.stateKey = StateKey.UpLeft;

							} else if (ArbGlobalGame.checkRect(rectKupRight, x, y)) {

								ArbGlobalGame.stateKey = StateKey.UpRight;

							} else if (ArbGlobalGame.checkRect(rectkdownLeft, x, y)) {

								ArbGlobalGame.stateKey = StateKey.DownLeft;

							} else if (ArbGlobalGame.checkRect(rectkdownRight, x, y)) {

								ArbGlobalGame.stateKey = StateKey.DownRight;

							}

						}

						eventKeyMove();

					}

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:323", e);

		}

	}

	/**
	 * Sets the global direction and passes it to the animation, without the touch geometry used by
	 * moveKey.
	 */
	public void changeStateKey(StateKey state) {

		try {

			ArbGlobalGame.stateKey = state;

			ArbGlobalGame.animation.changeStateKey(state);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:323", e);

		}

	}

	/**
	 * Leaves a finished or paused level for the main menu. The game animation is freed before the
	 * menu loads its images, and an interstitial ad is shown afterwards when the game enables it.
	 */
	public void showMenuLevel() {

		try {

			soundClick();

			ArbGlobalGame.animation.destroy();

			showMenu(true);

			if (ArbTypeGame.isShowInterstitialMenu) {

				ArbGlobalGame.act.showAdsInterstitial(0);

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:324", e);

		}

	}

	/**
	 * Restarts the level that was just played on a worker thread and shows the info strip for
	 * ArbConstGame.countShowInfo frames.
	 */
	public void showMenuReplay() {

		new Thread() {
			@Override
			public void run() {
				try {

					soundClick();

					ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo;

					setStartLevel(ArbGlobalGame.animation.holdLevel, true);

					ArbGlobalGame.mag.playMusic();

				} catch (Exception e) {

					ArbGlobalGame.addError("Game:129", e);

				}
			}
		}.start();

	}

	/**
	 * Routes a tap on the in-game level overlay to menu, replay, next, play or the message area.
	 * Only the first rectangle that contains the point acts.
	 */
	public void clickMenuLevel(int x, int y) {

		try {

			if (ArbGlobalGame.checkRect(rectLevelMenu, x, y)) {

				clickGameMenu();

			} else if (ArbGlobalGame.checkRect(rectLevelReplay, x, y)) {

				clickGameReplay();

			} else if (ArbGlobalGame.checkRect(rectLevelNext, x, y)) {

				clickGameNext();

			} else if (ArbGlobalGame.checkRect(rectLevelPlay, x, y)) {

				clickGamePlay();

			} else if (ArbGlobalGame.checkRect(rectLevelMes, x, y)) {

				if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {

					ArbGlobalGame.act.showMessagePro();

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:096", e);

		}

	}

	public void clickGameMenu() {

		showMenuLevel();

	}

	public void clickGameReplay() {

		showMenuReplay();

	}

	/**
	 * Records the finished level and starts the next one. holdLevel is a level number, so level 3
	 * stores its stars and score in infoLevel[2] and starts level 4, with false passed as
	 * setStartLevel's animation argument.
	 */
	public void clickGameNext() {

		try {

			soundClick();

			ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;

			int levelID = ArbGlobalGame.animation.holdLevel - 1;

			// The array may not exist when the game started without the picker, so it is created
			// first.
			createLevel();

			infoLevel[levelID].isLock = false;

			infoLevel[levelID].starCount = ArbGlobalGame.starLevel;

			infoLevel[levelID].scoreLevel = ArbGlobalGame.scoreLevel;

			// Saved before the next level starts, so a crash there does not lose the progress.
			saveInfoLevel();

			setStartLevel(ArbGlobalGame.animation.holdLevel + 1, false);

			ArbGlobalGame.mag.playMusic();

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:325", e);

		}

	}

	public void clickGamePlay() {
		clickGamePlay(true);
	}

	/**
	 * Leaves the pause overlay and resumes play: the game refresh rate, keyboard, animation, music
	 * and ads come back, and the auto-close of the level is turned off.
	 */
	public void clickGamePlay(boolean isSoundClick) {

		try {

			if (isSoundClick) {
				soundClick();
			}

			ArbGlobalGame.refreshRate = ArbTypeGame.refreshRate;

			ArbGlobalGame.isScroulLevel = false;

			ArbGlobalGame.isKeyboard = true;

			ArbGlobalGame.isAnimation = true;

			ArbGlobalGame.isAutoCloseLevel = false;

			ArbGlobalGame.mag.playMusic();

			ArbGlobalGame.act.setViewAds(true);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:326", e);

		}

	}

	/**
	 * Handles taps on the A/B keys and on the info key. The info key toggles the strip: a strip on
	 * screen is hidden at once, a hidden one is shown for countShowInfo frames.
	 */
	public void clickKey(int x, int y) {

		try {

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

				if (ArbGlobalGame.checkRect(rectKeyA, x, y)) {

					eventKeyButton(StateKey.A);

				} else if (ArbGlobalGame.checkRect(rectKeyB, x, y)) {

					eventKeyButton(StateKey.B);

				}
			}

			if (ArbGlobalGame.checkRect(rectKeyInfoButton, x, y)) {

				if (ArbGlobalGame.indexShowInfo > 0) {

					ArbGlobalGame.indexShowInfo = 0;

				} else {

					ArbGlobalGame.indexShowInfo = ArbConstGame.countShowInfo;

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:001", e);

		}

	}

	/**
	 * Fills infoLevel for the current level set. Stored values are read when the settings can be
	 * loaded, then forced unlocks are applied, and then the first locked level is opened.
	 * countButtonKey ends as the number of unlocked levels before it, or the whole array length
	 * when none is locked.
	 */
	public void reloadInfoLevel() {

		try {

			if (ArbSettingGame.checkLoad()) {

				reloadSetingHold();

				for (int i = 0; i < infoLevel.length; i++) {

					// Keys look like "level_4_type1" with the suffix "il" for the lock, "sc" for
					// stars and "sl" for score.
					String ids = "level_" + Integer.toString(i) + "_type"
							+ Integer.toString(ArbGlobalGame.levelID);

					infoLevel[i].isLock = ArbSettingGame.getBoolHold(ids
							+ "il", true);

					infoLevel[i].starCount = ArbSettingGame.getIntHold(ids
							+ "sc", 0);

					infoLevel[i].scoreLevel = ArbSettingGame.getIntHold(ids
							+ "sl", 0);

				}

			}

			if (ArbTypeGame.unLockLevel > 0) {

				for (int i = 0; i < infoLevel.length; i++) {

					// The first unLockLevel levels open with the marker values 10 stars and score
					// 100.
					if (infoLevel[i].isLock && i < ArbTypeGame.unLockLevel) {
						infoLevel[i].isLock = false;
						infoLevel[i].starCount = 10;
						infoLevel[i].scoreLevel = 100;

						ArbGlobalGame.addMes("isLock=false");

					}

				}

			}

			// open the first locked level
			for (int i = 0; i < infoLevel.length; i++) {

				// Only the first locked level is opened, with no stars, so the picker shows
				// exactly one new level to play.
				if (infoLevel[i].isLock) {

					infoLevel[i].isLock = false;
					infoLevel[i].starCount = 0;
					infoLevel[i].scoreLevel = 0;

					break;

				} else {

					countButtonKey = i + 1;

				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:031", e);

		}

	}

	/**
	 * Writes every level of the current set inside one storage transaction, which is rolled back
	 * if any write throws. The save version is written with it.
	 */
	public void saveInfoLevel() {

		ArbGlobalGame.con.transactionBegin();

		try {

			ArbSettingGame.setStr("save_version", ArbConstGame.VersionSave);

			for (int i = 0; i < infoLevel.length; i++) {

				String ids = "level_" + Integer.toString(i) + "_type"
						+ Integer.toString(ArbGlobalGame.levelID);

				// An open level without stars is stored as locked. That is the
				// playable-but-unplayed state, and reloadInfoLevel opens it again on load as the
				// first locked level.
				if (!infoLevel[i].isLock && infoLevel[i].starCount == 0) {
					ArbSettingGame.setBool(ids + "il", true);
				} else {
					ArbSettingGame.setBool(ids + "il", infoLevel[i].isLock);
				}

				ArbSettingGame.setInt(ids + "sc", infoLevel[i].starCount);

				ArbSettingGame.setInt(ids + "sl", infoLevel[i].scoreLevel);

			}

			ArbGlobalGame.con.transactionSuccess();

		} catch (Exception e) {
			ArbGlobalGame.addError("Game:032", e);
			ArbGlobalGame.con.transactionRollback();
		}

	}

	/**
	 * Loads the menu images: the logo, the two share cells, the button sheet of 8 or 10 cells, and
	 * the type-games strip with its rectangle array when types are used.
	 */
	public void reloadImageMenu() {

		try {

			ArbGlobalGame.addProcess("Load",
					"ArbManagerGame-ImageMenu");

			this.bmpLogo = ArbGlobalGame.animation.getFileBmp("logo");

			bmpShareMenu = new Bitmap[2];
			ArbGlobalGame.animation.getFileBitmap("share_menu", bmpShareMenu, 1, 2);

			if (ArbTypeGame.isMenuPlay2) {
				bmpButMenu = new Bitmap[10];
				ArbGlobalGame.animation.getFileBitmap("but_menu", bmpButMenu, 5, 2);
			} else {
				bmpButMenu = new Bitmap[8];
				ArbGlobalGame.animation.getFileBitmap("but_menu", bmpButMenu, 4, 2);
			}

			if (ArbTypeGame.counTypeGames != 0) {

				rectTypeGames = new Rect[ArbTypeGame.counTypeGames];

				bmpTypeGames = ArbGlobalGame.animation.getFileBmp("type_games");

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:034", e);

		}

	}

	/**
	 * Frees the splash, its background and the wait frames. A second call finds only nulls.
	 */
	public void destroySplash() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame-Splash");

			ArbGlobalGame.freeBitmap(bmpSplash);
			bmpSplash = null;

			ArbGlobalGame.addMesDestroy("splash");

			ArbGlobalGame.freeBitmap(bmpBackSplash);
			bmpBackSplash = null;

			ArbGlobalGame.addMesDestroy("back_splash");

			if (bmpWait != null) {

				for (int i = 0; i < bmpWait.length; i++) {
					ArbGlobalGame.freeBitmap(bmpWait[i]);
					bmpWait[i] = null;
				}

			}

			bmpWait = null;

			ArbGlobalGame.addMesDestroy("wait");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:327", e);

		}

	}

	/**
	 * Frees the menu images. drawMenu checks bmpLogo and returns when it is null, so a menu redraw
	 * after this does nothing.
	 */
	public void destroyMenu() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame-Menu");

			ArbGlobalGame.freeBitmap(bmpLogo);
			bmpLogo = null;

			ArbGlobalGame.addMesDestroy("logo");

			if (bmpShareMenu != null) {

				for (int i = 0; i < bmpShareMenu.length; i++) {

					ArbGlobalGame.freeBitmap(bmpShareMenu[i]);
					bmpShareMenu[i] = null;
				}

			}

			bmpShareMenu = null;

			ArbGlobalGame.addMesDestroy("share_menu");

			ArbGlobalGame.freeBitmap(bmpTypeGames);
			bmpTypeGames = null;

			ArbGlobalGame.addMesDestroy("type_games");

			if (bmpButMenu != null) {
				for (int i = 0; i < bmpButMenu.length; i++) {
					ArbGlobalGame.freeBitmap(bmpButMenu[i]);
					bmpButMenu[i] = null;
				}
			}

			bmpButMenu = null;

			ArbGlobalGame.addMesDestroy("but_menu");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:068", e);

		}

	}

	/**
	 * Frees only the logo. The options page keeps no images of its own, because drawOptionsSetting
	 * and drawOptionsJoystick free theirs as they draw.
	 */
	public void destroyOptions() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame-Options");

			ArbGlobalGame.freeBitmap(bmpLogo);
			bmpLogo = null;

			ArbGlobalGame.addMesDestroy("logo");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:055", e);

		}

	}

	/**
	 * Frees the animation back buffer and the button sheet. The level and menu drawing code reads
	 * bmpButton, so reloadTypeGames has to run before those screens are drawn again.
	 */
	public void destroyAnimation() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame-Animation");

			ArbGlobalGame.freeBitmap(ArbGlobalGame.animation.bmpBack);
			ArbGlobalGame.animation.bmpBack = null;

			ArbGlobalGame.addMesDestroy("ArbGlobalGame.animation.bmpBack");

			for (int i = 0; i < bmpButton.length; i++) {

				ArbGlobalGame.freeBitmap(bmpButton[i]);
				bmpButton[i] = null;

			}

			bmpButton = null;

			ArbGlobalGame.addMesDestroy("button");

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:072", e);

		}

	}

	/**
	 * Frees the level sheet, the level logo and any level images, and drops the hit rectangles.
	 * setStartLevel and showMenu call it when they leave the picker.
	 */
	public void destroyLevel() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame-Level");

			ArbGlobalGame.freeBitmap(bmpLevelFull);
			bmpLevelFull = null;

			ArbGlobalGame.addMesDestroy("bmpLevelFull");

			ArbGlobalGame.freeBitmap(bmpLevelLogo);
			bmpLevelLogo = null;

			ArbGlobalGame.addMesDestroy("logo_level");

			if (ArbTypeGame.isImageLevel) {

				int countLevel = ArbConstGame.rowCountLevelVertical
						* ArbConstGame.colCountLevelVertical
						* ArbTypeGame.pageCountlevel;

				if (bmpImageLevel != null) {

					for (int i = 0; i < countLevel; i++) {

						ArbGlobalGame.freeBitmap(bmpImageLevel[i]);
						bmpImageLevel[i] = null;

					}

				}

				bmpImageLevel = null;

				ArbGlobalGame.addMesDestroy("bmpImageLevel");

			}

			rectLevel = null;

			rectLevelButton = null;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:038", e);

		}

	}

	/**
	 * On touch-down with a movable joystick, a touch in rectKeyRange recentres the joystick on the
	 * finger before the animation sees the event. Example: a touch at (150, 600) with a 240-pixel
	 * rectKey puts the corner at (30, 480).
	 */
	public void onDownEvent(float x, float y) {

		try {

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

				if (ArbSettingGame.isMoveKey) {

					if (ArbGlobalGame.checkRect(rectKeyRange, x, y)) {

						// the joystick is centered on the touch point
						centerKeyLeft = (int) x - rectKey.width() / 2;

						centerKeyTop = (int) y - rectKey.height() / 2;

						centerKeyX = (int) x;
						centerKeyY = (int) y;

					}

				}

			}

			ArbGlobalGame.animation.onDownEvent(x, y);

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:327", e);

		}

	}

	/**
	 * Movement and release events go to the animation unchanged.
	 */
	public void onMoveEvent(float x, float y) {
		ArbGlobalGame.animation.onMoveEvent(x, y);
	}

	public void onUpEvent(float x, float y) {
		ArbGlobalGame.animation.onUpEvent(x, y);
	}

	public void onSecondsEvent() {
		ArbGlobalGame.animation.onSecondsEvent();
	}

	/**
	 * Frees everything this object loaded, including the shared drawing bitmap and the characters
	 * of the animation. After this, draw() and the drawing methods find null bitmaps until
	 * startMath runs again.
	 */
	public void destroy() {

		try {

			ArbGlobalGame.addProcess("Destroy",

					"ArbManagerGame");

			ArbGlobalGame.addMes("Destroy: ArbManagerGame");

			if (ArbTypeGame.isInfoScore) {

				ArbGlobalGame.freeBitmap(bmpBackInfo);
				bmpBackInfo = null;

				ArbGlobalGame.addMesDestroy("back_info");

			}

			if (ArbTypeGame.isWinLevel) {

				ArbGlobalGame.freeBitmap(bmpWin);
				bmpWin = null;

				ArbGlobalGame.addMesDestroy("winner");

			}

			if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB
					|| ArbTypeGame.isInfoScore) {

				for (int i = 0; i < bmpKey.length; i++) {
					ArbGlobalGame.freeBitmap(bmpKey[i]);
					bmpKey[i] = null;
				}

				bmpKey = null;

				ArbGlobalGame.addMesDestroy("button_key");

				if (ArbTypeGame.typeKeyboard == TypeKeyboard.MouseAB) {

					for (int i = 0; i < bmpMouse.length; i++) {
						ArbGlobalGame.freeBitmap(bmpMouse[i]);
						bmpMouse[i] = null;
					}

					bmpMouse = null;

					if (ArbSettingGame.isKeyCircular) {
						ArbGlobalGame.addMesDestroy("mouse_circuit");
					} else {

						ArbGlobalGame.addMesDestroy("mouse_classic");

					}

				}

			}

			destroyMenu();

			// destroyAnimation frees bmpButton first, so the null check at the end skips the
			// second release.
			destroyAnimation();

			destroyLevel();

			ArbGlobalGame.freeBitmap(bmpBackground);
			bmpBackground = null;

			ArbGlobalGame.addMesDestroy("background");

			ArbGlobalGame.freeBitmap(bmpSelectKey);
			bmpSelectKey = null;

			ArbGlobalGame.addMesDestroy("select_key");

			ArbGlobalGame.freeBitmap(ArbGlobalGame.surface.bmpDraw);
			ArbGlobalGame.surface.bmpDraw = null;

			ArbGlobalGame.addMesDestroy("ArbGlobalGame.surface.bmpDraw");

			for (int i = 0; i < ArbGlobalGame.animation.bmpCharacters.length; i++) {

				for (int j = 0; j < ArbGlobalGame.animation.bmpCharacters[0].length; j++) {

					ArbGlobalGame.freeBitmap(ArbGlobalGame.animation.bmpCharacters[i][j]);
					ArbGlobalGame.animation.bmpCharacters[i][j] = null;

				}

				// The log names use a two-digit index: index 3 becomes the base name plus "03",
				// index 12 the base name plus "12".
				String ts = ArbTypeGame.defCharacter;

				if (i <= 9) {
					ts += "0";
				}

				ArbGlobalGame.addMesDestroy(ts + Integer.toString(i));

			}

			ArbGlobalGame.animation.bmpCharacters = null;

			ArbGlobalGame.addMesDestroy("bmpCharacters");

			if (bmpButton != null) {
				for (int i = 0; i < bmpButton.length; i++) {
					ArbGlobalGame.freeBitmap(bmpButton[i]);
					bmpButton[i] = null;
				}
				bmpButton = null;

				ArbGlobalGame.addMesDestroy("button");
			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:033", e);

		}

	}

	public void soundClick() {
		playSound(R.raw.click);
	}

	/**
	 * Routes a logical key by page. Menu and Level keys count only after their screen has finished
	 * drawing and set isKeyButton. In a game with the scroll overlay, A picks the first visible of
	 * play, next and replay. Otherwise Back pauses and all other keys go to the animation.
	 */
	public void eventKeyButton(StateKey keyCode) {

		try {

			if (ArbGlobalGame.typePage == TypePage.Menu) {

				if (!ArbGlobalGame.isKeyButton) {
					return;
				}

				if (keyCode == StateKey.Down) {
					indexButtonKey += 1;
				}

				if (keyCode == StateKey.Up) {
					indexButtonKey -= 1;
				}

				// Selection wraps in both directions. With four buttons, Down from 3 goes to 0,
				// and Up from nothing selected (-1) lands on 3.
				if (keyCode == StateKey.Up || keyCode == StateKey.Down) {
					if (indexButtonKey >= countButtonKey) {
						indexButtonKey = 0;
					} else if (indexButtonKey < 0) {
						indexButtonKey = countButtonKey - 1;
					}
				}

				// A with nothing selected runs no action. Any key other than A repaints the menu
				// to move the frame.
				if (keyCode == StateKey.A) {
					if (indexButtonKey == 0) {
						drawMenu(playID);
					} else if (ArbTypeGame.isMenuPlay2 && indexButtonKey == 1) {
						drawMenu(play2ID);
					} else if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 1)
							|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 2)) {
						drawMenu(optionID);
					} else if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 2)
							|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 3)) {
						drawMenu(storeID);
					} else if ((!ArbTypeGame.isMenuPlay2 && indexButtonKey == 3)
							|| (ArbTypeGame.isMenuPlay2 && indexButtonKey == 4)) {
						drawMenu(exitID);
					}
				} else {
					// redraw only, to show the selected button
					drawMenu(-1);
				}

			} else if (ArbGlobalGame.typePage == TypePage.Level) {

				if (!ArbGlobalGame.isKeyButton) {
					return;
				}

				if (keyCode == StateKey.A) {
					clickLastLevel();
				} else if (keyCode == StateKey.Back) {
					showMenu(true);
				}

			} else if (ArbGlobalGame.typePage == TypePage.Game) {

				if (ArbGlobalGame.isScroulLevel) {

					if (!ArbGlobalGame.isKeyButton) {
						return;
					}

					if (keyCode == StateKey.A) {

						// Overlay buttons that are not shown have zero width, which tells play,
						// next and replay apart.
						if (rectLevelPlay.width() != 0) {

							clickGamePlay();

						} else if (rectLevelNext.width() != 0) {

							clickGameNext();

						} else if (rectLevelReplay.width() != 0) {

							clickGameReplay();

						}

					} else if (keyCode == StateKey.B) {

						clickGameReplay();

					} else if (keyCode == StateKey.Back) {

						clickGameMenu();

					}

					// The overlay key goes to the animation as well, after any action above has
					// run.
					ArbGlobalGame.animation.eventKeyScroulLevel(keyCode);

				} else {
					if (keyCode == StateKey.Back) {
						ArbGlobalGame.animation.pauseScoreLevel();
					} else {
						ArbGlobalGame.animation.eventKeyButton(keyCode);
					}
				}
			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:328", e);

		}

	}

	/**
	 * A new settings object is made for each save and each reload.
	 */
	public void saveSetingGame() {
		ArbSettingGame s = new ArbSettingGame();
		s.saveSetting();
	}

	public void reloadSetingHold() {
		ArbSettingGame s = new ArbSettingGame();
		s.reloadHold();
	}

	/**
	 * Called when the sound player finishes. The finished id goes to the animation, and in queue
	 * mode the next waiting sound starts at once, so the player is free only when the queue is
	 * empty.
	 */
	public void completionMedia() {

		try {

			ArbGlobalGame.animation.completionMedia(currentMedia);

			if (ArbTypeGame.isSoundArray) {

				if (soundCompletion[0].resid != -1) {

					// play the next queued sound and shift the queue
					int resid = soundCompletion[0].resid;
					int id = soundCompletion[0].id;

					// Each slot takes the next slot's values. A queue [A, B, empty…] becomes [B,
					// empty…] while A starts playing.
					for (int i = 0; i < soundCompletion.length - 1; i++) {
						soundCompletion[i].resid = soundCompletion[i + 1].resid;
						soundCompletion[i].id = soundCompletion[i + 1].id;
					}

					playMedia(resid, id);

				} else {
					isCompletionMedia = true;
				}

			}

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:329", e);

		}

	}

	/**
	 * Drains the whole queue at once. Each pass first reports currentMedia, the id of the sound
	 * started by the pass before, then starts the next one. Every playMedia call resets the
	 * player, so earlier queued sounds are cut off and only the last keeps playing. The player is
	 * then marked free.
	 */
	public void excuteCompletionMedia() {

		try {

			if (ArbTypeGame.isSoundArray) {

				while (soundCompletion[0].resid != -1) {

					ArbGlobalGame.animation.completionMedia(currentMedia);

					int resid = soundCompletion[0].resid;
					int id = soundCompletion[0].id;

					for (int i = 0; i < soundCompletion.length - 1; i++) {
						soundCompletion[i].resid = soundCompletion[i + 1].resid;
						soundCompletion[i].id = soundCompletion[i + 1].id;
					}

					playMedia(resid, id);

				}

			}

			this.isCompletionMedia = true;

		} catch (Exception e) {

			ArbGlobalGame.addError("Game:330", e);

		}

	}

	/**
	 * Empty hook that the single-page landscape picker calls with the strip below the grid.
	 */
	public void drawCountlevel(Canvas canvas, Rect rect) {

	}

}
