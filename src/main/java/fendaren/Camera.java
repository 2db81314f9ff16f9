package fendaren;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.tiled.TiledMap;

/**
 * Shows the part of the map around the player. The offset is the map position of the view's top
 * left corner and never leaves the map's edges.
 */
public class Camera {
	private GameContainer container;
	private TiledMap map;
	private float cameraX;
	private float cameraY;

	public Camera(GameContainer container, TiledMap map) {
		this.container = container;
		this.map = map;
	}

	/**
	 * Puts the shape's centre in the middle of the view, as far as the map's edges allow.
	 */
	public void centerOn(Shape shape) {
		final int mapWidth = map.getWidth() * map.getTileWidth();
		final int mapHeight = map.getHeight() * map.getTileHeight();
		cameraX = Math.max(0, Math.min(shape.getCenterX() - container.getWidth() / 2.0f, mapWidth - container.getWidth()));
		cameraY = Math.max(0, Math.min(shape.getCenterY() - container.getHeight() / 2.0f, mapHeight - container.getHeight()));
	}

	/**
	 * Draws the tiles in view, then the HUD (time and money) at fixed places on the screen.
	 */
	public void drawMap(Graphics g, String time, String money) {
		final int tileWidth = map.getTileWidth();
		final int tileHeight = map.getTileHeight();
		final int x = (int) cameraX;
		final int y = (int) cameraY;
		map.render(-(x % tileWidth), -(y % tileHeight), x / tileWidth, y / tileHeight, container.getWidth() / tileWidth + 2, container.getHeight() / tileHeight + 2);
		g.drawString("Time: " + time, 10, 5);
		g.drawString("Money: " + money, container.getWidth() - 120, 5);
	}

	/**
	 * Shifts the graphics by the camera's offset, so objects are drawn in map coordinates.
	 */
	public void translateGraphics() {
		container.getGraphics().translate(-(int) cameraX, -(int) cameraY);
	}
}
