package de.pelretia.defendr.game.gui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.pelretia.defendr.AbstractActivity;
import de.pelretia.defendr.DefendrGame;
import de.pelretia.defendr.game.graphics.AndroidDisplayable;
import de.pelretia.defendr.game.models.Game;

/** Runs a level, a step every 50 ms, and draws its fields, towers, enemies and a status line. */
public class GamePanel extends View implements Runnable {
	private final DefendrGame activity;
	private final Game game;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int cell;

	public GamePanel(DefendrGame activity, Game game) {
		super(activity);
		this.activity = activity;
		this.game = game;
		setBackgroundColor(Color.rgb(38, 50, 56));
		postDelayed(this, 50);
	}

	public void run() {
		if (!AbstractActivity.isPaused && game.step()) {
			Sounds.playShot(game.options == null ? 100 : game.options.getOrDefault("sound", 100));
		}
		if (!game.isOver()) {
			postDelayed(this, 50);
		} else if (game.isWon() && !game.test) {
			activity.saveGame.addCount("won_" + game.symbol, 1);
			activity.saveGame.calcProgress();
			activity.saveGame.commit();
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		cell = Math.min(w / game.row.get(0).length(), h / (game.row.size() + 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int rows = game.row.size(), columns = game.row.get(0).length();
		Bitmap fields = AndroidDisplayable.get(game.symbol);
		if (fields == null) {
			fields = Bitmap.createBitmap(columns * cell, rows * cell, Bitmap.Config.ARGB_8888);
			Canvas fieldCanvas = new Canvas(fields);
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < columns; x++) {
					paint.setColor(Color.parseColor(game.field(x, y).color));
					fieldCanvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, paint);
				}
			}
			AndroidDisplayable.put(game.symbol, fields);
		}
		canvas.drawBitmap(fields, 0, 0, null);
		paint.setColor(Color.DKGRAY);
		for (int[] tower : game.towers) {
			canvas.drawCircle((tower[0] + .5f) * cell, (tower[1] + .5f) * cell, cell / 3f, paint);
		}
		paint.setColor(Color.RED);
		for (float[] walker : game.walkers) {
			float[] p = game.at(walker[0]);
			canvas.drawCircle((p[0] + .5f) * cell, (p[1] + .5f) * cell, cell / 5f, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(cell / 4f);
		String status = "关卡 " + game.levelNumber + "  金钱 " + game.money + "  生命 " + game.lives;
		if (game.isOver()) {
			status += game.isWon() ? "  胜利!" : "  失败!";
		}
		canvas.drawText(status, 10, (rows + .5f) * cell, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (game.isOver()) {
				activity.finish();
			} else if (game.playback == null) {
				game.build((int) (event.getX() / cell), (int) (event.getY() / cell));
			}
			invalidate();
		}
		return true;
	}
}
