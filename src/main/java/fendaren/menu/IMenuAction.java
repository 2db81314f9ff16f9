package fendaren.menu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * The triggering item is passed in so the action can change its selected state or text.
 */
public interface IMenuAction {
	/**
	 * should be called when an item is pressed or enter is pressed while the item has focus
	 */
	void execute(GameContainer gc, StateBasedGame sbg, AbstractMenuItem menuItem) throws SlickException;
	
	/**
	 * true if the item can be chosen<br>
	 * false if the item is "grey out" e.g. continue game when no game is loaded
	 */
	boolean isActivated();
}
