/*
 * Adds an ad layer to the game activity. It floats a banner box over the activity as a separate
 * window and shows or hides it based on the current page and the saved banner height. It also
 * wires an ArbFacebook helper whose callbacks hand off to the inherited AdMob banner, interstitial
 * and rewarded methods. startAds must run first, on the UI thread, because it creates bannerBox,
 * which the later methods use.
 */
package com.dalvevex.arbgameengine;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arbfacebook.ArbFacebook;
import com.dalvevex.arbstandard.ArbGlobal;

public class ArbActivityAds extends ArbBaseAdmob {
	/**
	 * Created in loadAdsFaceboook; until then the show methods catch the failure and return false.
	 */
	public ArbFacebook faceAds;
	//------------------------------------------------------------------------
	private BannerAds bannerBox;
	/**
	 * Counts reloadBanner calls since the last loadAdsFaceboook, which resets it to 0.
	 */
	private int indexStartReload = 0;
	//------------------------------------------------------------------------
	private class BannerAds {
		/**
		 * Root of the inflated box: the view added to the window manager and the one getHeight
		 * measures.
		 */
		public LinearLayout linearLayout;
		public LinearLayout layoutADS;
		/**
		 * A true isStartBannerAds overrides the argument, so the box stays hidden whatever view
		 * is. INVISIBLE rather than GONE keeps the box laid out, so its height can still be
		 * measured.
		 */
		public void setView(boolean view) {
			if (ArbGlobalGame.isStartBannerAds) {
				ArbGlobalGame.addMes("isStartBannerAds: True");
			}
			if (!view || ArbGlobalGame.isStartBannerAds) {
				ArbGlobalGame.addMes("Ads: GONE");
				this.layoutADS.setVisibility(View.INVISIBLE);
			} else {
				ArbGlobalGame.addMes("Ads: VISIBLE");
				this.layoutADS.setVisibility(View.VISIBLE);
			}
		}
		public int getHeight() {
			return linearLayout.getHeight();
		}
	}
	//------------------------------------------------------------------------
	public WindowManager.LayoutParams getParamsAds() {
		// If wayAdmob is none of Top, TopPlace or Bottom, gravity is left at its default.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Top || ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.TopPlace) {
			params.gravity = Gravity.TOP;
		} else if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Bottom) {
			params.gravity = Gravity.BOTTOM;
		}
		params.x = 0;
		params.y = 0;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		if (ArbTypeGame.isSmartAds) {
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		// The overlay never takes focus, and touches outside it reach the game beneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = 0;
		return params;
	}
	//------------------------------------------------------------------------

	public void startAds() {
		try {
			// Attaches the box root as its own window over the activity and starts it hidden.
			// loadAdsFaceboook runs after the try even if this setup threw.
			bannerBox = new BannerAds();
			View UIView = getLayoutInflater().inflate(R.layout.arb_box_ads, null);
			bannerBox.linearLayout = (LinearLayout) UIView.findViewById(R.id.linearLayout);
			bannerBox.layoutADS = (LinearLayout) UIView.findViewById(R.id.layoutADS);

			getWindowManager().addView(bannerBox.linearLayout, getParamsAds());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				bannerBox.linearLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			setViewAds(false);
			isViewAdsStart = false;
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:200", e);
		}
		loadAdsFaceboook();
	}

	/**
	 * Posts the change to the UI thread, so game threads may call it. It does nothing when
	 * typeAdmob is None, and a request to show becomes a hide unless the page is Game.
	 */
	public void setViewAds(final boolean view) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.None) return;
					if (view) {
						if (ArbGlobalGame.typePage != ArbGlobalGame.TypePage.Game) {
							bannerBox.setView(false);
							return;
						}
						bannerBox.setView(true);
					} else {
						bannerBox.setView(false);
					}
				} catch (Exception e) {
					ArbGlobalGame.addError("Game:200", e);
				}
			}
		});
	}
	//------------------------------------------------------------------------

	@Override
	public void closeAdsInterstitialLevel() {
		super.closeAdsInterstitialLevel();
		// An interstitial closed at level end also runs the rewarded-close path when
		// isAutoCloseLevel is set, which clears that flag.
		if (ArbGlobalGame.isAutoCloseLevel) {
			closeAdsRewarded();
		}
	}

	@Override
	public void closeAdsRewarded() {
		super.closeAdsRewarded();
		try {
			ArbGlobalGame.addMes("closeAdsInterstitial");
			ArbGlobalGame.isAutoCloseLevel = false;
			ArbGlobalGame.mag.clickGamePlay(false);

		} catch (Exception e) {
			ArbGlobal.addError("Game:204", e);
		}
	}

	//------------------------------------------------------------------------
	@Override
	public void settingHeightBanner(boolean isShowDouble) {
		super.settingHeightBanner(isShowDouble);
		try {
			// A saved height of 0 means no banner height is recorded yet; setting isStartBannerAds
			// then keeps setView hiding the box.
			if (ArbSettingGame.heightAds == 0) {
				ArbGlobalGame.isStartBannerAds = true;
			}
			if (isShowDouble) {
				if (ArbSettingGame.heightAds == 0) {
					bannerBox.setView(true);
				}
			}
			int heigth = bannerBox.getHeight();

			// Only heights from 1 to 499 are stored. Example: saved 0, measured 150 hides the ads
			// and saves 150; a later call measuring 150 changes nothing.
			if (heigth > 0 && heigth < 500) {
				if (ArbSettingGame.heightAds != heigth) {
					if (ArbSettingGame.heightAds == 0) {
						ArbGlobalGame.addMes("Ads202: GONE");
						setViewAds(false);
					}
					ArbGlobalGame.addMes("------heightAds: " + Integer.toString(ArbSettingGame.heightAds) + "____" + Integer.toString(heigth));
					ArbSettingGame.setHeightAds(heigth);
				}
			}
		} catch (Exception e) {
			ArbGlobal.addError("Game:220", e);
		}
	}
	//------------------------------------------------------------------------

	@Override
	public void setGiftRewarded() {
		super.setGiftRewarded();
		try {
			// The reward reaches the animation only when rewarded ads are enabled and an animation
			// exists.
			if (!ArbTypeGame.isRewardedAds) return;
			if (ArbGlobalGame.animation != null) {
				ArbGlobalGame.animation.setGiftRewarded();
			}
		} catch (Exception e) {
			ArbGlobal.addError("Game:204", e);
		}
	}
	//------------------------------------------------------------------------

	private void loadAdsFaceboook() {
		try {
			indexStartReload = 0;

			String adsIDFa = ArbTypeGame.facebookAdsID;
			String interstitialIDFa = ArbTypeGame.facebookInterstitialID;
			// Blank IDs switch parts off: with typeAdmob None the helper gets no banner ID, and
			// with Facebook ads disabled it gets neither ID.
			if (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.None) {
				adsIDFa = "";
			}
			if (!ArbTypeGame.isFacebookAds) {
				adsIDFa = "";
				interstitialIDFa = "";
				ArbGlobal.addMes("------isFacebookAds: false");
			} else {
				ArbGlobal.addMes("------isFacebookAds: true");
			}

			// Each callback below rechecks the live settings, returns when its ID or feature is
			// off, and otherwise calls the inherited AdMob method.
			faceAds = new ArbFacebook(this);

			// admob banner
			faceAds.startAdmobBanner(new ArbFacebook.OnStartAdmobBanner() {
				@Override
				public void onStartAdmobBanner() {
					try {
						if ((ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.None) || ArbTypeGame.adsID.equals("")) return;
						startAdmob(ArbTypeGame.adsID, bannerBox.layoutADS, true);
					} catch (Exception e) {
						ArbGlobalGame.addError("Game:351", e);

					}
				}
			});
			faceAds.startAdmobInterstitial(new ArbFacebook.OnStartAdmobInterstitial() {
				@Override
				public void onStartAdmobInterstitial() {
					try {
						if (ArbTypeGame.adsInterstitialID.equals("")) return;
						startAdmobInterstitial(ArbTypeGame.adsInterstitialID, true);
						if (ArbTypeGame.isRewardedAds) {
							startAdmobRewarded(ArbTypeGame.adsRewardedID);
						}
					} catch (Exception e) {
						ArbGlobalGame.addError("Game:352", e);
					}
				}
			});
			faceAds.showAdmobThread(new ArbFacebook.OnShowAdmobThread() {
				@Override
				public void onShowAdmobThread() {
					try {
						if (ArbTypeGame.adsInterstitialID.equals("")) return;
						showAdmobInterstitial();
					} catch (Exception e) {
						ArbGlobalGame.addError("Game:353", e);
					}
				}
			});

			faceAds.showRewarded(new ArbFacebook.OnShowRewarded() {
				@Override
				public void onShowRewarded() {
					try {
						if (!ArbTypeGame.isRewardedAds) return;
						showAdmobRewarded();
					} catch (Exception e) {
						ArbGlobalGame.addError("Game:353", e);
					}
				}
			});
			//------------------------------
			faceAds.execute(adsIDFa, interstitialIDFa, bannerBox.layoutADS, true);
		} catch (Exception e) {
			ArbGlobalGame.addError("Game:350", e);
		}
	}

	public void reloadBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.None) return;
					indexStartReload++;
					ArbGlobal.addMes("reloadBanner: " + Integer.toString(indexStartReload));
					// Only the second call is skipped: calls 1, 3, 4 and later reload the banner,
					// call 2 does not.
					if (indexStartReload == 1 || indexStartReload > 2) {
						faceAds.reloadBanner();
					}

				} catch (Exception e) {
					ArbGlobalGame.addError("Game:200", e);
				}
			}
		});
	}

	public boolean showAdsInterstitial(int typeAdmob) {
		try {
			faceAds.showAdsDouble();
			return true;
		} catch (Exception e) {
			ArbGlobal.addError("Game:210", e);
			return false;
		}
	}

	public boolean showAdsRewarded(int typeAdmob) {
		try {
			faceAds.showAdsRewarded();
			return true;
		} catch (Exception e) {
			ArbGlobal.addError("Game:210", e);
			return false;
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Errors are swallowed so super.onDestroy always runs.
			faceAds.destroy();
			getWindowManager().removeViewImmediate(bannerBox.linearLayout);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	//------------------------------------------------------------------------
}
