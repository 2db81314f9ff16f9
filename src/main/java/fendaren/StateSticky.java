/*
 * Drives the Sticky game's character, which clings to walls and ceilings. While a collision block
 * is directly above, left or right, each frame clears jumping and the vertical speed, so it does
 * not fall; only away from those blocks is a cliff fall checked. Down slides it along walls, and a
 * sideways step that hits a wall climbs instead.
 */
package fendaren;

public class StateSticky extends StateBasic {

    
    public StateSticky(BlockMap map, Player player) {
        super(map, player);
    }

    @Override
    public void continuePrevious() {
        checkJump();
        checkKill();
        // checkJump runs first, so the jump step still moves the character before a wall or
        // ceiling stops it.
        if (nextToCollisionBlock()) {
            currentJumping = 0;
            jumping = false;
        } else {
            playerWentOfCliff();
        }
    }

    @Override
    public void up() {
        if (!jumping || isInWater) {
            // A jump starts only when no side wall is adjacent, and under a ceiling the method
            // returns before any jump state is set.
            if (!map.isRightLeftOfCollisionBlock(player) && !map.isRightRightOfCollisionBlock(player)) {
                if (map.isRightLeftOfCollisionBlock(player)) {
                    player.position.x = player.position.x - 1;
                } else if (map.isRightRightOfCollisionBlock(player)) {
                    player.position.x = player.position.x + 1;
                } else if (map.isRightBelowCollisionBlock(player)) {
                    return;
                }
                jumping = true;
                currentJumping = GeneralNumbersAndFunctions.JUMPINONETURN * GeneralNumbersAndFunctions.STICKYSTARTJUMPPERCENT;

                if (isInWater) {
                    currentJumping *= GeneralNumbersAndFunctions.WATERSTARTJUMPPERCENT;
                }
            }
        }
    }

    @Override
    public void down() {
        // With SPEED 1.5 and STICKYSPEEDPERCENT 0.85, p is 1.275 units per press.
        float p = GeneralNumbersAndFunctions.SPEED * GeneralNumbersAndFunctions.STICKYSPEEDPERCENT;
        if (map.isRightLeftOfCollisionBlock(player)) {
            // Against a wall and not standing on ground, down lowers the character by p (y grows
            // downward) and rolls the image, with opposite signs for the two walls.
            if (!map.isRightAboveCollisionBlock(player)) {
                player.position.y += p;
                player.rotateImage(-(p * GeneralNumbersAndFunctions.IMGROTATIONPERCENT));
            }
        }
        if (map.isRightRightOfCollisionBlock(player)) {
            if (!map.isRightAboveCollisionBlock(player)) {
                player.position.y += p;
                player.rotateImage(p * GeneralNumbersAndFunctions.IMGROTATIONPERCENT);
            }
        }
        // Under a ceiling, down moves 1 unit down, away from it.
        if (map.isRightBelowCollisionBlock(player)) {
            player.position.y += 1;
        }
    }

    @Override
    public void left() {
        // STICKYSPEEDPERCENT gives steps of SPEED 1.5 * 0.85 = 1.275 units, the same size as the
        // climb p.
        float moveLeft = moveLeft(GeneralNumbersAndFunctions.STICKYSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                // The blocked step is undone, and the character climbs p up the wall unless
                // isRightBelowCollisionBlock2 reports a ceiling for that distance.
                reset();
                final float p = GeneralNumbersAndFunctions.SPEED * GeneralNumbersAndFunctions.STICKYSPEEDPERCENT;
                if (!map.isRightBelowCollisionBlock2(player, p)) {
                    player.position.set(player.position.x, player.position.y - p);
                }
            }
        }, false);
        
        // Hanging under a ceiling flips the roll: a left step of -1.275 rotates by +2.04 instead
        // of -2.04.
        if (map.isRightBelowCollisionBlock(player)) {
            player.rotateImage(-(moveLeft * GeneralNumbersAndFunctions.IMGROTATIONPERCENT));
        }else{
            player.rotateImage(moveLeft * GeneralNumbersAndFunctions.IMGROTATIONPERCENT);
        }
    }

    /**
     * This function is called if the player press right
     */
    @Override
    public void right() {
        float moveRight = moveRight(GeneralNumbersAndFunctions.STICKYSPEEDPERCENT, new OnCollision() {

            @Override
            public void collisionOccured(Player player) {
                // Same climbing rule as left, mirrored for a wall on the right.
                reset();
                final float p = GeneralNumbersAndFunctions.SPEED * GeneralNumbersAndFunctions.STICKYSPEEDPERCENT;
                if (!map.isRightBelowCollisionBlock2(player, p)) {
                    player.position.set(player.position.x, player.position.y - p);
                }
            }
        }, false);
        
        if (map.isRightBelowCollisionBlock(player)) {
            player.rotateImage(-(moveRight * GeneralNumbersAndFunctions.IMGROTATIONPERCENT));
        }else{
            player.rotateImage(moveRight * GeneralNumbersAndFunctions.IMGROTATIONPERCENT);
        }
        
    }
}
