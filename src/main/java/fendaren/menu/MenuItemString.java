/*
 * Menu entry shown as text, with a hit square of the string's width and half the font height;
 * render picks the colour from activation state and hover scale.
 */
package fendaren.menu;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.UnicodeFont;

public class MenuItemString extends AbstractMenuItem {

	private String string;
	
	public MenuItemString(String string, UnicodeFont fond, float xPos, float yPos, IMenuAction action){
		super(xPos, yPos,action);
		this.string = string;
		
		// hit area uses half the font height
		super.generateSquare(xPos, yPos, fond.getWidth(string), fond.getHeight(string)/2f);
	}

	@Override
	public void render(Graphics graphics) {
		if(action.isActivated()){
			Color color = graphics.getColor();
			// Hover scale runs from 1 to about 1.05, so text turns white past the midpoint, as
			// when selected.
			if(scale<1.025f)
				graphics.setColor(Color.lightGray);
			else 
				graphics.setColor(Color.white);
			graphics.drawString(string, xPos, yPos);
			graphics.setColor(color);
		}else {
			Color color = graphics.getColor();
			graphics.setColor(Color.darkGray);
			graphics.drawString(string, xPos, yPos);
			graphics.setColor(color);
		}
	}

	public void setString(String string) {
		this.string = string;
	}

	
}
