package fendaren;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

/**
 * A gear: the player collects it for money. A hidden one (draw false) is collected all the same.
 */
public class Collectable extends CollidableImageObject {
	private static final int VALUE = 10;
	private boolean draw;

	public Collectable(String name, Image image, Vector2f position, Shape collisionShape, boolean draw) {
		super(name, image, position, collisionShape);
		this.draw = draw;
	}

	public int getValue() {
		return VALUE;
	}

	@Override
	public void render(Graphics graphics) {
		if (draw) {
			super.render(graphics);
		}
	}
}
