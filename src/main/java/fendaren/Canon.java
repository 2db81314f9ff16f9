package fendaren;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

/**
 * Fires a CanonBall every fireRate logic steps. fireDirection 1 is left, 2 up, 3 right and 4 down,
 * as BlockMapLoadObjects turns the image.
 */
public class Canon extends CollidableImageObject {
	private Image ballImage;
	private int fireRate;
	private int fireDirection;
	private int ballSpeed;
	private int counter = 0;

	public Canon(String name, Image canonImage, Image ballImage, Vector2f position, Shape collisionShape, int fireRate, int fireDirection, int ballSpeed) {
		super(name, canonImage, position, collisionShape);
		this.ballImage = ballImage;
		this.fireRate = fireRate;
		this.fireDirection = fireDirection;
		this.ballSpeed = ballSpeed;
	}

	/**
	 * Called once every logic step.
	 * @return a new ball every fireRate steps, null otherwise. A fireRate below 1 never fires.
	 */
	public CanonBall fire() {
		if (fireRate < 1 || ++counter < fireRate) {
			return null;
		}
		counter = 0;
		final Vector2f speed = new Vector2f(0, 0);
		if (fireDirection == 1) {
			speed.x = -ballSpeed;
		} else if (fireDirection == 2) {
			speed.y = -ballSpeed;
		} else if (fireDirection == 3) {
			speed.x = ballSpeed;
		} else if (fireDirection == 4) {
			speed.y = ballSpeed;
		}
		final Shape canonShape = getCollisionShape();
		final float radius = ballImage.getWidth() / 2.0f;
		final Vector2f ballPosition = new Vector2f(canonShape.getCenterX() - radius, canonShape.getCenterY() - radius);
		return new CanonBall(ballImage, ballPosition, new Circle(radius, radius, radius), speed);
	}
}
