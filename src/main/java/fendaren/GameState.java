/*
 * Runs one playable level in a Slick state-based game. init builds the GameLogic, camera and
 * background from the level path. update turns each frame's delta into at most one fixed logic
 * step, feeds the keys to the player, and then leaves for the main menu on death or for the
 * high-score state on completion. render draws the background, then the map with time and money,
 * then the logic's objects. The level path, level number and SettingsLevel must be set before they
 * are used: init reads the path, and update reads the other two.
 */
package fendaren;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameState extends BasicGameState {

    private float time;
    private String level;
    private int stateID = -1;
    private Camera camera;
    private Image background;
    /**
     * Counts logic steps run since init. Divided by 100 and truncated, it becomes the time that is
     * shown, logged and scored, so 15000 steps read as 150.
     */
    private int updates;
    private HighScore highscore;
    private SettingsLevel settingsLevel;
    /**
     * Stays -1 until setLevel(int) is called. It gates the STONEY and FLYING keys and decides
     * which level completion opens.
     */
    private int lvlPlaying = -1;
    private Settings settings;
    private boolean drawBG;
    private GameLogic logic;

    public GameState(int stateID, String lvl, HighScore highscore, Settings settings) {
        this.stateID = stateID;
        this.level = lvl;
        this.highscore = highscore;
        this.settings = settings;
    }

    @Override
    public int getID() {
        return stateID;
    }

    public void setLevel(int lvlPlaying) {
        this.lvlPlaying = lvlPlaying;
    }

    public void setSettingsLevel(SettingsLevel settingsLevel) {
        this.settingsLevel = settingsLevel;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    /**
     * Set when GameLogic cannot be built. update then hands errorMessage to the error state, and
     * render draws nothing, because logic and camera were never made.
     */
    private boolean seriousError = false;
    private String errorMessage = "";

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        time = 0;
        updates = 0;
        seriousError = false;

        try {
            logic = new GameLogic(level, settings.getPlayerName());
        } catch (Exception e) {
            GeneralNumbersAndFunctions.logError("GameState.init(): could not load map or player. " + e);
            seriousError = true;
            errorMessage = "ERROR: map could not be loaded.";
            return;
        }

        try {
            camera = new Camera(container, logic.map.getTiledMap());
        } catch (Exception ex) {
            GeneralNumbersAndFunctions.logError("GameState.init(): could not load camera. " + ex);
        }
        try {
            background = new Image(GeneralNumbersAndFunctions.LEVELPATH + logic.map.getBackgroundPic());
        } catch (Exception ex) {
            GeneralNumbersAndFunctions.logError("could not load background image: " + GeneralNumbersAndFunctions.LEVELPATH + logic.map.getBackgroundPic());
        }

        drawBG = !"transparent.png".equals(logic.map.getBackgroundPic()) && background != null;
    }
    private int oldUpdates = 0;
    private int myUpdates = 0;

    private void logPosition() {
        if (settings.logPosition) {
            // Example: 199 updates give 1 and 200 give 2, so a line is written only when this
            // hundreds bucket changes, once per 100 steps.
            myUpdates = (int) (updates / 100f);
            if (myUpdates != oldUpdates) {
                GeneralNumbersAndFunctions.logPosition(this.level + ";" + (int) logic.player.position.x + " " + (int) logic.player.position.y);
                oldUpdates = myUpdates;

            }
        }
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        if (seriousError) {
            ((GameErrorState) game.getState(Game.ERRORSTATEID)).setLastError(errorMessage);
            game.enterState(Game.ERRORSTATEID);
            return;
        }
        logPosition();

        // Fixed-step timing: with time 0 and delta 16, time drops to -16, one step runs and time
        // becomes 7. The next delta of 16 gives -9 and one more step. Only one step runs per frame
        // however large delta is, so slow frames slow the game instead of catching up.
        time -= delta;
        if (time < 0) {
            updates++;
            time = GeneralNumbersAndFunctions.DELTANORMALIZATION;
            applyInput(container.getInput());

            // Input is applied before logic.update so this step's keys move the player, and the
            // camera follows the position reached after the step.
            logic.update();
            camera.centerOn(logic.player.getCollisionShape());

            if (!logic.player.isAlive()) {
                playerDied();
                game.enterState(Game.MAINMENUSTATEID);
            }
            checkLevelComplete(game);
        }
    }

    /**
     * The arrows are read with isKeyDown, so their presses stay recorded; cleared here, they
     * don't reach the next screen's menu or list.
     */
    @Override
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        container.getInput().clearKeyPressedRecord();
    }

    /**
     * Held arrows act every step, with right winning over left and up over down. Form keys use
     * isKeyPressed, so each press changes form once. At most one change happens per step, checked
     * in the order A, S, D, F; D needs level 4 or above and F needs level 6 or above.
     */
    private void applyInput(Input input) {
        if (input.isKeyDown(Input.KEY_RIGHT)) {
            logic.player.right();
        } else if (input.isKeyDown(Input.KEY_LEFT)) {
            logic.player.left();
        }

        if (input.isKeyDown(Input.KEY_UP)) {
            logic.player.up();
        } else if (input.isKeyDown(Input.KEY_DOWN)) {
            logic.player.down();
        }

        if (input.isKeyPressed(Input.KEY_A)) {
            logic.player.changeState(Player.STATES.JUMPY);
        } else if (input.isKeyPressed(Input.KEY_S)) {
            logic.player.changeState(Player.STATES.STICKY);
        } else if (input.isKeyPressed(Input.KEY_D) && lvlPlaying >= GeneralNumbersAndFunctions.LVLSTONEY) {
            logic.player.changeState(Player.STATES.STONEY);
        } else if (input.isKeyPressed(Input.KEY_F) && lvlPlaying >= GeneralNumbersAndFunctions.LVLFLYING) {
            logic.player.changeState(Player.STATES.FLYING);
        }
    }

    private void checkLevelComplete(StateBasedGame game) {
        int lvlComplete = logic.map.isLevelComplete(logic.player);

        if (lvlComplete != 0) {
            levelComplete(lvlComplete);
            ((GameHighScoreState) game.getState(Game.HIGHSCORESTATEID)).showState(GameHighScoreState.STATES.SHOWRECENT);
            game.enterState(Game.HIGHSCORESTATEID);
        }
    }

    private void playerDied() {
        if (settings.logDeath) {
            GeneralNumbersAndFunctions.logDeath(this.level + ";" + (int) logic.player.position.x + " " + (int) logic.player.position.y);
        }
    }

    /**
     * Scores the finished run and opens the next level; a lvlComplete of 2 earns the secret exit
     * bonus. The state-change bonuses add up: 1 change earns all four (25 + 50 + 100 + 150 = 325),
     * 4 changes earn 25 + 50 = 75, and 10 or more earn none.
     */
    private void levelComplete(int lvlComplete) {
        if (settings.logLvlComplete) {
            GeneralNumbersAndFunctions.logLevelComplete(this.level + ";" + (int) (updates / 100f));
        }
        settingsLevel.openLevel(lvlPlaying + 1);
        ArrayList<HighScoreBonus> bonuses = new ArrayList<HighScoreBonus>();
        if (lvlComplete == 2) {
            bonuses.add(new HighScoreBonus("Secret Exit Bonus", 150));
        }
        if (logic.isGearEmpty()) {
            bonuses.add(new HighScoreBonus("All Gear Bonus", 200));
        }
        int stateChanges = logic.player.getStateChanges();

        if (stateChanges < 10) {
            bonuses.add(new HighScoreBonus("Below 10 StateChanges Bonus", 25));
        }
        if (stateChanges < 5) {
            bonuses.add(new HighScoreBonus("Below 5 StateChanges Bonus", 50));
        }
        if (stateChanges < 3) {
            bonuses.add(new HighScoreBonus("Below 3 StateChanges Bonus", 100));
        }
        if (stateChanges < 2) {
            bonuses.add(new HighScoreBonus("Below 2 StateChanges Bonus", 150));
        }

        // The time is updates / 100 against an expected 200, so 15000 steps give a time of 150 and
        // add 50 points.
        highscore.addHighScore(logic.player.getName(), (int) (updates / 100f), 200, logic.player.getMoney(), bonuses, lvlPlaying);
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        if (seriousError) {
            return;
        }
        if (drawBG) {
            background.draw(0, 0);
        } else {
            g.setBackground(Color.black);
        }
        // The map is drawn with the time and money strings before translateGraphics, and logic
        // objects are drawn after it in the camera-shifted coordinates.
        camera.drawMap(g, Integer.toString((int) (updates / 100f)), Integer.toString(logic.player.getMoney()));
        camera.translateGraphics();

        logic.renderLogic(g);

    }
}
