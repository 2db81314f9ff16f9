package fendaren;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.rules.ExternalResource;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * The game as Game.main builds it, in a GL context on the test's display, with keys pressed by
 * the tests instead of a keyboard.
 */
final class TestGame {
	static Game game;
	static AppGameContainer container;

	private TestGame() {
	}

	/**
	 * The files the game writes in its working directory are moved aside while a test class runs.
	 */
	static ExternalResource keepFiles() {
		final String[] files = { "settings", "highscore", "logs/deathLog", "logs/positionLog", "logs/lvlCompleteLog", "logs/errorLog" };
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				for (String f : files) {
					if (new File(f).exists()) {
						Files.move(new File(f).toPath(), new File(f + ".kept").toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}

			@Override
			protected void after() {
				for (String f : files) {
					new File(f).delete();
					new File(f + ".kept").renameTo(new File(f));
				}
			}
		};
	}

	static void gl() throws Exception {
		if (!Display.isCreated()) {
			Display.create();
		}
	}

	/**
	 * Makes the game over the given settings and initialises every state, as the container does at
	 * start.
	 */
	static Game start(Settings settings) throws Exception {
		game = new Game(settings);
		container = new AppGameContainer(game, 600, 300, false) {
			{
				input = new Keys();
			}
		};
		gl();
		game.init(container);
		update();
		return game;
	}

	static void update() throws SlickException {
		game.update(container, 20);
	}

	/**
	 * One key press, read by the next update.
	 */
	static void key(int key) throws SlickException {
		((Keys) container.getInput()).press(key);
		update();
	}

	private static class Keys extends Input {
		Keys() {
			super(300);
		}

		void press(int key) {
			pressed[key] = true;
		}
	}
}
