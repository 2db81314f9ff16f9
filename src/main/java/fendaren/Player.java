/*
 * A player that swaps how it moves. Four movement objects sharing the map are built once, and up,
 * down, left, right, continuePrevious and setIsInWater go to whichever one is current. changeState
 * switches that object and the image together and counts real changes, which GameState turns into
 * bonuses. kill puts the player back in jumpy form and clears money and the change count. render
 * draws the image, a debug outline and, while flying, the flying time left.
 */
package fendaren;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

public class Player extends CollidableImageObject {

    /**
     * Starts at STARTLIVE (100). isAlive holds while it is 0 or more, and kill sets it to -1.
     */
    private int live;
    private int money;
    private int stateChanges;
    private float rotation;

    public Player(String name, Image jumpyImage, Image stoneyImage, Image stickyImage, Vector2f position, Shape collisionShape, BlockMap map) {
        super(name, jumpyImage, position, collisionShape);
        this.jumpyImage = jumpyImage;
        this.stoneyImage = stoneyImage;
        this.stickyImage = stickyImage;
        // The flying form reuses the jumpy image.
        this.flyingImage = jumpyImage;
        this.live = GeneralNumbersAndFunctions.STARTLIVE;
        this.stateChanges = 0;
        this.jumpy = new StateJumpy(map, this);
        this.sticky = new StateSticky(map, this);
        this.stoney = new StateStoney(map, this);
        this.flying = new StateFlying(map, this);
        this.currentStateMovement = jumpy;
    }

    public enum STATES {

        JUMPY,
        STICKY,
        STONEY,
        FLYING
    }
    
    private STATES currentState = STATES.JUMPY;
    private Image jumpyImage;
    private Image stoneyImage;
    private Image stickyImage;
    private Image flyingImage;
    private StateJumpy jumpy;
    private StateSticky sticky;
    private StateStoney stoney;
    private StateFlying flying;
    private StateBasic currentStateMovement;

    public STATES getCurrentState() {
        return currentState;
    }

    public void kill() {
        live = -1;
        currentStateMovement = jumpy;
        currentState = STATES.JUMPY;
        image = jumpyImage;
        money = 0;
        stateChanges = 0;
    }

    public boolean isAlive() {
        return live >= 0;
    }

    public void changeState(STATES state) {
        // Choosing the form already held is ignored and not counted, so pressing A repeatedly
        // while jumpy leaves stateChanges unchanged.
        if (currentState.equals(state)) {
            return;
        }
        currentState = state;
        stateChanges++;
        switch (currentState) {
            case JUMPY:
                currentStateMovement = jumpy;
                image = jumpyImage;
                break;
            case STICKY:
                currentStateMovement = sticky;
                image = stickyImage;
                break;
            case STONEY:
                currentStateMovement = stoney;
                image = stoneyImage;
                break;
            case FLYING:
                currentStateMovement = flying;
                image = flyingImage;
                break;
        }
    }

    public int getStateChanges() {
        return stateChanges;
    }

    public void collected(Collectable collectable) {
        money += collectable.getValue();
    }
    
    public int getMoney() {
        return money;
    }

    public void rotateImage(float value) {
        rotation += value;
        // Keeps the angle within one turn; Java's % keeps the sign, so -370 becomes -10.
        rotation %= 360;
    }

    public void setIsInWater(boolean inWater) {
        currentStateMovement.setIsInWater(inWater);
    }

    public void continuePrevious() {
        currentStateMovement.continuePrevious();
    }

    public void up() {
        currentStateMovement.up();
    }

    public void down() {
        currentStateMovement.down();
    }

    public void left() {
        currentStateMovement.left();
    }

    public void right() {
        currentStateMovement.right();
    }

    @Override
    public void render(Graphics graphics) {
        super.render(graphics);
        image.setRotation(rotation);
        if (Settings.debug) {
            Color oldColor = graphics.getColor();
            // The debug outline is white for jumpy, green for sticky, and dark grey for stoney and
            // flying; the previous colour is restored afterwards.
            switch (currentState) {
                case JUMPY:
                    graphics.setColor(Color.white);
                    break;
                case STICKY:
                    graphics.setColor(Color.green);
                    break;
                default:
                    graphics.setColor(Color.darkGray);
            }
            Shape collisionShape = getCollisionShape();
            graphics.draw(collisionShape);
            graphics.setColor(oldColor);
        }
        // While flying with the jumping flag set, shows FLYINGTIME minus the flying counter above
        // and right of the player, so a counter of 120 shows 380. Nothing is drawn once that
        // reaches 0.
        if (currentStateMovement.equals(flying) && currentStateMovement.jumping) {
            int timeLeft = GeneralNumbersAndFunctions.FLYINGTIME - flying.getCounter();
            if (timeLeft > 0) {
                graphics.drawString(Integer.toString(timeLeft), position.x + 25, position.y - 20);
            }
            
        }
    }
}
