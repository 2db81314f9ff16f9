package fendaren;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.tiled.TiledMap;

/**
 * A ball fired by a Canon. It flies straight on at its speed until it hits something.
 */
public class CanonBall extends CollidableImageObject {
	private Vector2f speed;

	public CanonBall(Image image, Vector2f position, Shape collisionShape, Vector2f speed) {
		super("canonBall", image, position, collisionShape);
		this.speed = speed;
	}

	/**
	 * Moves one logic step.
	 * @return 2 when the ball touches the player, 1 when it hits a collision block or leaves the
	 *         map, 0 otherwise
	 */
	public int move(BlockMap map, Player player) {
		position.add(speed);
		if (isCollidingWith(player)) {
			return 2;
		}
		final TiledMap tiledMap = map.getTiledMap();
		final Shape shape = getCollisionShape();
		if (map.isColliding(this) || shape.getMaxX() < 0 || shape.getMaxY() < 0
				|| shape.getMinX() > tiledMap.getWidth() * tiledMap.getTileWidth()
				|| shape.getMinY() > tiledMap.getHeight() * tiledMap.getTileHeight()) {
			return 1;
		}
		return 0;
	}
}
