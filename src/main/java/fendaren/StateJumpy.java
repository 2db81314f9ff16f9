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
        // A new jump starts as soon as the last one lands, so the player bounces without input.
        if (!jumping) {
            initiateJump();
        }
    }

    private void initiateJump() {
        if (!jumping || isInWater) {
            jumping = true;
            // -3.54 rises for about 35 frames at g 0.1. In water it starts at -1.77.
            currentJumping = -3.5400002f;

            if (isInWater) {
                currentJumping *= 0.5f;
            }
        }
    }

    @Override
    public void up() {
        // Pressing up only has an effect in water. There each press sets the rise speed to
        // -0.7375, giving repeated swim strokes.
        if (isInWater) {
            jumping = true;
            currentJumping = -1.475f;

            if (isInWater) {
                currentJumping *= 0.5f;
            }
        }
    }

    @Override
    public void down() {
    }

    @Override
    public void left() {
        moveLeft(0.7f * 2, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }

    @Override
    public void right() {
        moveRight(0.7f * 2, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                reset();
            }
        }, true);
    }
}
