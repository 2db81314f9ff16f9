/*
 * Builds the state-based game by registering every screen and entering the main menu. It then
 * starts it in a scaled window or fullscreen at the configured resolution, with the desktop
 * display mode as fallback. The state ID constants are how states switch to each other, for
 * example the error state returning to the menu.
 */
package fendaren;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.ScalableGame;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class Game extends StateBasedGame {
	public static final int MAINMENUSTATEID = 0;
	public static final int GAMEPLAYSTATEID = 1;//gameState
	public static final int INTROSTATE = 3;//introState
	public static final int HIGHSCORESTATEID = 2;
	public static final int ERRORSTATEID = 5;
	public static final int LVLCHOOSERSTATEID = 6;
	/**
	 * Public so that other code can set its error text before switching to ERRORSTATEID.
	 */
	public GameErrorState errorState = new GameErrorState(ERRORSTATEID);
	private static AppGameContainer app;

	public Game(final Settings settings) {
		super("The amazing Adventures of Stickman through the Galaxy - in a Bubble!");
		addState(new GameIntroState(INTROSTATE));
		addState(errorState);
		addState(new GameLevelChooserState(LVLCHOOSERSTATEID, "/data/levelchooser.tmx"));
		addState(new GameMenuState(MAINMENUSTATEID, settings.displayWidth /2.0f, settings.displayHight /2.5f, 20.0f, settings));
		// Created before the gameplay state so that the gameplay state can get this state's high
		// score object.
		final GameHighScoreState gameHighScoreState = new GameHighScoreState(HIGHSCORESTATEID);
		addState(gameHighScoreState);
		addState(new GameState(GAMEPLAYSTATEID, GeneralNumbersAndFunctions.LEVELPATH + "lvl1The.Beginning.tmx", gameHighScoreState.getHighScore(), settings));//start at lvl 1
		enterState(MAINMENUSTATEID);
	}

	/**
	 * Left empty because every state is already added in the constructor.
	 */
	@Override
	public void initStatesList(final GameContainer gameContainer) throws SlickException {
		
	}

	public static void main(String[] args) throws SlickException {
		final Settings settings = new Settings();
		// ScalableGame draws at the settings size and scales that to the real display.
		app = new AppGameContainer(new ScalableGame(new Game(settings), settings.displayWidth, settings.displayHight, settings.fullscreen));
		app.setTargetFrameRate(250);
		if(Settings.debug){
			app.setShowFPS(true);
		} else {
			app.setShowFPS(false);
		}
		try {
			app.setDisplayMode(settings.displayWidth, settings.displayHight, settings.fullscreen);
			app.start();
		} catch (Exception e) {
			System.out.println("could not set " + settings.displayWidth + "x" + settings.displayHight + "\ntrying desktop display mode (may be distorted)");
			final DisplayMode desktopDisplayMode = Display.getDesktopDisplayMode();
			app.setDisplayMode(desktopDisplayMode.getWidth(), desktopDisplayMode.getHeight(), desktopDisplayMode.isFullscreenCapable());
			app.start();
		}
	}
}
