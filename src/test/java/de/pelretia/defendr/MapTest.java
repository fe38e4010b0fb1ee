package de.pelretia.defendr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.newqm.sdkoffer.QuMiOfConnect;

import de.pelretia.defendr.game.gui.MainView;
import de.pelretia.defendr.game.gui.WorldView;
import de.pelretia.defendr.game.models.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	@Before
	public void music() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static ActivityController<Defendr> start() {
		ActivityController<Defendr> controller = Robolectric.buildActivity(Defendr.class).setup();
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	private static void press(Defendr map, int keyCode) {
		map.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void theMapStartsWithMusicBannerAndCounts() {
		Defendr map = start().get();
		assertTrue(map.basicLayerView instanceof MainView);
		assertEquals(1, map.saveGame.getCount("runGame"));
		assertEquals(1, new SaveGame(map).getSetting("lastVersion", 0));
		assertNotNull(map.findViewById(3));
		assertTrue(shadowOf(map.music).isReallyPlaying());
	}

	@Test
	public void aTapOnALevelOpensIt() {
		Defendr map = start().get();
		WorldView world = ((MainView) map.basicLayerView).worldView;
		world.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, world.getWidth() / 5f, world.getHeight() / 2f, 0));
		Intent started = shadowOf(map).getNextStartedActivity();
		assertEquals("A", started.getStringExtra("level"));
		assertEquals(1, started.getIntExtra("levelNumber", 0));
		assertEquals(map.saveGame.settings, started.getSerializableExtra("options"));
	}

	@Test
	public void theMenuSavesTheMusicVolumeAndBackLeaves() {
		ActivityController<Defendr> controller = start();
		Defendr map = controller.get();
		press(map, KeyEvent.KEYCODE_MENU);
		((SeekBar) ((ViewGroup) map.getMenuLayer()).getChildAt(1)).setProgress(40);
		assertEquals(40, new SaveGame(map).getSetting("soundmusic", 100));
		assertEquals(0.4f, shadowOf(map.music).getLeftVolume(), 0.001f);
		controller.pause();
		assertNull(map.music);
		controller.resume();
		assertEquals(0.4f, shadowOf(map.music).getLeftVolume(), 0.001f);
		press(map, KeyEvent.KEYCODE_BACK);
		assertNull(map.getMenuLayer());
		assertFalse(map.isFinishing());
		press(map, KeyEvent.KEYCODE_BACK);
		assertTrue(map.isFinishing());
	}

	public static class TestWorld extends Defendr {
		@Override
		World getWorld() {
			World world = super.getWorld();
			world.test = "e";
			return world;
		}
	}

	@Test
	public void aWorldWithATestLevelOpensItStraightAway() {
		Defendr map = Robolectric.buildActivity(TestWorld.class).setup().get();
		Intent started = shadowOf(map).getNextStartedActivity();
		assertEquals("e", started.getStringExtra("level"));
		assertTrue(started.getBooleanExtra("test", false));
	}

	@Test
	public void pointsBuyCoinsAndTheBannerHidesAndShows() {
		ActivityController<Defendr> controller = start();
		QuMiOfConnect.getQumiConnectInstance().points = 130;
		controller.pause().resume();
		shadowOf(getMainLooper()).idle();
		assertEquals(400, controller.get().saveGame.getCount("coins"));
		assertEquals(30, QuMiOfConnect.getQumiConnectInstance().points);
		assertEquals("已经消耗100积分，换取了400金币", ShadowToast.getTextOfLatestToast());
		QuMiAd.getInstance().removeQuMi();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, controller.get().findViewById(3).getVisibility());
		QuMiAd.getInstance().showQuMi();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, controller.get().findViewById(3).getVisibility());
	}

	@Test
	public void aSecondSaveGameSeesWhatTheFirstCommitted() {
		Defendr map = start().get();
		map.saveGame.addCount("won_A", 1);
		map.saveGame.addCount("won_A", 1);
		map.saveGame.addCount("won_e", 1);
		map.saveGame.setSetting("sound", 30);
		map.saveGame.commit();
		SaveGame second = new SaveGame(map);
		second.calcProgress();
		assertEquals(2, second.getCount("won_A"));
		assertEquals(30, second.getSetting("sound", 100));
		assertEquals(2, second.getSetting("progress", 0));
	}
}
