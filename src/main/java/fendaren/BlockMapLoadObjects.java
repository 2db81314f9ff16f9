/*
 * Static helpers that build the player, gear collectables and canons from the object groups of a
 * Tiled map: group 0 object 0 is the player, group 1 holds the gears, and group 2 holds the
 * canons. Images come from the data folder under the working directory. Any image that fails to
 * load is replaced by a 20x20 grey, half-transparent placeholder, so loading goes on. The
 * collision circle, and the canon scale, come from object 0 of each group and are shared by every
 * object in it, while positions come from each object's own x and y.
 */
package fendaren;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Image;
import org.newdawn.slick.ImageBuffer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.tiled.TiledMap;

public final class BlockMapLoadObjects {
	private static final int PLAYERGROUPID = 0;
	private static final int PLAYERID = 0;
	private static final int GEARGROUPID = 1;
	private static final int CANONGROUPID = 2;
	private static final String IMAGEPATH = System.getProperty("user.dir") + "/data/";

	/**
	 * Only static use is intended. Creating an instance always throws.
	 */
	private BlockMapLoadObjects() {
		throw new UnsupportedOperationException();
	}
	
	public static Player loadPlayer(final String name, final TiledMap tiledMap, final BlockMap blockMap) throws SlickException {
		// Sized from the player object's width and height, like the three player images below.
		final Circle playerCicle = createCircle(tiledMap, PLAYERGROUPID, PLAYERID);
		Image imgJumpy = null;
		try {
			imgJumpy = new Image(IMAGEPATH + "playerJumpy.png");
		} catch (Exception ex) {
			GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "playerJumpy.png");
			imgJumpy = new Image(createImageBuffer(20, 20));
		}
		Image imgStoney = null;
		try {
			imgStoney = new Image(IMAGEPATH + "playerStoney.png");
		} catch (Exception ex) {
			GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "playerStoney.png");
			imgStoney = new Image(createImageBuffer(20, 20));
		}
		Image imgSticky = null;
		try {
			imgSticky = new Image(IMAGEPATH + "playerSticky.png");
		} catch (Exception ex) {
			GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "playerSticky.png");
			imgSticky = new Image(createImageBuffer(20, 20));
		}
		// All three player images are scaled to the same square, so switching between them keeps
		// the sprite size.
		final Player player = new Player(name, scaleImageCircle(imgJumpy, tiledMap, PLAYERGROUPID, PLAYERID), scaleImageCircle(imgStoney, tiledMap, PLAYERGROUPID, PLAYERID), scaleImageCircle(imgSticky, tiledMap, PLAYERGROUPID, PLAYERID), createVector(tiledMap, PLAYERGROUPID, PLAYERID), playerCicle, blockMap);
		return player;
	}
	
	public static List<Collectable> loadGear(final TiledMap tiledMap){
		final List<Collectable> gearList = new ArrayList<Collectable>();
		// Returning early also keeps createCircle from reading object 0 of an empty group.
		if(tiledMap.getObjectCount(GEARGROUPID) <= 0){//no gears contained 
			return gearList;
		}
		Image img = null;
		try {
			img = new Image(IMAGEPATH + "gearsmall.png");
		} catch (Exception ex) {
			GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "gearsmall.png");
			img = new Image(createImageBuffer(20, 20));
		}
		// One circle instance is passed to every gear.
		final Circle gearCicle = createCircle(tiledMap, GEARGROUPID, 0);
		for (int i = 0; i < tiledMap.getObjectCount(GEARGROUPID); i++) {
			boolean drawCollectable = true;
			try {
				// Only the exact text "false" hides a gear. Any other value, or a failed lookup,
				// keeps it drawn.
				final String drawProperty = tiledMap.getObjectProperty(GEARGROUPID, i, "draw", "true");
				if ("false".equals(drawProperty)) {
					drawCollectable = false;
				}
			} catch (Exception e) {
				drawCollectable = true;
			}
			Collectable gear = new Collectable("gear", img, createVector(tiledMap, GEARGROUPID, i), gearCicle, drawCollectable);
			gearList.add(gear);
		}
		return gearList;
	}
	
	public static List<Canon> loadCanons(final TiledMap tiledMap){
		final List<Canon> canonList = new ArrayList<Canon>();
		if(tiledMap.getObjectCount(CANONGROUPID) <= 0){//no canons contained 
			return canonList;
		}
		// One circle instance is passed to every canon.
		final Circle canonCicle = createCircle(tiledMap, CANONGROUPID, 0);
		for (int i = 0; i < tiledMap.getObjectCount(CANONGROUPID); i++) {
			Image img = null;
			try {
				img = new Image(IMAGEPATH + "tiles/mine/canon.png");
			} catch (Exception ex) {
				GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "tiles/mine/canon.png");
				img = new Image(createImageBuffer(20, 20));
			}
			Image ballImage = null;
			try {
				ballImage = new Image(IMAGEPATH + "tiles/mine/canonBall.png");
			} catch (Exception ex) {
				GeneralNumbersAndFunctions.logError("could not load " + IMAGEPATH + "tiles/mine/canonBall.png");
				ballImage = new Image(createImageBuffer(20, 20));
			}
			// Scale comes from object 0's width, for every canon. An object 32 wide and an image
			// 64 wide give 0.5, and the ball image gets the same factor.
			final float scale = (float)tiledMap.getObjectWidth(CANONGROUPID, 0) /img.getWidth();
			img = img.getScaledCopy(scale);
			ballImage = ballImage.getScaledCopy(scale);
			int fireRate = -1;
			int fireDirection = 3;
			int canonBallSpeed = 0;
			// The properties are parsed in order. If one is not an integer, the ones already
			// parsed keep their values and the rest keep their defaults: fire rate -1, direction
			// 3, ball speed 0.
			try {
				final String fireRateProperty = tiledMap.getObjectProperty(CANONGROUPID, i, "fr", "-1");
				fireRate = Integer.valueOf(fireRateProperty);
				final String fireDirectionProperty = tiledMap.getObjectProperty(CANONGROUPID, i, "fd", "3");
				fireDirection = Integer.valueOf(fireDirectionProperty);
				final String canonBallSpeedProperty = tiledMap.getObjectProperty(CANONGROUPID, i, "bs", "0");
				canonBallSpeed = Integer.valueOf(canonBallSpeedProperty);
			} catch (Exception e) {
				GeneralNumbersAndFunctions.logError("failed to load at least one canonBall property: " + e);
			}
			// Direction 1 mirrors the image horizontally, 2 and 4 rotate it by -90 and 90 degrees,
			// and 3 takes an unscaled copy. Any other value keeps the image unchanged.
			if (fireDirection == 1) {
				img = img.getFlippedCopy(true, false);
			} else if (fireDirection == 3) {
				img = img.getScaledCopy(1.0f);
			} else if (fireDirection == 2) {
				img.setRotation(-90.0f);
			} else if (fireDirection == 4) {
				img.setRotation(90.0f);
			}
			Canon canon = new Canon("canon", img, ballImage, createVector(tiledMap, CANONGROUPID, i), canonCicle, fireRate, fireDirection, canonBallSpeed);
			canonList.add(canon);
		}
		return canonList;
	}
	
	/**
	 * Every pixel is set to RGBA 150,150,150,150, a mid grey at about 59% opacity.
	 */
	private static ImageBuffer createImageBuffer(final int width, final int height) {
		final ImageBuffer imageBuffer = new ImageBuffer(width, height);
		for (int n = 0; n < width; n++) {
			for (int j = 0; j < height; j++) {
				imageBuffer.setRGBA(n, j, 150, 150, 150, 150);
			}
		}
		return imageBuffer;
	}
	
	/**
	 * Centre is relative to the object's own origin, and the radius is the larger half-dimension.
	 * A 32x20 object gives centre (16,10) and radius 16.
	 */
	private static Circle createCircle(final TiledMap tiledMap, final int groupID, final int objectID) {
		final Circle circle = new Circle(tiledMap.getObjectWidth(groupID, objectID) / 2.0f, tiledMap.getObjectHeight(groupID, objectID) / 2.0f, Math.max(tiledMap.getObjectWidth(groupID, objectID) / 2.0f, tiledMap.getObjectHeight(groupID, objectID) / 2.0f));
		return circle;
	}
	
	/**
	 * Scales to a square whose side is the larger dimension, so a 32x20 object gives a 32x32 image
	 * that matches the circle from createCircle.
	 */
	private static Image scaleImageCircle(final Image image, final TiledMap tiledMap, final int groupId, final int objectID) {
		final int objectMax = Math.max(tiledMap.getObjectWidth(groupId, objectID), tiledMap.getObjectHeight(groupId, objectID));
		return image.getScaledCopy(objectMax, objectMax);
	}
	
	private static Image scaleImage(final Image image, final TiledMap tiledMap, final int groupId, final int objectID) {
		return image.getScaledCopy(tiledMap.getObjectWidth(groupId, objectID), tiledMap.getObjectHeight(groupId, objectID));
	}
	
	/**
	 * Uses the object's top-left position from the map, in pixels.
	 */
	private static Vector2f createVector(final TiledMap tiledMap, final int groupId, final int objectID) {
		return new Vector2f(tiledMap.getObjectX(groupId, objectID), tiledMap.getObjectY(groupId, objectID));
	}
}
