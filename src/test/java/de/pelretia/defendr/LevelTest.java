package de.pelretia.defendr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import de.pelretia.defendr.game.graphics.AndroidDisplayable;
import de.pelretia.defendr.game.gui.GamePanel;
import de.pelretia.defendr.game.models.Game;
import de.pelretia.defendr.game.models.Playback;
import de.pelretia.defendr.game.models.World;
import de.pelretia.xmlConfig.ConfigurationException;
import de.pelretia.xmlConfig.ConfigurationFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	@Before
	public void noSkills() {
		Game.skills = new HashMap<>();
	}

	private static Game level(Bundle extras) {
		return new AbstractActivity().getGame(RuntimeEnvironment.getApplication().getResources(), extras);
	}

	private static Game level(String symbol) {
		Bundle extras = new Bundle();
		extras.putString("level", symbol);
		return level(extras);
	}

	@Test
	public void worldAndLevelsAreReadWithTheirSharedFields() {
		World world = Robolectric.buildActivity(AbstractActivity.class).create().get().getWorld();
		assertEquals("AB(e", world.levels);
		assertNull(world.test);
		assertEquals("Wiese", level("A").name);
		assertEquals("Schlucht", level("(").name);
		Game game = level("e");
		assertEquals(1, game.enemies);
		assertTrue(game.field(0, 0).build);
		assertTrue(game.field(2, 1).path);
		assertThrows(IllegalStateException.class, () -> level("Z"));
	}

	@Test
	public void theBinderFillsListsAndMapsAndRefusesUnknownNames() throws Exception {
		Playback playback = (Playback) ConfigurationFactory.parseXml(new ByteArrayInputStream(
				"<p><move tick='5' x='1' y='2'/><move tick='9'/><skills damage='3'/></p>".getBytes()), Playback.class).getBase();
		assertEquals(2, playback.move.size());
		assertEquals(2, playback.move.get(0).y);
		assertEquals(3, (int) playback.skills.get("damage"));
		assertThrows(ConfigurationException.class, () -> ConfigurationFactory.parseXml(new ByteArrayInputStream("<p><tower/></p>".getBytes()), Playback.class).getBase());
		assertThrows(ConfigurationException.class, () -> ConfigurationFactory.parseXml(new ByteArrayInputStream("<p".getBytes()), Playback.class));
	}

	@Test
	public void towersKillAndPayAndEnemiesAtTheEndCostLives() {
		Game game = level("A");
		assertFalse(game.build(0, 1));
		assertFalse(game.build(1, 0));
		assertTrue(game.build(2, 0));
		assertFalse(game.build(2, 0));
		assertTrue(game.build(4, 2));
		assertFalse(game.build(5, 0));
		while (!game.isOver()) {
			game.step();
		}
		assertTrue(game.isWon());
		assertEquals(30, game.money);
		assertEquals(3, game.lives);

		Game lost = level("A");
		while (lost.tick < 125) {
			lost.step();
		}
		assertEquals(2, lost.lives);
		while (!lost.isOver()) {
			lost.step();
		}
		assertFalse(lost.isWon());
	}

	@Test
	public void aReplayBuildsAtItsTicksWithItsSkills() throws Exception {
		File file = File.createTempFile("replay", ".xml.gz");
		try (Writer out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)))) {
			out.write("<playback><move tick='5' x='0' y='0'/><skills damage='3'/></playback>");
		}
		Bundle extras = new Bundle();
		extras.putString("level", "A");
		extras.putString("playback", file.getPath());
		extras.putBoolean("loadSkills", true);
		Game game = level(extras);
		for (int i = 0; i < 4; i++) {
			game.step();
		}
		assertTrue(game.towers.isEmpty());
		for (int i = 4; i < 20; i++) {
			game.step();
		}
		assertEquals(1, game.towers.size());
		assertTrue(game.walkers.isEmpty());
		assertEquals(60, game.money);
	}

	private static DefendrGame play(boolean test) throws InterruptedException {
		DefendrGame activity = Robolectric.buildActivity(DefendrGame.class, new Intent(RuntimeEnvironment.getApplication(), DefendrGame.class)
				.putExtra("level", "e").putExtra("levelNumber", 4).putExtra("options", new HashMap<String, Integer>()).putExtra("test", test)).setup().get();
		for (int i = 0; i < 200 && !(activity.basicLayerView instanceof GamePanel); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return activity;
	}

	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void aLevelIsPlayedAndItsWinRecorded() throws Exception {
		DefendrGame activity = play(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View panel = activity.basicLayerView;
		tap(panel);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, activity.saveGame.getCount("won_e"));
		assertEquals(1, activity.saveGame.getSetting("progress", 0));
		tap(panel);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTestGameRecordsNoWin() throws Exception {
		DefendrGame activity = play(true);
		tap(activity.basicLayerView);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		tap(activity.basicLayerView);
		assertTrue(activity.isFinishing());
		assertEquals(0, new SaveGame(activity).getCount("won_e"));
	}

	@Test
	public void lowMemoryDropsTheFieldsUntilTheyAreDrawnAgain() throws Exception {
		DefendrGame activity = play(false);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		activity.basicLayerView.draw(canvas);
		assertNotNull(AndroidDisplayable.get("e"));
		activity.onLowMemory();
		assertNull(AndroidDisplayable.get("e"));
		activity.basicLayerView.draw(canvas);
		assertNotNull(AndroidDisplayable.get("e"));
	}
}
