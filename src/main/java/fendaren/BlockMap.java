/*
 * Loads a Tiled map and turns its marker layers into lists of tile-sized collision polygons: solid
 * blocks and kill blocks from layer 0, typed by the tile property "t", two level-end layers, and
 * an optional water layer. Marker tile sets are then drawn with a transparent image so that only
 * the map art shows. Game objects ask this class for contact with each category, and for solid
 * ground 2 pixels beyond an edge. Player, gear and canon creation is handed to BlockMapLoadObjects
 * with the same TiledMap.
 */
package fendaren;

import java.util.ArrayList;
import java.util.List;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.tiled.TiledMap;

public class BlockMap {
	/**
	 * Layer indexes in the .tmx file. Layer 1 is not read here.
	 */
	private static final int COLLISIONLAYERID = 0;
	private static final int LVLCOMPLETE1LAYERID = 2;
	private static final int LVLCOMPLETE2LAYERID = 3;
	private static final int WATERLAYERID = 4;
	private static final String IMAGEPATH = System.getProperty("user.dir") + "/data/";
	private static final String TRANSPARENTIMG = "transparent.png";
	/**
	 * Stays null when the map file fails to load, because the constructor returns early, and every
	 * block list then stays empty.
	 */
	private TiledMap tiledMap;
	private List<CollisionBlock> collisionBlocks = new ArrayList<CollisionBlock>();
	private List<CollisionBlock> killBlocks = new ArrayList<CollisionBlock>();
	private List<CollisionBlock> lvlEndBlocks1 = new ArrayList<CollisionBlock>();
	private List<CollisionBlock> lvlEndBlocks2 = new ArrayList<CollisionBlock>();
	private List<CollisionBlock> waterBlocks = new ArrayList<CollisionBlock>();
	private String backgroundPic;
	/**
	 * Swapped in as the tile set image of every marker tile type, so that collision layers render
	 * invisibly.
	 */
	private Image transparentImage;
	
	public BlockMap(final String pathToMap){
		try {
			tiledMap = new TiledMap(pathToMap);
		} catch (Exception ex) {
			GeneralNumbersAndFunctions.logError("BlockMap.BlockMap(): could not load: " + pathToMap + ": " + ex);
			return;
		}
		try {
			// A map without a "bg" property gets the transparent image name as its background.
			backgroundPic = tiledMap.getMapProperty("bg", TRANSPARENTIMG);
		} catch (Exception e) {
			backgroundPic = TRANSPARENTIMG;
			GeneralNumbersAndFunctions.logError(this.getClass().getCanonicalName() + ": could not load MapProperty \"bg\": " + e);
		}
		final int tileHeight = tiledMap.getTileHeight();
		final int tileWidth = tiledMap.getTileWidth();
		final int mapHeight = tiledMap.getHeight();
		final int mapWidth = tiledMap.getWidth();
		
		try {
			transparentImage = new Image(IMAGEPATH + TRANSPARENTIMG);
		} catch (SlickException ex) {
			GeneralNumbersAndFunctions.logError("BlockMap.BlockMap(): could not load image transparent: " + ex);
		}
		// Each ID ends up as the last tile ID seen for its category, or -1 if none was seen. It
		// only identifies a tile set for dontRender.
		int blockID = -1;
		int triangle1ID = -1;
		int triangle2ID = -1;
		int killID = -1;
		int finish2ID = -1;
		int waterID = -1;
		for (int i = 0; i < mapWidth; i++) {
			for (int j = 0; j < mapHeight; j++) {
				// Tiled uses ID 0 for an empty cell. With 32-pixel tiles, the cell at column 3,
				// row 5 becomes a block at (96,160) of size 32x32.
				int tileID = tiledMap.getTileId(i, j, COLLISIONLAYERID);
				if (tileID != 0) {
					// Tiles without a "t" property get "-1", match no branch and add no block.
					final String tileProperty = tiledMap.getTileProperty(tileID, "t", "-1");
					if ("0".equals(tileProperty)) {
						blockID = tileID;
						// Type 0 is a full square, and types 1 and 2 are the two right triangles
						// built by CollisionBlock.
						collisionBlocks.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 0));
					}
					else if ("1".equals(tileProperty)) {
						collisionBlocks.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 1));
						triangle1ID = tileID;
					}
					else if ("2".equals(tileProperty)) {
						collisionBlocks.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 2));
						triangle2ID = tileID;
					}
					else if ("k".equals(tileProperty)) { //t=k => type=kill
						killBlocks.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight,0));
						killID = tileID;
					}
				}
				// Level-end layer 1 records no tile ID, so its tile set keeps its image and stays
				// visible.
				tileID = tiledMap.getTileId(i, j, LVLCOMPLETE1LAYERID);
				if (tileID > 0) {
					lvlEndBlocks1.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 0));
				}
				tileID = tiledMap.getTileId(i, j, LVLCOMPLETE2LAYERID);
				if (tileID > 0) {
					finish2ID = tileID;
					lvlEndBlocks2.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 0));
				}
				// Maps with fewer layers throw here. The catch lets such maps load without water.
				try {
					tileID = tiledMap.getTileId(i, j, WATERLAYERID);
					if (tileID > 0) {
						waterID = tileID;
						waterBlocks.add(new CollisionBlock(i * tileWidth, j * tileHeight, tileWidth, tileHeight, 0));
					}
				} catch (Exception e) {
					//the water layer may not exist in every map
				}
			}
		}
		dontRender(blockID);
		dontRender(triangle1ID);
		dontRender(triangle2ID);
		dontRender(killID);
		dontRender(finish2ID);
		dontRender(waterID);
	}
	
	/**
	 * The image is replaced for the whole tile set containing the ID, so every tile of that set
	 * renders transparent, not just this one tile.
	 */
	private void dontRender(final int tileID) {
		if (tileID < 1) {//invalid tileID, can occur if one collision type doesn't exist
			return;
		}
		try {
			tiledMap.findTileSet(tileID).setTileSetImage(transparentImage);
		} catch (Exception e) {
			GeneralNumbersAndFunctions.logError("could not set image transparent: " + tileID + ": " + e);
		}
	}
	
	public String getBackgroundPic() {
		return backgroundPic;
	}
	
	public TiledMap getTiledMap() {
		return tiledMap;
	}
	
	public Player loadPlayer(final String name) throws SlickException {
		return BlockMapLoadObjects.loadPlayer(name, tiledMap, this);
	}
	
	public List<Collectable> loadGear() {
		return BlockMapLoadObjects.loadGear(tiledMap);
	}
	
	public List<Canon> loadCanons() {
		return BlockMapLoadObjects.loadCanons(tiledMap);
	}
	
	/**
	 * checks if a gameobject is colliding with a level complete block
	 * @param obj
	 * @return 0 not touching lvl complete blocks, 1 touching lvlcomplete block1, 2 touching lvlcomplete block2
	 */
	public int isLevelComplete(final ICollidableObject obj){
		// Layer 1 is checked first, so an object touching both kinds of end block gets 1.
		if (isCollidingWith(obj, lvlEndBlocks1)) {
			return 1;
		}
		else if (isCollidingWith(obj, lvlEndBlocks2)) {
			return 2;
		}
		else {
			return 0;
		}
	}

	/**
	 * A cheap bounding-box test on the object's centre runs before the polygon intersection.
	 * Because of it, a block is only tested for intersection when the centre lies within the
	 * enlarged box.
	 */
	private boolean isCollidingWith(final ICollidableObject obj, final List<CollisionBlock> type) {
		final Shape collisionShape = obj.getCollisionShape();
		final float objCenterX = collisionShape.getCenterX();
		final float objCenterY = collisionShape.getCenterY();
		for(CollisionBlock collisionBlock : type){//blocks are usually ordered by x, checking for y first may be faster
			if(collisionBlock.isCloseTo(objCenterX, objCenterY)){
				if(collisionBlock.isCollidingWith(obj)){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isColliding(final ICollidableObject obj){
		return isCollidingWith(obj, collisionBlocks);
	}
	
	public boolean isOnKillBlock(final ICollidableObject obj) {
		return isCollidingWith(obj, killBlocks);
	}
	
	public boolean isOnWaterBlock(final ICollidableObject obj) {
		return isCollidingWith(obj, waterBlocks);
	}

	/**
	 * Probes the left edge, the centre and the right edge of the object, 2 pixels below its bottom
	 * (y grows downward), against solid blocks only. It is true when any probe falls inside a
	 * block.
	 */
	public boolean isRightAboveCollisionBlock(final ICollidableObject obj){
		final Shape collisionShape = obj.getCollisionShape();
		return containsPointsX(collisionShape.getMinX(), collisionShape.getCenterX(), collisionShape.getMaxX(), collisionShape.getMaxY() +2.0f);
	}
	
	/**
	 * Checks if the object is below a collisionBlock
	 * @param obj a collidable player or object
	 * @return true if collisionBlock is right below obj
	 */
	public boolean isRightBelowCollisionBlock(final ICollidableObject obj){
		return isRightBelowCollisionBlock2(obj, 2.0f);
	}

	/**
	 * Same three probes, placed tolerance pixels above the object's top. With a top at y=100 and
	 * tolerance 2, the probes sit at y=98.
	 */
	public boolean isRightBelowCollisionBlock2(final ICollidableObject obj, final float tolerance) {
		final Shape collisionShape = obj.getCollisionShape();
		return containsPointsX(collisionShape.getMinX(), collisionShape.getCenterX(), collisionShape.getMaxX(), collisionShape.getMinY() -tolerance);
	}
	
	/**
	 * Probes one point 2 pixels left of the object at its vertical centre. It is true when a solid
	 * block touches the object's left side.
	 */
	public boolean isRightRightOfCollisionBlock(final ICollidableObject obj) {
		final Shape collisionShape = obj.getCollisionShape();
		return containsPoint(collisionShape.getMinX() -2.0f, collisionShape.getCenterY());
	}
	
	/**
	 * Mirror of the left-side check: one point 2 pixels right of the object's right edge.
	 */
	public boolean isRightLeftOfCollisionBlock(final ICollidableObject obj) {
		final Shape collisionShape = obj.getCollisionShape();
		return containsPoint(collisionShape.getMaxX() +2.0f, collisionShape.getCenterY());
	}
	
	/**
	 * Scans every solid block without the closeness prefilter. Kill, water and level-end blocks
	 * never count here.
	 */
	private boolean containsPoint(float x, float y) {
		for(CollisionBlock collisionBlock : collisionBlocks){
			if(collisionBlock.getCollisionShape().contains(x, y)){
				return true;
			}
		}
		return false;
	}
	
	private boolean containsPointsX(float minX, float centerX, float maxX, float y){
		for(CollisionBlock collisionBlock : collisionBlocks) {//should only check collisionBlocks with big enough x gap, or check gap flanks first. Then again, only few collisionBlocks might be involved most of the times (map dependent)
			final Shape collisionShape = collisionBlock.getCollisionShape();
			if (collisionShape.contains(minX, y) || collisionShape.contains(maxX, y) || collisionShape.contains(centerX, y)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Draws only the solid blocks' outlines. Kill, water and level-end blocks are not drawn.
	 */
	public void renderCollisionShapes(Graphics g) {
		for(CollisionBlock collisionBlock : collisionBlocks){
			collisionBlock.drawCollisionShape(g);
		}
	}
}
