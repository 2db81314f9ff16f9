/*
 * Drives the whole game through TestGame: each test starts a Game over a Settings object, feeds
 * key presses one update at a time and checks the current state ID, the settings fields or the
 * text a state draws. shown captures text by rendering into a Graphics whose drawString appends to
 * a buffer, so separate strings run together with no separator. The rule moves the game's files
 * aside, so settings and scores written here don't mix with real ones.
 */
package fendaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;

/**
 * The game's states as Game joins them, driven by key presses.
 */
public class GameJoinsTest {
	@Rule
	public ExternalResource files = TestGame.keepFiles();

	/**
	 * From the main menu to Options > Game, whose items are Input, Change Name, Log Death, Log
	 * Position, Log Lvl Complete and Back.
	 */
	private static void openGameOptions() throws Exception {
		// Down then Enter picks the menu's second item, Options; two downs and Enter then pick its
		// third item, Game.
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
	}

	/**
	 * The text that a state draws.
	 */
	private static String shown(int stateID) throws Exception {
		final StringBuilder shown = new StringBuilder();
		// The size matches the container TestGame builds; only drawString is replaced, so every
		// other drawing call keeps its normal behaviour.
		TestGame.game.getState(stateID).render(TestGame.container, TestGame.game, new Graphics(600, 300) {
			@Override
			public void drawString(String text, float x, float y) {
				shown.append(text);
			}
		});
		return shown.toString();
	}

	@Test
	public void theMenuChangesTheGamesSettings() throws Exception {
		final Settings settings = new Settings();
		final Game game = TestGame.start(settings);
		assertEquals(Game.MAINMENUSTATEID, game.getCurrentStateID());
		openGameOptions();
		// Two downs from Input reach Log Death, the third item; Enter turns it from its default
		// true to false.
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		assertFalse(settings.logDeath);
	}

	@Test
	public void everyLogSwitchFlipsItsOwnSetting() throws Exception {
		final Settings settings = new Settings();
		settings.setLogPosition(false);
		TestGame.start(settings);
		openGameOptions();
		// The three switches are separate strings, so the buffer holds them with no space between.
		assertTrue(shown(Game.MAINMENUSTATEID).contains("Log Death: TrueLog Position: FalseLog Lvl Complete: True"));
		// Three downs reach Log Position; the first Enter turns the false set above to true and
		// the second turns it back to false.
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		assertTrue(settings.logPosition);
		TestGame.key(Input.KEY_ENTER);
		assertFalse(settings.logPosition);
		// One more down reaches Log Lvl Complete; logDeath still being true shows that only the
		// chosen switch changed.
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		assertFalse(settings.logLvlComplete);
		assertTrue(settings.logDeath);
		// the next start shows the switches as they were left
		TestGame.start(settings);
		openGameOptions();
		assertTrue(shown(Game.MAINMENUSTATEID).contains("Log Death: TrueLog Position: FalseLog Lvl Complete: False"));
	}

	@Test
	public void aLevelThatCannotBeLoadedShowsTheErrorScreen() throws Exception {
		final Game game = TestGame.start(new Settings());
		final GameState gameState = (GameState) game.getState(Game.GAMEPLAYSTATEID);
		// as the level chooser starts a level
		gameState.setLevel(GeneralNumbersAndFunctions.LEVELPATH + "missing.tmx");
		gameState.setLevel(1);
		gameState.init(TestGame.container, game);
		game.enterState(Game.GAMEPLAYSTATEID);
		// An update, a render and another update make one full frame before the state is checked.
		TestGame.update();
		gameState.render(TestGame.container, game, new Graphics(600, 300));
		TestGame.update();
		assertEquals(Game.ERRORSTATEID, game.getCurrentStateID());
		// Enter on the error screen leads back to the main menu.
		TestGame.key(Input.KEY_ENTER);
		TestGame.update();
		assertEquals(Game.MAINMENUSTATEID, game.getCurrentStateID());

		// A valid level loaded after the failure must bring up the gameplay state, so the failed
		// load leaves nothing behind that blocks the next one.
		gameState.setLevel(GeneralNumbersAndFunctions.LEVELPATH + "lvl1The.Beginning.tmx");
		gameState.init(TestGame.container, game);
		game.enterState(Game.GAMEPLAYSTATEID);
		TestGame.update();
		TestGame.update();
		assertEquals(Game.GAMEPLAYSTATEID, game.getCurrentStateID());
	}

	@Test
	public void arrowsPressedWhilePlayingDoNotReachTheNextScreens() throws Exception {
		final Game game = TestGame.start(new Settings());
		// Start, then Level 1 from the level list
		TestGame.key(Input.KEY_ENTER);
		TestGame.key(Input.KEY_ENTER);
		TestGame.update();
		assertEquals(Game.GAMEPLAYSTATEID, game.getCurrentStateID());
		// Pressed during play just before the state changes; they must not carry over into the
		// menus or the high score page.
		TestGame.key(Input.KEY_RIGHT);
		TestGame.key(Input.KEY_UP);
		// back to the level list, as a death leaves the level
		game.enterState(Game.MAINMENUSTATEID);
		TestGame.update();
		// Back from Level 1, then Highscore
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_DOWN);
		TestGame.key(Input.KEY_ENTER);
		TestGame.update();
		TestGame.update();
		assertEquals(Game.HIGHSCORESTATEID, game.getCurrentStateID());
		final String shown = shown(Game.HIGHSCORESTATEID);
		// A Right press that reached the high score screen would show another level here instead
		// of level 1.
		assertTrue(shown, shown.startsWith("Highscores Level 1 "));
	}
}
