/*
 * Entry point of the application. The constructor fills the shared Config with screen size, sound,
 * font and text settings and makes a DialogBox the first screen. startApp creates the GameCanvas
 * with a GameScreen once and shows it, pauseApp pauses the canvas, and quit ends the application
 * through the static instance.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.GameCanvas;
import unnamed.ImageUtil;
import unnamed.ScreenManager;

public class GameMidlet extends MIDlet {
	
	public GameMidlet() {
		Config.getInstance().resetKeyMap(1);
		// quit and getInstance read this static field, so they work only after the constructor has
		// run.
		instance = this;
		config=Config.getInstance();
		config.setWidth(240);
		config.setHeight(320);
		config.setImagesEncrypted(false);
		config.setLargeFont(false);
		config.setVolume(80);
		config.setFixedLayout(false);
		config.setCacheSize(200);
		config.setPaused(false);
		config.setStoreName("anozhangduidfas");
		config.setDeveloperInfo(
				"\nОчень милый и забавный крокодильчик Свомпи просто обожает чистоту и очень любит мыться. Но остальным аллигаторам это не нравятся, и они все время ломают водопровод. И вот ваша задача помочь воде добраться до ванной нашего крокодильчика. На каждом уровне придется решить определенные задачи, которые необходимы для прохождения на следующий, более сложный уровень.\n\nУправление:\n"+
				"2 - Вверх\n" +
				"8 - Вниз\n" +
				"4 - Влево\n" +
				"6 - Вправо\n" +
				"5 - Поставить трубу\n");
		config.setContactInfo(
				"\nПеревод от: \nPipeFan & WaterWizard\nБольше переводов на forum.translations.example\n\nРазработчик: Riverbank Games\nОригинальное название: \nLittle Crocodile Love Showers\n");
		// Key map 0 replaces the map 1 chosen at the start of the constructor.
		config.resetKeyMap(0);
		config.setFont(ImageUtil.TEXT_FONT);
		ScreenManager.setScreen(new DialogBox());
	}

	protected void pauseApp() {
		Display.getDisplay(this).getCurrent();
		// The canvas is still null if the application is paused before startApp has run.
		if (canvas != null) {
			canvas.setPaused(true);
		}
	}

	public void startApp() {
		// startApp runs again when resuming from a pause. The guard keeps a single canvas and game
		// screen, and only the display is set again.
		if (canvas == null) {
			canvas = new GameCanvas(this);
			GameCanvas.setGameScreen(new GameScreen());
			canvas.start();
		}
		try {
			Display.getDisplay(this).setCurrent(canvas);
		} catch (Exception e) {
			System.out.println("Exception " + e);
		}
	}

	public void destroyApp(boolean flag) {
	}
	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static GameMidlet getInstance() {
		return instance;
	}

	private static GameMidlet instance;
	private Config config=null;
	private GameCanvas canvas;
}
