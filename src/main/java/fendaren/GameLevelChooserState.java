/*
 * Level chooser screen: init loads the Tiled map from the path given to the constructor, render
 * draws it from the screen's top left corner, and update goes to the main menu on Enter. A failed
 * load leaves tiledMap null, which render checks, so the screen stays empty rather than throwing.
 */
package fendaren;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.tiled.TiledMap;

/**
 * Draws the level chooser's Tiled map. Enter goes to the main menu.
 */
public class GameLevelChooserState extends BasicGameState {
	private int stateID = -1;
	private String map;
	private TiledMap tiledMap;

	public GameLevelChooserState(int stateID, String map) {
		this.stateID = stateID;
		this.map = map;
	}

	@Override
	public int getID() {
		return stateID;
	}

	/**
	 * A map that can't be loaded is logged and nothing is drawn.
	 */
	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		try {
			tiledMap = new TiledMap(map);
		} catch (Exception ex) {
			// Any exception is caught, so a map that can't be loaded is logged instead of ending
			// init with an error.
			GeneralNumbersAndFunctions.logError("GameLevelChooserState.init(): could not load: " + map + ": " + ex);
		}
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		if (tiledMap != null) {
			tiledMap.render(0, 0);
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		if (container.getInput().isKeyPressed(Input.KEY_ENTER)) {
			game.enterState(Game.MAINMENUSTATEID);
		}
	}
}
