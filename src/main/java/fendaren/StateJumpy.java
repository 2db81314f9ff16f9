/*
 * Drives the Jumpy game's character. Each frame without input advances the current jump or fall,
 * checks kill blocks and cliffs, and starts a new jump as soon as the character lands, so it
 * bounces on its own. Sideways steps are undone on collision and rotate the image.
 */
package fendaren;

/**
 * Plays the Jumpy game according to spezification
 */
public class StateJumpy extends StateBasic {

    public StateJumpy(BlockMap map, Player player) {
        super(map, player);
    }

    @Override
    public void continuePrevious() {
        checkJump();
        checkKill();
        playerWentOfCliff();
        // Once checkJump reports a landing, the next bounce starts in the same frame.
        if (!jumping) {
            initiateJump();
        }
    }

    private void initiateJump() {
        // The only caller runs this when jumping is false, so the jump always starts there.
        if (!jumping || isInWater) {
            jumping = true;
            currentJumping = GeneralNumbersAndFunctions.JUMPINONETURN * GeneralNumbersAndFunctions.JUMPYSTARTJUMPPERCENT;

            if (isInWater) {
                currentJumping *= GeneralNumbersAndFunctions.WATERSTARTJUMPPERCENT;
            }
        }
    }

    @Override
    public void up() {
        // Outside water up does nothing, since bouncing is automatic; in water each press restarts
        // the jump with the water-scaled start speed.
        if (isInWater) {
            jumping = true;
            currentJumping = GeneralNumbersAndFunctions.JUMPINONETURN * GeneralNumbersAndFunctions.WATERSTARTJUMPPERCENT;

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
        moveLeft(GeneralNumbersAndFunctions.JUMPYPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }

    @Override
    public void right() {
        moveRight(GeneralNumbersAndFunctions.JUMPYPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }
}
