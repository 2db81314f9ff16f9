package fendaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * The game's rules on the shipped levels, one logic step at a time as GameState runs them.
 */
public class GameLogicTest {
	@ClassRule
	public static ExternalResource files = TestGame.keepFiles();

	@BeforeClass
	public static void gl() throws Exception {
		TestGame.gl();
	}

	private static GameLogic level(String map) throws Exception {
		return new GameLogic(GeneralNumbersAndFunctions.LEVELPATH + map, "tester");
	}

	@Test
	public void levelOneIsFinishedByMovingRight() throws Exception {
		final GameLogic logic = level("lvl1The.Beginning.tmx");
		int steps = 0;
		while (logic.map.isLevelComplete(logic.player) == 0 && steps++ < 1000) {
			logic.player.right();
			logic.update();
			assertTrue(logic.player.isAlive());
		}
		assertEquals(1, logic.map.isLevelComplete(logic.player));
	}

	@Test
	public void aTouchedGearIsCollectedOnce() throws Exception {
		final GameLogic logic = level("lvl1The.Beginning.tmx");
		// the gear at column 6, row 7
		logic.player.position.set(180, 222);
		logic.update();
		assertEquals(10, logic.player.getMoney());
		logic.update();
		assertEquals(10, logic.player.getMoney());
	}

	@Test
	public void aMoveIntoAWallIsUndone() throws Exception {
		final GameLogic logic = level("lvl1The.Beginning.tmx");
		final float startX = logic.player.getPosition().x;
		logic.player.left();
		assertEquals(startX, logic.player.getPosition().x, 0.001f);
		logic.player.right();
		assertTrue(logic.player.getPosition().x > startX);
	}

	@Test
	public void aKillBlockKills() throws Exception {
		final GameLogic logic = level("lvl2Spikes.and.Slopes.tmx");
		// on the spikes at column 29, row 8
		logic.player.position.set(928, 250);
		logic.update();
		assertFalse(logic.player.isAlive());
	}

	@Test
	public void canonBallsKillJumpyButNotStoney() throws Exception {
		assertFalse(underTheCanon(Player.STATES.JUMPY).player.isAlive());
		assertTrue(underTheCanon(Player.STATES.STONEY).player.isAlive());
	}

	/**
	 * 300 steps under level 4's canon that fires down every 90 steps.
	 */
	private static GameLogic underTheCanon(Player.STATES state) throws Exception {
		final GameLogic logic = level("lvl4Stone.Skin.tmx");
		logic.player.changeState(state);
		logic.player.position.set(574, 250);
		for (int i = 0; i < 300 && logic.player.isAlive(); i++) {
			logic.update();
		}
		return logic;
	}
}
