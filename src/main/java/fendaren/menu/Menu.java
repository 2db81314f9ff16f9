package fendaren.menu;

import java.util.LinkedList;
import java.util.List;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.state.StateBasedGame;

import fendaren.Settings;

/**
 * A vertical list of menu items, navigable by mouse and arrow keys
 */
public class Menu {

	/**
	 * List order sets both the vertical position and the up/down navigation order.
	 */
	private List<AbstractMenuItem> items;

	private float centerXPosition;

	// start position of the menu
	private float topYPosition;

	// space between the top of two menu items
	private float yspaceBetweenItems;
	private int oldMouseX;
	private int oldMouseY;

	public Menu(float centerXPosition, float topYPosition, float yspaceBetweenItems){
		this.centerXPosition = centerXPosition;
		this.topYPosition = topYPosition;
		this.yspaceBetweenItems = yspaceBetweenItems;
		items = new LinkedList<AbstractMenuItem>();
	}

	/**
	 * Add an Image to the Menu<br>
	 * items are added under each other with <code>topYPosition + items.size() * yspaceBetweenItems</code> as y value <br>
	 * the item is placed at the given centerXPosition
	 */
	public void addItem(Image img,IMenuAction action) {
		// Example: with top 100 and spacing 50, the third item is placed at y 200. The first item
		// added starts selected.
		MenuItemImage newItem = new MenuItemImage(img,centerXPosition,topYPosition + items.size()*yspaceBetweenItems,action);
		if(items.isEmpty())
			newItem.select();
		items.add(newItem);
	}

	/**
	 * Add a string to the Menu<br>
	 * items are added under each other with <code>topYPosition + items.size() * yspaceBetweenItems</code> as y value <br>
	 * the item is placed at the given centerXPosition
	 */
	public void addItem(String string, UnicodeFont fond, IMenuAction action) {
		MenuItemString newItem = new MenuItemString(string, fond, centerXPosition, topYPosition + items.size()*yspaceBetweenItems ,action);
		if(items.isEmpty())
			newItem.select();
		items.add(newItem);
	}
	
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException{
		Input input = gc.getInput();
		int mouseX = input.getMouseX();
		int mouseY = input.getMouseY();
		boolean mouseClicked = input.isMousePressed(Input.MOUSE_LEFT_BUTTON);
		boolean downKeyPressed = input.isKeyPressed(Input.KEY_DOWN);
		boolean upKeyPressed = input.isKeyPressed(Input.KEY_UP);
		boolean enterKeyPressed = input.isKeyPressed(Input.KEY_ENTER);
		// The loop returns right after an up/down move. Otherwise the newly selected item would be
		// met again in the same frame and the selection would keep moving.
		for(int j = 0; j<items.size(); j++){
			AbstractMenuItem menuItem = items.get(j);
			// only apply mouse input when the position differs from the stored one or a button was pressed
			if(((mouseX != oldMouseX) && (mouseY != oldMouseY)) || mouseClicked){
				menuItem.applyMouseInput(mouseX, mouseY, mouseClicked, delta ,gc, sbg);
			}
			// key inputs
			if(downKeyPressed && menuItem.isSelected()){
				menuItem.unSelect();
				selectNext(j);
				return;
			}
			if(upKeyPressed && menuItem.isSelected()){
				menuItem.unSelect();
				selectPrevious(j);
				return;
			}
			// Enter does not end the loop, so later items still get mouse input this frame.
			if(enterKeyPressed && menuItem.isSelected()){
				menuItem.execute(gc, sbg);
			}
		}
	}
	
	/**
	 * Skips inactive items by recursing, and wraps from the first item to the last. Expects at
	 * least one active item.
	 */
	private void selectPrevious(int index) {
		if(index > 0){
			if(items.get(index - 1).isActive())
				items.get(index - 1).select();
			else
				selectPrevious(index - 1 );
		}else{
			if(items.get(items.size() - 1).isActive())
				items.get(items.size() - 1).select();
			else
				selectPrevious(items.size() - 1);
		}
	}

	/**
	 * Mirror of selectPrevious, wrapping from the last item to the first.
	 */
	private void selectNext(int index) {
		if(index < items.size() - 1){
			if(items.get(index + 1).isActive())
				items.get(index + 1).select();
			else
				selectNext(index + 1);
		}else{
			if(items.get(0).isActive())
				items.get(0).select();
			else
				selectNext(0);
		}
	}

	/**
	 * Render this menu to the graphics context
	 */
	public void render(Graphics graphics) {
		for(int i = 0; i< items.size(); i++){
			AbstractMenuItem menuItem = items.get(i);
			menuItem.render(graphics);
			// In debug mode the hit polygons are outlined.
			if(Settings.debug)
				graphics.draw(menuItem.getPolygon());
		}
	}
}
