package fendaren;

/**
 * Plays the Flying game according to spezification
 */
public class StateFlying extends StateBasic {

    /**
     * Frames since the player last stood on a block. It only grows in continuePrevious, and up()
     * refuses a new lift once it reaches 500.
     */
    private int counter = 0;

    public StateFlying(BlockMap map, Player player) {
        super(map, player);

    }

    public int getCounter() {
        return counter;
    }

    @Override
    public void continuePrevious() {
        counter++;
        checkJump();
        checkKill();
        playerWentOfCliff();
        if (map.isRightAboveCollisionBlock(player)) {
            counter = 0;
        }
    }

    @Override
    public void up() {
        //todo what happens to counter here? should he be very tired if he decides not to fly
        //for a very long time
        if (!map.isRightBelowCollisionBlock(player) && counter < GeneralNumbersAndFunctions.FLYINGTIME) {
            jumping = true;
            // A lift of -1.475 (-0.7375 in water). It is not allowed while directly below a block.
            currentJumping = GeneralNumbersAndFunctions.JUMPINONETURN * GeneralNumbersAndFunctions.FLYINGSTARTJUMPPERCENT;

            if (isInWater) {
                currentJumping *= GeneralNumbersAndFunctions.WATERSTARTJUMPPERCENT;
            }
        }
    }

    @Override
    public void down() {
    }

    @Override
    public void left() {
        moveLeft(GeneralNumbersAndFunctions.FLYINGSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, false);
    }

    @Override
    public void right() {
        // FLYINGSPEEDPERCENT (1.2) gives steps of 1.8 units (0.9 in water), without image rotation.
        moveRight(GeneralNumbersAndFunctions.FLYINGSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, false);
    }

    @Override
    //checks if the player is jumping or falling
    protected void checkJump() {
        if (jumping) {
            saveOldPosition();
            player.position.set(player.position.x, player.position.y + currentJumping);

            // In water the speed is forced to -0.5 every frame, so after gravity the player rises
            // about 0.4 per frame instead of sinking.
            if (isInWater) {
                currentJumping = -0.5f;
            }

            float g = GeneralNumbersAndFunctions.GRAVITY;
            // Gravity is only added below 1, which caps the falling speed at about 1 unit per
            // frame.
            if (currentJumping < GeneralNumbersAndFunctions.FLYINGMAXGRAVITY) {
                currentJumping += g;

            }
            if (map.isRightBelowCollisionBlock(player) && currentJumping <= 0) {
                currentJumping = 0f;
            } else if (map.isRightAboveCollisionBlock(player) && currentJumping >= 0) {
                jumping = false;
                resetOnY();
            }
        }
    }
}
