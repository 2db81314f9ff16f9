/*
 * Title screen state: render draws the game's title with a prompt, and update switches to the main
 * menu state once Enter is pressed.
 */
package fendaren;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Shows the game's title. Enter goes on to the main menu.
 */
public class GameIntroState extends BasicGameState {
	/**
	 * Given by the constructor and returned by getID; the state-based game tells its states apart
	 * by this value, so it must differ from every other state's.
	 */
	private int stateID = -1;

	public GameIntroState(int stateID) {
		this.stateID = stateID;
	}

	@Override
	public int getID() {
		return stateID;
	}

	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {

	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		g.drawString(game.getTitle() + "\n\n(Please press Enter to continue to the main menu)", 5, 5);
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		if (container.getInput().isKeyPressed(Input.KEY_ENTER)) {
			game.enterState(Game.MAINMENUSTATEID);
		}
	}
}
