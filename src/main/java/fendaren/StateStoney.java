package fendaren;

/**
 * Plays the Stoney game according to spezification
 */
public class StateStoney extends StateBasic {

    public StateStoney(BlockMap map, Player player) {
        super(map, player);
    }

    @Override
    public void continuePrevious() {
        checkJump();
        checkKill();
        playerWentOfCliff();
    }

    @Override
    public void up() {
        //todo tell the player that he should not jump as long as he's is in the air
        if (!jumping || isInWater) {
            // The player jumps only from the ground, or from anywhere while in water. The start
            // speed is -1.475, or -0.7375 in water.
            jumping = true;
            currentJumping = GeneralNumbersAndFunctions.JUMPINONETURN * GeneralNumbersAndFunctions.STONEYSTARTJUMPPERCENT;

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
        // STONEYSPEEDPERCENT (2) gives steps of 3.0 units (1.5 in water), with the image rotated
        // by 1.6 times each step.
        moveLeft(GeneralNumbersAndFunctions.STONEYSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }

    @Override
    public void right() {
        moveRight(GeneralNumbersAndFunctions.STONEYSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }
}
