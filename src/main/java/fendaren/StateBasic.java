package fendaren;

import org.newdawn.slick.geom.Vector2f;

/**
 * A base class for the different games.
 * Every Game (except the classical one) extends this class.
 * It describes the partial behavior of the player character
 */
public abstract class StateBasic {

    //the map used by the user
    protected BlockMap map;
    //the player character
    protected Player player;
    //the possition of the player character in the previous update
    protected Vector2f oldPossition;
    //vertical speed of the character while jumping or falling
    protected float currentJumping;
    //true if the player is jumping
    protected boolean jumping = false;
    
    /**
     * Water halves horizontal steps and, in the base checkJump, quarters gravity.
     */
    protected boolean isInWater;

    /**
     * defines the variables
     * @param map
     * @param player
     */
    public StateBasic(BlockMap map, Player player) {
        this.map = map;
        this.player = player;
    }
    /**
     * check if the player is colliding with a kill block
     * and kill the player if this is the case
     */
    protected void checkKill() {
        if (map.isOnKillBlock(player)) {
            player.kill();
        }
    }
    /**
     * sets if the player is in the watter block and speed the player is affected by it
     * @param inWater true if the player is in water
     */
    public void setIsInWater(boolean inWater) {
        // Only the change from dry to wet resets vertical speed. It becomes 1, which is downward
        // because negative speeds move the player up. Staying in water keeps the current speed.
        if (inWater && !isInWater){
            currentJumping = 1;
        }
        isInWater = inWater;
    }

    /**
     * This function is called every fame if no input is received
     */
    public abstract void continuePrevious();

    /**
     * This function is called if the player presses up
     */
    public abstract void up();

    /**
     * This function is called if the player presses down
     */
    public abstract void down();

    /**
     * This function is called if the player presses left
     */
    public abstract void left();

    /**
     * This function is called if the player presses right
     */
    public abstract void right();

    /**
     * a callback for collisions during horizontal movement in the different games
     */
    protected interface OnCollision {

        public void collisionOccured(Player player);
    };

    /**
     * This function is called if the player presses left.
     * speedAdjustment describes how this method needs to be adjusted in the different games.
     * onCollision defines how the game needs to behave if this is a collosion.
     * rotateImage describes if the player imegae is rotated in this game.
     * 
     * @param speedAdjustment
     * @param onCollision
     * @param rotateImage
     */
    protected float moveLeft(float speedAdjustment, OnCollision onCollision, boolean rotateImage){
        // Example with Flying's 1.2: SPEED 1.5 * 1.2 = 1.8 units left, or 0.9 in water. The image
        // turns by IMGROTATIONPERCENT (1.6) times the distance.
        float adjastDisatance = -(GeneralNumbersAndFunctions.SPEED * speedAdjustment);
        if (isInWater){
            adjastDisatance *= GeneralNumbersAndFunctions.WATERSPEEDPERCENT;
        }
        moveHorizontally(adjastDisatance, onCollision);
        if (rotateImage){
            player.rotateImage(adjastDisatance * GeneralNumbersAndFunctions.IMGROTATIONPERCENT);
        }
        return adjastDisatance;
    }
    /**
     * This function is called if the player presses right
     * speedAdjustment describes how this method needs to be adjusted in the different games.
     * onCollision defines how the game needs to behave if this is a collosion.
     * rotateImage describes if the player imegae is rotated in this game.
     *
     * @param speedAdjustment
     * @param onCollision
     * @param rotateImage
     */
    protected float moveRight(float speedAdjustment, OnCollision onCollision, boolean rotateImage){
        float adjastDisatance = GeneralNumbersAndFunctions.SPEED * speedAdjustment;
        if (isInWater){
            adjastDisatance *= GeneralNumbersAndFunctions.WATERSPEEDPERCENT;
        }
        moveHorizontally(adjastDisatance, onCollision);
        if (rotateImage){
            player.rotateImage(adjastDisatance * GeneralNumbersAndFunctions.IMGROTATIONPERCENT);
        }
        return adjastDisatance;
    }

    private void moveHorizontally(float move, OnCollision onCollision) {
        // The position is saved before the move so that the collision callback can undo it with
        // reset().
        saveOldPosition();
        player.position.set(player.position.x + move, player.position.y);
        if (map.isColliding(player)) {
            onCollision.collisionOccured(player);
        }
    }

    /**
     * checks if the player is next to a collosion block
     * @return true if the player is directly below, left of or right of a collision block
     */
    protected boolean nextToCollisionBlock() {
        return map.isRightBelowCollisionBlock(player) || map.isRightLeftOfCollisionBlock(player) || map.isRightRightOfCollisionBlock(player);
    }
    /**
     * checks if the player went of a cliff. If this is the case the player starts falling
     */
    protected void playerWentOfCliff() {
        // A fall starts at vertical speed 0 only when no jump is in progress and nothing is
        // directly beneath.
        if (!jumping && !map.isRightAboveCollisionBlock(player)) {
            jumping = true;
            currentJumping = 0;
            player.position.set(player.position.x, player.position.y + 1);
        }
    }
    /**
     * saves the old position
     */
    protected void saveOldPosition() {
        oldPossition = player.getPosition().copy();
    }

    /**
     * Reset position in x and y direction
     */
    protected void reset() {
        // Needs a prior saveOldPosition, since oldPossition is null until then. Afterwards
        // position and oldPossition are the same object until the next save makes a fresh copy.
        player.position = oldPossition;
    }

    /**
     * set position in y direction to old value
     */
    protected void resetOnY() {
        player.position.y = oldPossition.y;
    }

    /**
     * check if the player is jumbing. If this is the case it shell edit the jumping values
     */
    protected void checkJump() {
        // Move by the current speed first, then add gravity. The collision checks below use the
        // updated speed. Example: a jump at -1.475 with g 0.1 rises for about 15 frames before the
        // speed turns positive.
        if (jumping) {
            saveOldPosition();
            player.position.set(player.position.x, player.position.y + currentJumping);

            float g = GeneralNumbersAndFunctions.GRAVITY;
            if (isInWater){
                g /= 4;
            }

            currentJumping += g;

            // Bumping a ceiling while rising stops the upward speed, so the player falls from
            // there. Landing while falling ends the jump and restores the y value from before this
            // frame's move.
            if (map.isRightBelowCollisionBlock(player) && currentJumping <= 0) {
                currentJumping = 0f;
            } else if (map.isRightAboveCollisionBlock(player) && currentJumping >= 0) {
                jumping = false;
                resetOnY();
            }
        }
    }
}
