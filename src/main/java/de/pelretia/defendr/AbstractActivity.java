/*
 * Base activity that loads the save game and graphic settings, makes the window full screen, and
 * stacks two frame layers: a basic layer for the main view and a menu layer drawn over it.
 * Subclasses swap views in through setBasicLayer and setMenuLayer, and showing a menu disables the
 * basic view until the menu is cleared. getWorld and getGame build model objects from raw XML
 * resources, and getGame can also attach a gzip-compressed playback file. Pause and resume keep
 * the static isPaused flag and sound playback in step with the lifecycle.
 */
package de.pelretia.defendr;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cat.tools.CatLayout;

import de.pelretia.defendr.game.graphics.AndroidDisplayable;
import de.pelretia.defendr.game.graphics.GraphicSettings;
import de.pelretia.defendr.game.gui.Sounds;
import de.pelretia.defendr.game.models.AbstractFields;
import de.pelretia.defendr.game.models.Game;
import de.pelretia.defendr.game.models.Playback;
import de.pelretia.defendr.game.models.World;
import de.pelretia.xmlConfig.Configuration;
import de.pelretia.xmlConfig.ConfigurationException;
import de.pelretia.xmlConfig.ConfigurationFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class AbstractActivity extends Activity {

	/**
	 * contentView is the root; basicLayer is added to it before menuLayer, so the menu layer is
	 * drawn on top.
	 */
	protected FrameLayout contentView, basicLayer, menuLayer;

	/** Ist die Activity pausiert? */
	public static boolean  isPaused;
	/** Ist das Fullversion? */
	public static boolean  fullVersion = true;
	/**
	 * Set in onCreate from a hash of the device's ANDROID_ID compared against a fixed value.
	 */
	public static boolean  isTestDevice;
	public static String allowedLevels="ACFDEBe";
	public static boolean bonus=false;
	/**
	 * Created at the start of onCreate; subclasses can rely on it only after calling
	 * super.onCreate.
	 */
	public SaveGame saveGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		saveGame = new SaveGame(this);
		saveGame.loadSkills();
		// The save game is loaded and its skills applied before it is passed to
		// GraphicSettings.update.
		GraphicSettings.update(saveGame);
		//检查这台手机是否是测试手机
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, in which case the static isTestDevice keeps whatever value it
		// already had.
		if (deviceId != null) {
            isTestDevice = deviceId.hashCode() == 1074478210;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// requestWindowFeature has to run before setContentView, which happens at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//窗口全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//屏幕上的主内容	
		contentView = new FrameLayout(this);
		//基础布局（主显示面板）
		basicLayer = new FrameLayout(this);
		contentView.addView(basicLayer);
		//菜单布局 
		menuLayer = new FrameLayout(this);
		contentView.addView(menuLayer);
		// The menu layer is only as wide as its content but fills the height, and it is centred.
		menuLayer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// A FrameLayout skips its own drawing by default; clearing this flag lets onDraw run for
		// the menu layer.
		menuLayer.setWillNotDraw(false);
		//使用自定义layout显示内容
		setContentView(CatLayout.createLayout(this,contentView));
	}

	protected View basicLayerView;
	/**
	 * Replaces whatever is in the basic layer, and null leaves it empty. Unlike setMenuLayer it is
	 * not posted, so callers must already be on the UI thread.
	 */
	public void setBasicLayer(View view) {
		basicLayerView = view;	
		basicLayer.removeAllViews();
		if (view != null) {
			basicLayer.addView(view);
		}
	}

	protected View menuLayerView;
	public void setMenuLayer(final View menu) {
		// Posted to the UI thread so any thread may call it. The basic view is disabled while a
		// menu is shown and enabled again when the menu is cleared with null.
		runOnUiThread(new Runnable() {
			public void run() {
		menuLayerView = menu;
		menuLayer.removeAllViews();
		if (menu != null) {
			menuLayer.addView(menu);
			basicLayerView.setEnabled(false);
		} else {
			basicLayerView.setEnabled(true);
		}
		}});
		
	}

	public View getMenuLayer() {
		return menuLayerView;
	}

	/**
	 * Parses R.raw.game as a World. A parse error is only printed and leaves world null, so the
	 * cast step then fails, is logged under ConfigError and is rethrown as IllegalStateException.
	 */
	World getWorld() {
		Configuration world = null;
		try {

			world = ConfigurationFactory.parseXml(getResources().openRawResource(R.raw.game), World.class);
		} catch (ConfigurationException e1) {
			e1.printStackTrace();
		}
		try {
			return (World) world.getBase();
		} catch (Exception e) {
			Log.e("ConfigError", "ConfigError", e);
			throw new IllegalStateException();
		}
	}

	public Game getGame(Resources res, Bundle extras) {
		// The level symbol selects the raw resource name: "(" gives level___1 and ")" gives
		// level___2, an all-lowercase symbol such as "c" gives level_c, and one with uppercase
		// letters such as "Ab" gives level__ab.
		String selectedLevel = extras.getString("level");
		Configuration configuration = null;
		String configurationXml;
		if (selectedLevel.equals("(")||selectedLevel.equals(")")) {
			configurationXml = "level___"+(selectedLevel.equals("(")?"1":"2");
		} else if (selectedLevel.toLowerCase().equals(selectedLevel)) {
			configurationXml = "level_" + selectedLevel;
		} else {
			configurationXml = "level__"+ selectedLevel.toLowerCase();
		}
		try {
			// R.raw fields are scanned by name because the resource name is only known at runtime;
			// getInt(null) reads the static resource id. The matching level gets the
			// abstractfields configuration as its parent.
			for(Field field:R.raw.class.getDeclaredFields()){
				if(field.getName().equals(configurationXml)){//读取对应的地图配置文件
					configuration = ConfigurationFactory.parseXml(res.openRawResource(field.getInt(null)), Game.class);
					Configuration abstractFields = ConfigurationFactory.parseXml(res.openRawResource(R.raw.abstractfields), AbstractFields.class);
					configuration.addParent(abstractFields);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If no resource matched or parsing failed, configuration is still null here, and the
			// resulting exception is logged and rethrown as IllegalStateException.
			Game game = (Game) configuration.getBase();
			game.setOptions((HashMap<String, Integer>) extras.getSerializable("options"));
			game.setSymbol(selectedLevel);
			game.setLevelNumber(extras.getInt("levelNumber"));
			//读取存档信息
			String playback = extras.getString("playback");
			// The playback path names a gzip-compressed XML file. If reading it fails, the error
			// is printed and the game is returned without playback; playback skills are loaded
			// only when the loadSkills extra is true.
			if (playback != null) {
				File file = new File(playback);
				try (InputStream fileStream = new FileInputStream(file);
						InputStream inputStream = new GZIPInputStream(fileStream)) {
					Configuration playConf = ConfigurationFactory.parseXml(inputStream, Playback.class);
					Playback pb=(Playback) playConf.getBase();
					game.setPlayback(pb);
					if(extras.getBoolean("loadSkills")){
						pb.loadSkills();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return game;
		} catch (Exception e) {
			Log.e("ConfigError", "ConfigError", e);
			throw new IllegalStateException();
		}
	}

	/**
	 * Returns 0 if the package lookup fails, just as getVersionName returns an empty string.
	 */
	public int getVersionCode(){
		int versionCode=0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionCode;
	}
	public String getVersionName(){
		String versionName="";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		return versionName;
	}
	
	@Override
	protected void onPause() {
		// isPaused is set before the framework pause and cleared after the framework resume, so it
		// stays true for the whole paused span.
		isPaused = true;
		super.onPause();
		Sounds.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		Sounds.resume();
	}
	@Override
	public void onLowMemory() {
		//清除所有受管理的图形绘制信息  包含了 图片和缓存
        AndroidDisplayable.clear();
	}
	/**
	 * Empty hook for volume changes; Defendr overrides it to apply the music volume.
	 */
	public void volChanged() {
	}
}
