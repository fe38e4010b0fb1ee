/*
 * Main map activity. On creation it loads the world, updates save-game counters and settings,
 * shows the map view and adds the ad banner and coin button, and if the world names a test level
 * it opens DefendrGame directly on it. Each resume converts earned points into coins and starts
 * looping map music, which pause stops and releases. The back key first closes an open menu, then
 * returns to the map, and finally finishes the activity.
 */
package de.pelretia.defendr;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import de.pelretia.defendr.game.graphics.GraphicSettings;
import de.pelretia.defendr.game.gui.MainView;
import de.pelretia.defendr.game.gui.options.Options;
import de.pelretia.defendr.game.models.World;

public class Defendr extends AbstractActivity {

	private World world;
	public MediaPlayer music;
	private MainView mainView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (saveGame != null) {
			// getWorld throws IllegalStateException if the world cannot be parsed, so nothing
			// below runs in that case.
			this.world = getWorld();
			saveGame.reload();
			// Counts app starts and records the current version code before committing; loadSkills
			// and calcProgress then run on the committed save.
			saveGame.addCount("runGame", 1);
			saveGame.setSetting("lastVersion", getVersionCode());
			saveGame.commit();
			saveGame.loadSkills();
            saveGame.calcProgress();
            showMap();
			// initQumi must run before the banner and button calls because it stores the activity
			// they add their views to.
			QuMiAd.getInstance().initQumi(this);
			QuMiAd.getInstance().showQuMiAdBottom();
			QuMiAd.getInstance().addJiFenButton();
			if (world.test != null) {
				Intent intent = new Intent(this, DefendrGame.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("level", world.test);
				intent.putExtra("test", true);
				startActivity(intent);
			}
		}
	}

	/**
	 * MainView is built once and reused; each call puts it back as the basic layer in place of
	 * whatever view was there.
	 */
	public void showMap() {
		if (mainView == null) {
			mainView = new MainView(this, world);
		}
		setBasicLayer(null);
		setBasicLayer(mainView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {
			setMenuLayer(new Options(this, mainView.worldView));
			break;
		}
		case KeyEvent.KEYCODE_BACK: {

			// Back closes an open menu first, returns from any other basic view to the map next,
			// and finishes only when the map is already shown.
			if (menuLayerView != null) {//在开启了菜单的时候按返回键，表示关闭菜单
				setMenuLayer(null);
			} else {
				if (!(basicLayerView instanceof MainView)) {
					showMap();
				} else {
					finish();
				}
			}
			break;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Menu and back are consumed here; other keys get the default handling.
		return true;
	}

	@Override
	protected void onResume() {
		saveGame.reload();
		// Points earned on the offer wall are turned into coins and committed on every resume,
		// e.g. 120 points add 400 coins.
		saveGame.addCount("coins", QuMiAd.getInstance().spendQumiJiFen());
		saveGame.commit();
		GraphicSettings.update(saveGame);
		// A new player is created on every resume because onPause releases the old one; create
		// returns null on failure, which skips playback.
		music = MediaPlayer.create(this, R.raw.mapofdoom);
		if (music != null) {
			volChanged();
			music.setLooping(true);
			music.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (music != null) {
			music.stop();
			music.release();
			music = null;
		}
		super.onPause();
	}
	
    public void volChanged() {
        if (music != null) {
    		// soundmusic is divided by 100 and applied to both channels, e.g. 50 gives 0.5.
    		music.setVolume(GraphicSettings.soundmusic/100f, GraphicSettings.soundmusic/100f);
        }
	}
}
