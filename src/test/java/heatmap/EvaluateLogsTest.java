/*
 * Runs each of the two log tools as its own Java process on the compiled classes, inside a
 * temporary folder set up with copies of the six level pictures and small death, position and
 * level-complete logs. It then compares the written heat maps with the backgrounds pixel by pixel
 * and reads the averageTime file, so both tools are held to the same results.
 */
package heatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each tool runs as its README command does, in a folder of its own with hand-written logs.
 */
public class EvaluateLogsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void bothToolsDrawTheLoggedPointsAndAverageTheTimes() throws Exception {
		for (Class<?> tool : Arrays.asList(EvaluateLogs.class, EvaluateLogsNEW.class)) {
			final File dir = folder.newFolder(tool.getSimpleName());
			final Path results = Files.createDirectories(dir.toPath().resolve("heatmap/results"));
			for (int level = 1; level <= 6; level++) {
				Files.copy(new File("heatmap/results/lvl" + level + ".png").toPath(), results.resolve("lvl" + level + ".png"));
			}
			final Path logs = Files.createDirectories(dir.toPath().resolve("logs"));
			// Two deaths close to each other on level 1, and a line whose x isn't a number; that
			// line must be reported as could not parse without failing the run.
			Files.write(logs.resolve("deathLog"), Arrays.asList("2026.01.01;lvl1The.Beginning.tmx;100 50", "2026.01.01;lvl1The.Beginning.tmx;104 52",
					"2026.01.01;lvl1The.Beginning.tmx;abc 12"));
			Files.write(logs.resolve("positionLog"), Arrays.asList("2026.01.01;lvl3Deep.Water.tmx;300 200"));
			// Level 1 times 5 and 6 are expected to average to 5, a whole number; the line with no
			// fields must be skipped.
			Files.write(logs.resolve("lvlCompleteLog"), Arrays.asList("2026.01.01;lvl1The.Beginning.tmx;5", "2026.01.01;lvl1The.Beginning.tmx;6",
					"2026.01.01;lvl4Stone.Skin.tmx;9", "no time here"));

			final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					new File("target/classes").getAbsolutePath(), tool.getName()).directory(dir).redirectErrorStream(true).start();
			final String output = new String(process.getInputStream().readAllBytes());
			assertEquals(output, 0, process.waitFor());
			assertTrue(output, output.contains("could not parse"));

			final BufferedImage background = ImageIO.read(results.resolve("lvl1.png").toFile());
			final BufferedImage deaths = ImageIO.read(results.resolve("heatmapLvl1.png").toFile());
			assertNotEquals(background.getRGB(100, 50), deaths.getRGB(100, 50));
			// (115,60) is about 18 from (100,50) and 14 from (104,52), so it must be tinted;
			// (160,50) is 56 or more from both points and must be unchanged.
			assertNotEquals(background.getRGB(115, 60), deaths.getRGB(115, 60));
			assertEquals(background.getRGB(160, 50), deaths.getRGB(160, 50));
			assertNotEquals(background.getRGB(300, 200), ImageIO.read(results.resolve("heatmapLvl3Position.png").toFile()).getRGB(300, 200));

			final BufferedImage level2 = ImageIO.read(results.resolve("lvl2.png").toFile());
			final BufferedImage noDeaths = ImageIO.read(results.resolve("heatmapLvl2.png").toFile());
			// Level 2 has no logs, so its heat map must equal its picture; every seventh pixel
			// along each axis is sampled.
			for (int x = 0; x < level2.getWidth(); x += 7) {
				for (int y = 0; y < level2.getHeight(); y += 7) {
					assertEquals(level2.getRGB(x, y), noDeaths.getRGB(x, y));
				}
			}

			final String averages = new String(Files.readAllBytes(results.resolve("averageTime")));
			// Level 2 has no completions and must still be listed, as 0.
			assertTrue(averages, averages.contains("Level 1: 5\n") && averages.contains("Level 4: 9") && averages.contains("Level 2: 0\n"));
		}
	}
}
