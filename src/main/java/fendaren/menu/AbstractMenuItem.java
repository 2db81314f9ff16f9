package fendaren.menu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Base for menu entries. Subclasses must call generateSquare in their constructor, because mouse
 * hit tests read the polygon.
 */
public abstract class AbstractMenuItem {

	/**
	 * transformation applied when rendering this component
	 */
	protected float scale = 1f;
	/**
	 * container for the item
	 */
	private Polygon polygon;
	/**
	 * absolute selected state of this menu item
	 */
	protected boolean selected = false;
	/**
	 * scaling factor per ms for item zoom interpolation (when item is hovered) 
	 */
	private static final float SCALESTEP = 0.0001f;
	/**
	 * Absolute position in the game
	 */
	protected float xPos, yPos;
	
	/**
	 * action to be executed when item is clicked or enter key is pressed<br>
	 * <b>Should propagate changes to selected state!<b/>
	 */
	protected IMenuAction action;
	
	public AbstractMenuItem(float xPos, float yPos, IMenuAction action){
		this.xPos = xPos;
		this.yPos = yPos;
		this.action = action;
	}

	public boolean isActive() {
		return action.isActivated();
	}

	/**
	 * Checks if the mouse is on this menu item
	 */
	private boolean isMouseOverItem(float x, float y) {
		return getPolygon().contains(x, y);
	}

	public void applyMouseInput(float x, float y, boolean mouseButtonDown, int delta, GameContainer gc, StateBasedGame sbg) throws SlickException {
		if (isMouseOverItem(x, y) && action.isActivated()) {
			if (scale < 1.05f) {
				// Zoom grows with frame time: at delta 16 the scale rises by 0.0016, so going from
				// 1 to 1.05 takes about 500 ms. The check comes before the step, so the scale can
				// end slightly above 1.05.
				scale += SCALESTEP * delta;
			}
			if (mouseButtonDown && action.isActivated()) {
				action.execute(gc, sbg, this);
			}
		} else if (!selected && scale > 1f) {
			scale -= SCALESTEP * delta;
		}
	}

	/**
	 * Corners run top-left, bottom-left, bottom-right, top-right, with y growing downward.
	 */
	protected void generateSquare(float x, float y, float width, float higth) {
		polygon = new Polygon(new float[] { x, y, x, y + higth, x + width, y + higth, x + width, y });
	}
	
	
	/**
	 * Render this menu item to the Graphics context
	 */
	public abstract void render(Graphics g);

	public Polygon getPolygon(){
		return polygon;
	}

	/**
	 * Returns if this MenuItem is selected
	 */
	public boolean isSelected(){
		return selected;
	}

	public void select() {
		selected = true;
		// Jumps straight to the largest zoom instead of interpolating.
		scale = 1.05f;
	}

	public void unSelect() {
		selected = false;
		scale = 1f;
	}

	/** executes the action associated with this menu item
	 * @throws SlickException 
	 */
	public void execute(GameContainer gc, StateBasedGame sbg) throws SlickException {
		action.execute(gc, sbg, this);
	}
}
