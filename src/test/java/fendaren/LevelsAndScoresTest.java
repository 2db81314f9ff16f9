/*
 * Checks the level list and the high score store against the files they write in the working
 * directory, which the rule moves aside for each test. New Settings and HighScore objects built
 * after a change act as a restarted game, since they read the settings and highscore files again.
 */
package fendaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class LevelsAndScoresTest {
	@Rule
	public ExternalResource files = TestGame.keepFiles();

	@Test
	public void anOpenedLevelStaysOpenAfterARestart() {
		final SettingsLevel levels = new SettingsLevel(new Settings());
		assertTrue(levels.isLevelOpen(1));
		assertFalse(levels.isLevelOpen(2));
		// Opening 3 and then 2 leaves 3 open, as a lower level never lowers the count; 4 stays
		// closed.
		levels.openLevel(3);
		levels.openLevel(2);
		final SettingsLevel restarted = new SettingsLevel(new Settings());
		assertTrue(restarted.isLevelOpen(3));
		assertFalse(restarted.isLevelOpen(4));
	}

	@Test
	public void everyLevelHasItsMapAndName() {
		final SettingsLevel levels = new SettingsLevel(new Settings());
		assertEquals(6, levels.getNumberOfLevels());
		assertEquals("lvl1The.Beginning.tmx", levels.getLevelName(1));
		assertEquals("The Beginning", levels.getLevelDisplayName(1));
		for (int level = 1; level <= levels.getNumberOfLevels(); level++) {
			final String name = levels.getLevelName(level);
			// The map file must exist under the level path with exactly the name getLevelName
			// builds.
			assertTrue(name, new File(GeneralNumbersAndFunctions.LEVELPATH + name).isFile());
			// the heat-map tools file a log line under the first digit its level name holds
			assertEquals(name, String.valueOf(level), name.replaceAll("[^0-9]", ""));
		}
	}

	@Test
	public void scoresAreOrderedAndKept() {
		final HighScore highScore = new HighScore();
		highScore.addHighScore("fast", 30, 200, 0, new ArrayList<HighScoreBonus>(), 2);
		// Counted through the Linux process directory before the second save, so any file left
		// open by it changes the count.
		final int openFiles = new File("/proc/self/fd").list().length;
		// The expected totals fit 200 less the time plus money and bonuses: 200-30+0 gives 170 for
		// fast, and 200-50+100+150 gives 400 for rich.
		highScore.addHighScore("rich", 50, 200, 100, new ArrayList<HighScoreBonus>(Arrays.asList(new HighScoreBonus("Secret Exit Bonus", 150))), 2);
		// rich is first by score but second by time, 50 against 30.
		assertEquals(1, highScore.getPlaceScore());
		assertEquals(2, highScore.getPlaceTime());
		// The object that saved and a fresh one that reads the file must give the same lists.
		for (HighScore read : new HighScore[] { highScore, new HighScore() }) {
			assertTrue(read.getHighScoreFinal(2).matches("(?s)1\\. rich +: 400\n2\\. fast +: 170\n"));
			assertTrue(read.getBestTime(2).matches("(?s)1\\. fast +: 30\n2\\. rich +: 50\n"));
		}
		// saving and reading left no file open
		assertEquals(openFiles, new File("/proc/self/fd").list().length);
	}

	@Test
	public void aScoreFileThatCannotBeReadOrWrittenStillTakesScores() throws Exception {
		// A highscore file holding text that isn't scores must not stop a new score from being
		// saved and read back.
		Files.write(new File("highscore").toPath(), "not scores".getBytes());
		new HighScore().addHighScore("first", 30, 200, 0, new ArrayList<HighScoreBonus>(), 1);
		assertTrue(new HighScore().getBestTime(1).startsWith("1. first "));

		final String workingDirectory = System.getProperty("user.dir");
		// With user.dir pointing at a folder that does not exist, the score must still be placed
		// first in memory.
		System.setProperty("user.dir", new File(workingDirectory, "no-such-folder").getPath());
		try {
			final HighScore unsaved = new HighScore();
			unsaved.addHighScore("first", 30, 200, 0, new ArrayList<HighScoreBonus>(), 1);
			assertEquals(1, unsaved.getPlaceScore());
		} finally {
			// Put back in finally, so later tests resolve their files in the real working
			// directory.
			System.setProperty("user.dir", workingDirectory);
		}
	}
}
