/*
 * Screen shown after an error: it draws a fixed message followed by the text last passed to
 * setLastError. Pressing Enter returns to the main menu.
 */
package fendaren;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameErrorState extends BasicGameState {
	private int stateID = -1;
	private String message = "An Error Occured!\n\nYou may consult the errorLog for a \ndetailed description of the error.\n" +
			"An even more detailed description may be \navailable in the console.\n\n(Please press Enter to continue to the main menu)\n\n";
	/**
	 * Empty until set, so only the fixed message shows by default.
	 */
	private String lastError = "";
	
	public GameErrorState(int stateID) {
		this.stateID = stateID;
	}
	
	public void setLastError(String lastError){
		this.lastError = lastError;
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
		// Drawn at (5,5) each frame. The newlines in the message split it over several lines.
		g.drawString(message + lastError, 5, 5);
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		// Checked each update, so the switch happens on the frame after Enter is pressed.
		if(container.getInput().isKeyPressed(Input.KEY_ENTER)){
			game.enterState(Game.MAINMENUSTATEID);
		}
	}

}
