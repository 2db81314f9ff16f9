package fendaren;

import org.newdawn.slick.geom.Shape;

/**
 * Anything that BlockMap and the game objects test for collisions.
 */
public interface ICollidableObject {
	/**
	 * The collision shape placed where the object is in the map.
	 */
	Shape getCollisionShape();

	/**
	 * The collision shape in the object's own coordinates.
	 */
	Shape getNormalCollisionShape();

	boolean isCollidingWith(ICollidableObject collidable);
}
