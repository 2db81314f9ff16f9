/*
 * Runs GameLogic on the shipped level files without the state machine: each test builds a logic
 * object for one map and player name, moves or places the player directly and calls update once
 * per step. Checks look at whether the player is alive, the player's money and the level's
 * completion value. A GL display is created once for the class, since Slick images need a GL
 * context.
 */
package fendaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;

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
		// The cap of 1000 steps ends the loop if the exit is never reached, and the assertion
		// after it then fails instead of the test hanging.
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
		// The second update proves the gear is gone once collected: money stays at one gear's
		// value of 10.
		logic.update();
		assertEquals(10, logic.player.getMoney());
	}

	@Test
	public void aMoveIntoAWallIsUndone() throws Exception {
		final GameLogic logic = level("lvl1The.Beginning.tmx");
		final float startX = logic.player.getPosition().x;
		// Moving left from the start runs into a wall, so the position is put back exactly; right
		// is free and moves the player.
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
		// Same place and same number of steps; only the player's state differs.
		assertFalse(underTheCanon(Player.STATES.JUMPY).player.isAlive());
		assertTrue(underTheCanon(Player.STATES.STONEY).player.isAlive());
	}

	@Test
	public void aSphereOnALineRunsFromItsStartToItsEnd() {
		// rising: y falls as x grows
		final DeathSphere sphere = new DeathSphere(null, new Rectangle(0, 0, 10, 10), new Vector2f(0, 30), new Vector2f(30, 0), 10, true, 0);
		final StringBuilder path = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sphere.move();
			path.append((int) sphere.getPosition().x).append(',').append((int) sphere.getPosition().y).append(' ');
		}
		// Each move goes 10 along the line from (0,30) to (30,0): 10,20 then 20,10 then 30,0, and
		// the fourth move starts over at 0,30 instead of turning back.
		assertEquals("10,20 20,10 30,0 0,30 ", path.toString());
	}

	/**
	 * 300 steps under level 4's canon that fires down every 90 steps.
	 */
	private static GameLogic underTheCanon(Player.STATES state) throws Exception {
		final GameLogic logic = level("lvl4Stone.Skin.tmx");
		logic.player.changeState(state);
		logic.player.position.set(574, 250);
		// 300 steps leave room for three shots at 90, 180 and 270; the loop stops at a death, so
		// the returned player shows the first hit.
		for (int i = 0; i < 300 && logic.player.isAlive(); i++) {
			logic.update();
		}
		return logic;
	}
}
