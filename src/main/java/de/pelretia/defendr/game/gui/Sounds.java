package de.pelretia.defendr.game.gui;

import android.content.Context;
import android.media.SoundPool;

import de.pelretia.defendr.R;

/** The sound effects of a level. */
public class Sounds {
	private static SoundPool pool;
	private static int shot;

	public static void initOnLooper(Context context) {
		if (pool != null) {
			pool.release();
		}
		pool = new SoundPool.Builder().setMaxStreams(4).build();
	}

	public static void init(Context context) {
		shot = pool.load(context, R.raw.shot, 1);
	}

	/** Volume in percent. */
	public static void playShot(int volume) {
		pool.play(shot, volume / 100f, volume / 100f, 1, 0, 1);
	}

	public static void pause() {
		if (pool != null) {
			pool.autoPause();
		}
	}

	public static void resume() {
		if (pool != null) {
			pool.autoResume();
		}
	}
}
