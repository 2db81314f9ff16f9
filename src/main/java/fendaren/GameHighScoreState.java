package fendaren;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Shows the score of the level just finished, or the high score lists one level at a time. Enter
 * returns to the main menu from either.
 */
public class GameHighScoreState extends BasicGameState {
	private int stateID = -1;
	private HighScore highScore = new HighScore();
	private STATES currentState = STATES.LISTHIGHSCORES;
	private int level = 1;

	public enum STATES {
		SHOWRECENT, LISTHIGHSCORES
	}

	public GameHighScoreState(int stateID) {
		this.stateID = stateID;
	}

	public HighScore getHighScore() {
		return highScore;
	}

	/**
	 * The list always starts at level 1.
	 */
	public void showState(STATES state) {
		currentState = state;
		level = 1;
	}

	@Override
	public int getID() {
		return stateID;
	}

	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {

	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		if (currentState == STATES.SHOWRECENT) {
			g.drawString("Level complete!\n\n" + highScore.getLastScore() + "\n\nPlace by score: " + highScore.getPlaceScore()
					+ "\nPlace by time:  " + highScore.getPlaceTime() + "\n\n(Press Enter to continue to the main menu)", 5, 5);
		} else {
			final String scores = highScore.getHighScoreFinal(level);
			final String times = highScore.getBestTime(level);
			final String header = "Highscores Level " + level + "   (left/right: other level, Enter: main menu)\n\n";
			// Both are the same message while the level has no scores: it is shown once.
			if (scores.equals(times)) {
				g.drawString(header + scores, 5, 5);
			} else {
				g.drawString(header + "Scores:\n" + scores, 5, 5);
				g.drawString("Best Times:\n" + times, container.getWidth() / 2.0f, 45);
			}
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		final Input input = container.getInput();
		if (input.isKeyPressed(Input.KEY_ENTER)) {
			game.enterState(Game.MAINMENUSTATEID);
		} else if (input.isKeyPressed(Input.KEY_LEFT) && level > 1) {
			level--;
		} else if (input.isKeyPressed(Input.KEY_RIGHT) && level < SettingsLevel.LEVELNAMES.length) {
			level++;
		}
	}
}
