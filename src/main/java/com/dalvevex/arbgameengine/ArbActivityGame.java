/*
 * Runs the game activity. onCreate sets up shared state, loads settings and sets the drawing view.
 * A background thread then waits for drawing to start, plays the splash, shows the menu and starts
 * ads on the UI thread. Key presses become direction states or button events based on the
 * configured key codes, and back presses go through a two-press exit. Lifecycle callbacks pause,
 * resume and destroy the surface and manager held in ArbGlobalGame.
 */
package com.dalvevex.arbgameengine;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbSecurity;

public class ArbActivityGame extends ArbActivityAds implements
		MediaPlayer.OnCompletionListener {
	/**
	 * Set by a first back press and cleared 2000 ms later by a posted Runnable.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	/**
	 * Stays false until the setting thread finishes, so early back presses skip the two-press
	 * check.
	 */
	public boolean isDoubleClose = false;

	/**
	 * Empty hook called from onCreate before the view is set; subclasses can override it.
	 */
	public void reloadLanguage() {
	}

	//------------------------------------------------------------------------

	public void startActivityGame() {
		setContentView(new ArbViewGame(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			ArbGlobalGame.act = this;
			//--------------------------------
			ArbGlobalGame.heapedBitmap = new String[1000];
			for (int i = 0; i < ArbGlobalGame.heapedBitmap.length; i++) {
				ArbGlobalGame.heapedBitmap[i] = "";
			}
			ArbGlobalGame.typePage = ArbGlobalGame.TypePage.None;

			// Settings load inside openConnection, so they are ready before the view is built and
			// before the setting thread starts.
			openConnection();
			reloadLanguage();
			startActivityGame();
			startSettingThread();
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:331", e);
		}
	}

	public void startSettingThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Waits in sleepThread(1) steps until isStartDraw is false. Drawing, touch and
					// keys are then blocked while the splash and menu are set up.
					while (ArbGlobalGame.isStartDraw) {
						ArbGlobal.sleepThread(1);
					}
					ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Splash;
					ArbGlobalGame.isAutoDraw = false;
					ArbGlobalGame.isStopTouch = true;
					ArbGlobalGame.isKeyButton = false;
					ArbGlobalGame.mag.drawSplash();
					ArbGlobalGame.mag.hideSplash();
					ArbGlobalGame.mag.showMenu(false);
					startAdsOnUiThread();
				} catch (Exception e) {
					ArbGlobalGame.addError("Game:021", e);
				}finally{
					// The finally block re-enables input and the two-press back check even if
					// setup threw.
					ArbGlobalGame.isAutoDraw = true;
					ArbGlobalGame.isStopTouch = false;
					ArbGlobalGame.isKeyButton = true;
					isDoubleClose = true;
				}
			}
		}.start();
	}

	private void startAdsOnUiThread() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// startAds adds a window view, so it runs on the UI thread. The store dialog
					// follows only if isShowAds and isMoreStore both allow it.
					startAds();
					if (ArbMoreOnline.isShowAds(ArbSettingGame.setIndexMoreGames())) {
						if (ArbTypeGame.isMoreStore) {
							showMoreStore();
						}
					}
				} catch (Exception e) {
					ArbGlobalGame.addError("Game:200", e);
				}
			}
		});
	}

	public boolean openConnection() {
		try {
			ArbGlobalGame.openConnection();
			startSettingGame();
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:125", e);
		}
		// Returns true even when setup fails; the failure is only logged.
		return true;
	}

	public void showMessagePro() {
		if (ArbSecurity.isDeveloper(this)) {
			new ArbProcessGame(ArbGlobalGame.act, false, "");
		}
	}

	public boolean doubleClose() {
		return ArbGlobalGame.mag.doubleClose();
	}

	@Override
	public void onResume() {
		super.onResume();
		ArbGlobalGame.surface.Resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ArbGlobalGame.surface.Pause();
		ArbGlobalGame.mag.onPause();
	}

	@Override
	public void onBackPressed() {
		// Every back press reaches the animation first. With isDoubleClose set, a second press
		// within 2000 ms calls doubleClose and leaves only if it returns true; without it, a
		// single press does that.
		ArbGlobalGame.animation.onBackPressed();
		if (isDoubleClose) {
			if (doubleBackToExitPressedOnce) {
				if (doubleClose()) {
					super.onBackPressed();
				}
				return;
			}

			this.doubleBackToExitPressedOnce = true;

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		} else {
			if (doubleClose()) {
				super.onBackPressed();
			}
		}
	}

	public void closeAll() {
		try {
			if (ArbGlobalGame.surface != null) {
				// Stops the surface and finishes, ending the process as well when isCloseFinish is
				// set.
				ArbGlobalGame.surface.StopeAll();
			}
			super.finish();
			if (ArbTypeGame.isCloseFinish) {
				System.exit(0);
			}
		} catch (Exception e) {
		}
	}

	public void showStore() {
		if (ArbSecurity.isDeveloper(ArbGlobalGame.act)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showMessagePro();
				}
			});
		}
		// reatingApp runs for every caller; developers also get the pro dialog on the UI thread.
		reatingApp();
	}

	public void reatingApp() {
		try {
			ArbInternet.reatingApp(this);
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:098", e);
		}
	}

	public void shareApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArbInternet.shareApp(ArbActivityGame.this);
			}
		});
	}

	public void showMoreStore() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						new ArbMoreOnline(ArbActivityGame.this, "games_new");
					} catch (Exception e) {
						ArbGlobalGame.addError("Game:128", e);
					}
				}
			});
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:128", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Any key except back clears isDrawKey. Direction keys are checked left, right, top,
		// bottom, so the first match wins if two share a code.
		ArbGlobalGame.mag.isDrawKey = false;
		if (keyCode == ArbSettingGame.joystickLeft) {
			ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Left);
			ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Left);
			return true;
		} else if (keyCode == ArbSettingGame.joystickRight) {
			ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Right);
			ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Right);
			return true;
		} else if (keyCode == ArbSettingGame.joystickTop) {
			ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Up);
			ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Up);
			return true;
		} else if (keyCode == ArbSettingGame.joystickBottom) {
			ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.Down);
			ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Down);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return super.onKeyUp(keyCode, event);
			}
			// On the Option page every non-back key goes to changeKey instead of acting as input.
			// Elsewhere A, B and Back fire on release, and releasing a direction resets the state
			// to None.
			if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Option) {
				ArbGlobalGame.mag.changeKey(keyCode);
				return true;
			} else {
				if (keyCode == ArbSettingGame.joystickA) {
					// Button A
					ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.A);
					return true;
				} else if (keyCode == ArbSettingGame.joystickB) { // Button B
					ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.B);
					return true;
				} else if (keyCode == ArbSettingGame.joystickBack) { // Button Back
					ArbGlobalGame.mag.eventKeyButton(ArbGlobalGame.StateKey.Back);
					return true;
				} else if (keyCode == ArbSettingGame.joystickLeft
						|| keyCode == ArbSettingGame.joystickRight
						|| keyCode == ArbSettingGame.joystickTop
						|| keyCode == ArbSettingGame.joystickBottom) {
					ArbGlobalGame.mag.changeStateKey(ArbGlobalGame.StateKey.None);
					return true;
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:332", e);
		}
		return super.onKeyUp(keyCode, event);
	}

	public void startSettingGame() {
		ArbSettingGame sg = new ArbSettingGame();
		sg.reloadSetting();
	}

	//------------------------------------------------------------------------

	@Override
	public void onCompletion(MediaPlayer mp) {
		ArbGlobalGame.mag.completionMedia();
	}

	public void closeGames() {
		closeAll();
	}

	@Override
	public void onDestroy() {
		try {
			// The manager is destroyed before super.onDestroy tears down the ads helper and the
			// banner window.
			if(ArbGlobalGame.mag !=  null) ArbGlobalGame.mag.destroy();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	//------------------------------------------------------------------------
}
