package de.pelretia.defendr.game.gui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.pelretia.defendr.AbstractActivity;
import de.pelretia.defendr.Defendr;
import de.pelretia.defendr.DefendrGame;
import de.pelretia.defendr.SaveGame;
import de.pelretia.defendr.game.models.World;

/** The map: a circle for each level, in a row across the middle, and a line with progress and coins. */
public class WorldView extends View {
	private final Defendr activity;
	private final World world;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WorldView(Defendr activity, World world) {
		super(activity);
		this.activity = activity;
		this.world = world;
		setBackgroundColor(Color.rgb(38, 50, 56));
	}

	private boolean isOpen(char symbol) {
		return AbstractActivity.fullVersion || AbstractActivity.allowedLevels.indexOf(symbol) >= 0;
	}

	private float x(int i) {
		return (i + 1) * getWidth() / (world.levels.length() + 1f);
	}

	private float radius() {
		return getWidth() / (3f * (world.levels.length() + 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		SaveGame save = activity.saveGame;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(radius());
		for (int i = 0; i < world.levels.length(); i++) {
			char symbol = world.levels.charAt(i);
			paint.setColor(save.getCount("won_" + symbol) > 0 ? Color.rgb(46, 125, 50) : isOpen(symbol) ? Color.rgb(21, 101, 192) : Color.GRAY);
			canvas.drawCircle(x(i), getHeight() / 2f, radius(), paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(symbol), x(i), getHeight() / 2f + radius() / 3, paint);
		}
		canvas.drawText("进度: " + save.getSetting("progress", 0) + "  金币: " + save.getCount("coins"), getWidth() / 2f, getHeight() / 4f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = 0; i < world.levels.length() && event.getAction() == MotionEvent.ACTION_DOWN; i++) {
			char symbol = world.levels.charAt(i);
			if (isOpen(symbol) && Math.hypot(event.getX() - x(i), event.getY() - getHeight() / 2f) <= radius()) {
				Intent intent = new Intent(activity, DefendrGame.class);
				intent.putExtra("level", String.valueOf(symbol));
				intent.putExtra("levelNumber", i + 1);
				intent.putExtra("options", activity.saveGame.settings);
				activity.startActivity(intent);
			}
		}
		return true;
	}
}
