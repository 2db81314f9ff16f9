package fendaren;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

public class DeathSphere extends CollidableImageObject {
	private java.util.List<Point> points;
	private int currentPosition = 0;
	private boolean movingForwards = true;
	/**
	 * false: moves back and forth. true: every time at start.
	 */
	private boolean jumptoStart;
	/**
	 * frames passed since the last move
	 */
	private int counter;
	/**
	 * a moveRate of 0 moves every frame, 4 moves every 5th frame.
	 */
	private int moveRate;

	public DeathSphere(final Image image, final Shape collisionShape, final List<Point> points, final boolean jumptoStart, final int moveRate) {
		// points must not be empty. The sphere starts at the first point.
		super("DeathSphere", image, new Vector2f(points.get(0).x, points.get(0).y), collisionShape);
		this.points = points;
		this.jumptoStart = jumptoStart;
		this.moveRate = moveRate;
	}
	
	/**
	 * @param image the image displaying the deathsphere
	 * @param collisionShape a collisionShape fitting the image
	 * @param start the first point of the line
	 * @param end the last point of the line
	 * @param xDistance the x distance between two points on the line
	 * @param jumptoStart if true, moving back from end to start point is done by jumping back
	 * @param moveRate number of frames skipped between two moves
	 */
	public DeathSphere(final Image image, final Shape collisionShape, final Vector2f start, final Vector2f end, final int xDistance, final boolean jumptoStart, final int moveRate) {
		super("DeathSphere", image, start, collisionShape);
		this.moveRate = moveRate;
		this.jumptoStart = jumptoStart;
		final int startX = (int)start.x;
		final int endX = (int)end.x;
		final int startY = (int)start.y;
		final int endY = (int)end.y;
		// Equal x values give an infinite or NaN slope. The loop below then adds nothing, since
		// xOnLine < endX is false, and the line is just its start and end.
		final float m = (float)(endY - startY) / (endX - startX);
		final float c = endY -m*endX;//y = m*x + c
		points = new ArrayList<>();
		// Start (0,0), end (30,30), xDistance 10 gives (0,0), (10,10), (20,20), (30,30). Points
		// between start and end require end x greater than start x.
		points.add(new Point(startX, startY));
		for(int xOnLine = startX + xDistance; xOnLine < endX; xOnLine += xDistance){
			points.add(new Point(xOnLine, (int) (m*xOnLine + c)));
		}
		points.add(new Point(endX, endY));
	}
	
	public void move(){
		// With moveRate 0, every call moves.
		if(counter < moveRate){
			counter++;
		} else {
			counter = 0;
			if(jumptoStart){
				applyForwardMovement();
			} else {
				applyBackForthMovement();
			}
			position.set(points.get(currentPosition).x, points.get(currentPosition).y);
		}

	}

	private void applyForwardMovement() {
		if(currentPosition +1 < points.size()){
			currentPosition++;
		} else {
			currentPosition = 0;
		}
	}
	
	private void applyBackForthMovement() {
		if(movingForwards){
			if(currentPosition +1 < points.size()){
				currentPosition = currentPosition +1;
			} else {
				movingForwards = false;
			}
		} else {
			// Moving backwards stops at index 0. The call that turns around keeps the same point.
			if(currentPosition -1 >= 0){
				currentPosition = currentPosition -1;
			} else {
				movingForwards = true;
			}
		}
	}
}
