/*
 * Gives each game object a name, an image drawn at its position and a collision shape kept in the
 * object's own coordinates. getCollisionShape builds a translated shape from that stored one and
 * the current position, so collision tests work in map coordinates while the stored shape stays
 * where it is.
 */
package fendaren;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.geom.Vector2f;

/**
 * A named object drawn with an image at its position, the image's top left corner.
 */
public class CollidableImageObject implements ICollidableObject {
	private String name;
	protected Image image;
	protected Vector2f position;
	/**
	 * Shared between objects, so it is never moved in place.
	 */
	private Shape collisionShape;

	public CollidableImageObject(String name, Image image, Vector2f position, Shape collisionShape) {
		this.name = name;
		this.image = image;
		this.position = position;
		this.collisionShape = collisionShape;
	}

	public String getName() {
		return name;
	}

	public Vector2f getPosition() {
		return position;
	}

	@Override
	public Shape getCollisionShape() {
		// Built anew on each call from the current position, so a caller that has moved the object
		// must call again to get the new place.
		return collisionShape.transform(Transform.createTranslateTransform(position.x, position.y));
	}

	@Override
	public Shape getNormalCollisionShape() {
		return collisionShape;
	}

	@Override
	public boolean isCollidingWith(final ICollidableObject collidable) {
		return getCollisionShape().intersects(collidable.getCollisionShape());
	}

	public boolean isCloseTo(final float x, final float y) {
		final int approcimation = GeneralNumbersAndFunctions.ISCLOSETOAPPROCIMATION;
		// The test is strict on both axes: a point exactly the approximation away along x or y is
		// not close. The square is centred on the position, which is the image's top left corner,
		// not its centre.
		return x > position.x - approcimation && x < position.x + approcimation && y > position.y - approcimation && y < position.y + approcimation;
	}

	public void render(Graphics graphics) {
		image.draw(position.x, position.y);
	}
}
