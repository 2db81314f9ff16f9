/*
 * One map tile as a polygon used for collision tests. The type picks its shape: 1 and 2 are right
 * triangles sharing the bottom edge, and any other value is the full rectangle.
 */
package fendaren;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Polygon;
import org.newdawn.slick.geom.Shape;

public class CollisionBlock implements ICollidableObject {
	private Polygon poly;
	
	public CollisionBlock(int x, int y, int width, int higth, int type) {
		if (type == 1) {
			// Type 1 at (0,0), size 32, gives (32,0),(32,32),(0,32): the right angle sits at the
			// bottom-right.
			poly = new Polygon(new float[] { x + width, y, x + width, y + higth, x, y + higth });
		}
		else if (type == 2) {
			// Type 2 puts the right angle at the bottom-left: (0,0),(32,32),(0,32).
			poly = new Polygon(new float[] { x, y, x + width, y + higth, x, y + higth });
		}
		else {
			poly = new Polygon(new float[] {x, y, x +width, y, x +width, y +higth, x, y +higth});
		}
	}

	@Override
	public Shape getCollisionShape() {
		return poly;
	}

	@Override
	public Shape getNormalCollisionShape() {
		return poly;
	}

	@Override
	public boolean isCollidingWith(final ICollidableObject collidable) {
		return getCollisionShape().intersects(collidable.getCollisionShape());
	}
	
	public void drawCollisionShape(Graphics g) {
		g.draw(poly);
	}
	
	/**
	 * Bounding box grown by a fixed margin on every side, with strict comparisons. It serves as a
	 * quick filter before the polygon intersection test.
	 */
	public boolean isCloseTo(final float x, final float y){
		final int approcimation = GeneralNumbersAndFunctions.ISCLOSETOAPPROCIMATION;
		return (x > poly.getMinX() -approcimation && x < poly.getMaxX() +approcimation && y > poly.getMinY() -approcimation && y < poly.getMaxY() +approcimation);
	}
}
