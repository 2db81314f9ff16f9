/*
 * Menu entry shown as an image, with a hit square sized to the image.
 */
package fendaren.menu;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

public class MenuItemImage extends AbstractMenuItem {


	private Image img;
	
	public MenuItemImage(Image img,float xPos, float yPos,IMenuAction action){
		super(xPos, yPos, action);

		super.generateSquare(xPos, yPos, img.getWidth(), img.getHeight());
		this.img = img;
	}

	@Override
	public void render(Graphics graphics) {
		// Active entries draw at the current hover scale; inactive ones draw unscaled at half
		// opacity.
		if(action.isActivated())
			img.draw(xPos,yPos, scale);
		else
			img.draw(xPos,yPos, new Color(1,1,1, 0.5f));
	}


}
