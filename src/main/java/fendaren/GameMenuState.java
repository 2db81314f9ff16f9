/*
 * Drives the front-end menu as one Slick game state whose screen is picked by the private
 * currentState enum. render and update both switch on it, and menu item actions only reassign it.
 * init builds the shared font first and then every Menu, each placed with the centre, top and
 * spacing given to the constructor. The highscore and level items leave this state: they look up
 * other states by id, cast them and set them up before entering. The log toggles and the name
 * field write straight into the shared Settings.
 */
package fendaren;

import java.awt.Font;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.gui.TextField;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

import fendaren.menu.AbstractMenuItem;
import fendaren.menu.IMenuAction;
import fendaren.menu.Menu;
import fendaren.menu.MenuActionActivated;
import fendaren.menu.MenuItemString;

public class GameMenuState extends BasicGameState {

	/**
	 * Each Menu is shown only while currentState names it: main backs MAINMENU, game backs GAME,
	 * chooselevel backs CHOOSELEVEL and so on. All are null until init runs.
	 */
	private Menu main, options, game, video, sound, input, chooselevel;

	private int stateID = -1;
	private UnicodeFont unicodeFont;
	/**
	 * Set only by init. When it is false, the help text is drawn with the Graphics default font
	 * instead of unicodeFont.
	 */
	private boolean couldLoadFont = false;
	private static final String BACK = "Back";
	/**
	 * Drawn in the HELP state at (5, 5). Its last line tells the user that Enter returns to the
	 * main menu, which update handles.
	 */
	private static final String HELP = "Welcome!\n\n"
			+ "General Controlls:\n"
			+ "press left and right arrow keys to move.\n"
			+ "press 'a' to switch to jumpy mode and\n"
			+ "press 's' to switch to sticky mode.\n"
			+ "press 'd' to switch to stoney mode.\n\n"
			+ "Sticky mode Controlls:\n"
			+ "press up to jump and\n"
			+ "if sticking on sealing press down to fall.\n\n"
			+ "Modes:\n"
			+ "Jumpy:\n"
			+ "  * can jump the highest\n"
			+ "Sticky:\n"
			+ "  * can stick to most stones. \n"
			+ "  * tipp: because of its slow movement, this mode is good\n"
			+ "    to move more secure under water.\n"
			+ "Stoney:\n"
			+ "is the fastest\n" + "cannot be killed by canon balls\n"
			+ " available from level 4 on\n\n"
			+ "Press Enter to return to main menu.";

	// current State of the menu
	private STATES currentState;
	/**
	 * CHANGENAME and HELP have no Menu: one shows the name text field and the other shows only
	 * text.
	 */
	private enum STATES {
		MAINMENU, OPTIONS, VIDEO, SOUND, INPUT, HELP, GAME, CHOOSELEVEL, CHANGENAME
	}

	// absolute position in the game
	private float centerXPosition;
	private float topYPosition;
	private float ySpaceBetweenItems;

	/**
	 * Built from settings in the constructor and handed to the play state in initChooseLvlMenu, so
	 * both read the same level list.
	 */
	private SettingsLevel settingsLevel;

	private Settings settings;
	
	/**
	 * Both stay null until the Change Name item is activated. That action assigns them before
	 * switching to CHANGENAME, so render and update in that state can use them.
	 */
	private TextField nameInput;
	private UnicodeFont changeNameUFont;

	/**
	 * Stores only layout values and settings. init must run before render or update, since the
	 * menus are built there.
	 */
	public GameMenuState(int stateID, float centerXPostion,
			float topYPosition, float yRelativeSpaceBetweenChildren, Settings settings) {
		super();
		this.stateID = stateID;
		this.currentState = STATES.MAINMENU;
		this.centerXPosition = centerXPostion;
		this.topYPosition = topYPosition;
		this.ySpaceBetweenItems = yRelativeSpaceBetweenChildren;
		this.settings = settings;
		this.settingsLevel = new SettingsLevel(this.settings);
	}

	@Override
	public int getID() {
		// Returns the id passed to the constructor, which the StateBasedGame uses to find and
		// enter this state.
		return this.stateID;
	}

	/**
	 * Start, Options and Help only switch currentState inside this state. Highscore hands control
	 * to another game state, and Exit ends the container.
	 */
	private void initMainMenu() {
		main = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);
		main.addItem("Start", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.CHOOSELEVEL;
			}
		});

		main.addItem("Options", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.OPTIONS;
			}
		});

		// State Game.HIGHSCORESTATEID must be a GameHighScoreState, otherwise this cast throws
		// ClassCastException.
		main.addItem("Highscore", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				((GameHighScoreState) sbg.getState(Game.HIGHSCORESTATEID))
						.showState(GameHighScoreState.STATES.LISTHIGHSCORES);
				sbg.enterState(Game.HIGHSCORESTATEID);
			}
		});

		main.addItem("Help", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.HELP;
			}
		});

		main.addItem("Exit", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				gc.exit();
			}
		});
	}

	/**
	 * Every item here moves to a sub-screen; Back returns to MAINMENU.
	 */
	private void initOptionsMenu() {

		options = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);

		options.addItem("Sound", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.SOUND;
			}
		});

		options.addItem("Video", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.VIDEO;
			}
		});

		options.addItem("Game", unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.GAME;
			}
		});

		options.addItem(BACK, unicodeFont, new MenuActionActivated() {

			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.MAINMENU;
			}
		});
	}

	/**
	 * Holds the name changer, three log toggles built the same way, and Back, which returns to
	 * OPTIONS rather than MAINMENU.
	 */
	private void initGameMenu() {
			game = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);

			game.addItem("Input", unicodeFont, new MenuActionActivated() {

				@Override
				public void execute(GameContainer gc, StateBasedGame sbg,
						AbstractMenuItem item) throws SlickException {
					currentState = STATES.INPUT;
				}
			});
			
			game.addItem("Change Name", unicodeFont, new MenuActionActivated() {
				@Override
				public void execute(GameContainer gc, StateBasedGame sbg, AbstractMenuItem item) throws SlickException {
					// A new font and text field are built on every activation and released by
					// Enter. If loadGlyphs fails, the error is logged and the text field is still
					// created with that font.
					changeNameUFont = new UnicodeFont(new Font(
							"Serif", Font.PLAIN, 20));
					changeNameUFont.addAsciiGlyphs();
					changeNameUFont.addGlyphs("1234567890,.?-+<>");
					changeNameUFont.getEffects().add(new ColorEffect());
					try {
						changeNameUFont.loadGlyphs();
					} catch (SlickException ex) {
						GeneralNumbersAndFunctions
								.logError("could not load unicodeFont!" + ex);
					}
					
					// Placed at (50, 50), 150 by 30, below the prompt that render draws at y 20.
					// setFocus sends typing to the field at once.
					nameInput = new TextField(gc, changeNameUFont, 50, 50, 150, 30);
					nameInput.setBackgroundColor(Color.lightGray);
					nameInput.setBorderColor(gc.getGraphics().getBackground());
					nameInput.setFocus(true);
					
					currentState=STATES.CHANGENAME;
				}
			});

			String logDeathChosen;
			if (settings.logDeath)
				logDeathChosen = "Log Death: True";
			else
				logDeathChosen = "Log Death: False";
			// Each activation flips selected and updates the label and the setting together.
			// selected starts from the setting, so the first activation flips it.
			game.addItem(logDeathChosen, unicodeFont, new MenuActionActivated() {

				String dontLog = "Log Death: False";
				String log = "Log Death: True";
				// 0 means logging is on and 1 means off. With logDeath true this starts at 0, so a
				// press shows "Log Death: False" and stores false.
				int selected = settings.logDeath ? 0 : 1;

				@Override
				public void execute(GameContainer gc, StateBasedGame sbg,
						AbstractMenuItem item) throws SlickException {
					if (selected == 0) {
						selected = 1;
						((MenuItemString) item).setString(dontLog);
						settings.setLogDeath(false);
					} else {
						selected = 0;
						((MenuItemString) item).setString(log);
						settings.setLogDeath(true);
					}
				}
			});

			// Same pattern as the death toggle, driven by settings.logPosition.
			String logPositionChosen;
			if (settings.logPosition)
				logPositionChosen = "Log Position: True";
			else
				logPositionChosen = "Log Position: False";
			game.addItem(logPositionChosen, unicodeFont,
					new MenuActionActivated() {

						String dontLog = "Log Position: False";
						String log = "Log Position: True";
						int selected = settings.logPosition ? 0 : 1;

						@Override
						public void execute(GameContainer gc,
								StateBasedGame sbg, AbstractMenuItem item)
								throws SlickException {
							if (selected == 0) {
								selected = 1;
								((MenuItemString) item).setString(dontLog);
								settings.setLogPosition(false);
							} else {
								selected = 0;
								((MenuItemString) item).setString(log);
								settings.setLogPosition(true);
							}
						}
					});

			// Same pattern again, for settings.logLvlComplete.
			String logLvlCompleteChosen;
			if (settings.logLvlComplete)
				logLvlCompleteChosen = "Log Lvl Complete: True";
			else
				logLvlCompleteChosen = "Log Lvl Complete: False";
			game.addItem(logLvlCompleteChosen, unicodeFont,
					new MenuActionActivated() {

						String dontLog = "Log Lvl Complete: False";
						String log = "Log Lvl Complete: True";
						int selected = settings.logLvlComplete ? 0 : 1;

						@Override
						public void execute(GameContainer gc,
								StateBasedGame sbg, AbstractMenuItem item)
								throws SlickException {
							if (selected == 0) {
								selected = 1;
								((MenuItemString) item).setString(dontLog);
								settings.setLogLvlComplete(false);
							} else {
								selected = 0;
								((MenuItemString) item).setString(log);
								settings.setLogLvlComplete(true);
							}
						}
					});

			game.addItem(BACK, unicodeFont, new MenuActionActivated() {

				@Override
				public void execute(GameContainer gc, StateBasedGame sbg,
						AbstractMenuItem item) throws SlickException {
					currentState = STATES.OPTIONS;
				}
			});
	}

	/**
	 * Only a Back item, which returns to OPTIONS.
	 */
	private void initVideoMenu() {
		video = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);

		video.addItem(BACK, unicodeFont, new MenuActionActivated() {
			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.OPTIONS;
			}
		});
	}

	private void initSoundMenu() {
		sound = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);
		// The Off item has an empty execute, and its isActivated always returns false, so
		// activating it changes nothing here.
		sound.addItem("Off", unicodeFont, new IMenuAction() {
			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
			}

			@Override
			public boolean isActivated() {
				return false;
			}

		});

		sound.addItem(BACK, unicodeFont, new MenuActionActivated() {
			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.OPTIONS;
			}
		});
	}

	/**
	 * Back goes to GAME, the menu that opens Input, not to OPTIONS.
	 */
	private void initInputMenu() {
		input = new Menu(centerXPosition, topYPosition, ySpaceBetweenItems);

		input.addItem(BACK, unicodeFont, new MenuActionActivated() {
			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.GAME;
			}
		});
	}

	private void initChooseLvlMenu(StateBasedGame sbg) {

		// Placed at y 10 instead of topYPosition, with one item per level before Back. It also
		// hands settingsLevel to the play state, so that state must already be reachable through
		// sbg when this runs.
		chooselevel = new Menu(centerXPosition, 10, ySpaceBetweenItems);

		((GameState) sbg.getState(Game.GAMEPLAYSTATEID)).setSettingsLevel(settingsLevel);

		// Labels are 1-based: index 0 becomes "Level 1 - " followed by the display name of level
		// 1.
		String[] lvl = new String[settingsLevel.getNumberOfLevels()];
		for (int i = 0; i < lvl.length; i++) {
			lvl[i] = "Level " + (i + 1) + " - "
					+ settingsLevel.getLevelDisplayName(i + 1);
		}

		for (int i = 0; i < settingsLevel.getNumberOfLevels(); i++) {
			// A fresh final copy per iteration lets each anonymous action keep its own level
			// number.
			final int currI = i + 1;
			chooselevel.addItem(lvl[i], unicodeFont, new IMenuAction() {
				// Sets the level file path and level number on the play state, then calls its init
				// explicitly before entering, so the play state is set up again for the chosen
				// level.
				@Override
				public void execute(GameContainer gc, StateBasedGame sbg,
						AbstractMenuItem item) throws SlickException {
					((GameState) sbg.getState(Game.GAMEPLAYSTATEID))
							.setLevel(GeneralNumbersAndFunctions.LEVELPATH
									+ settingsLevel.getLevelName(currI));
					((GameState) sbg.getState(Game.GAMEPLAYSTATEID)).setLevel(currI);
					((GameState) sbg.getState(Game.GAMEPLAYSTATEID)).init(gc, sbg);
					sbg.enterState(Game.GAMEPLAYSTATEID);
				}

				// Every level stays in the list, but this reports whether level currI is open.
				@Override
				public boolean isActivated() {
					return settingsLevel.isLevelOpen(currI);
				}
			});
		}

		chooselevel.addItem(BACK, unicodeFont, new MenuActionActivated() {
			@Override
			public void execute(GameContainer gc, StateBasedGame sbg,
					AbstractMenuItem item) throws SlickException {
				currentState = STATES.MAINMENU;
			}
		});

	}

	/**
	 * The font is loaded first because every menu receives unicodeFont when its items are added.
	 * initChooseLvlMenu needs sbg, since it reads the level count and configures the play state.
	 */
	@Override
	public void init(GameContainer gc, StateBasedGame sbg)
			throws SlickException {

		// Any exception while building the font is caught and logged. couldLoadFont then stays
		// false and the menus are still built.
		try {
			unicodeFont = new UnicodeFont(new Font("Serif", Font.PLAIN, 9));
			unicodeFont.addAsciiGlyphs();
			unicodeFont.addGlyphs("1234567890,.?-+<>");
			unicodeFont.getEffects().add(new ColorEffect());
			unicodeFont.loadGlyphs();
			couldLoadFont = true;
		} catch (Exception e) {
			couldLoadFont = false;
			GeneralNumbersAndFunctions.logError("could not load font. " + e);
		}

		initMainMenu();
		initOptionsMenu();
		initGameMenu();
		initVideoMenu();
		initSoundMenu();
		initInputMenu();
		initChooseLvlMenu(sbg);

	}

	/**
	 * Only the screen named by currentState is drawn. The CHANGENAME case draws the prompt with
	 * the default Graphics font and the field with its own font.
	 */
	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g)
			throws SlickException {
		switch (currentState) {
		case MAINMENU:
			main.render(g);
			break;
		case OPTIONS:
			options.render(g);
			break;
		case VIDEO:
			video.render(g);
			break;
		case SOUND:
			sound.render(g);
			break;
		case INPUT:
			input.render(g);
			break;
		case HELP:
			if (couldLoadFont)
				unicodeFont.drawString(5, 5, HELP, Color.white);
			else
				g.drawString(HELP, 5, 5);
			break;
		case CHOOSELEVEL:
			chooselevel.render(g);
			break;
		case GAME:
			game.render(g);
			break;
		case CHANGENAME:
			g.drawString("Enter New Name:", 50, 20);
			nameInput.render(container, g);
		}
	}

	/**
	 * Only the visible Menu receives input. Its item actions may reassign currentState, and the
	 * next update then goes to the new screen.
	 */
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta)
			throws SlickException {
		switch (currentState) {
		case MAINMENU:
			main.update(gc, sbg, delta);
			break;
		case OPTIONS:
			options.update(gc, sbg, delta);
			break;
		case VIDEO:
			video.update(gc, sbg, delta);
			break;
		case SOUND:
			sound.update(gc, sbg, delta);
			break;
		case INPUT:
			input.update(gc, sbg, delta);
			break;
		case HELP:
			Input userInput = gc.getInput();

			// return to the main menu
			if (userInput.isKeyPressed(Input.KEY_ENTER)) {
				currentState = STATES.MAINMENU;
				break;
			}
			break;
		case CHOOSELEVEL:
			chooselevel.update(gc, sbg, delta);
			break;
		case GAME:
			game.update(gc, sbg, delta);
			break;
		case CHANGENAME:
			// Enter commits the field's current text as the player name and returns to the Game
			// options menu. The field stops listening to input and its font is released.
			if(gc.getInput().isKeyPressed(Input.KEY_ENTER)){
				nameInput.deactivate();
				gc.getInput().removeListener(nameInput);
				changeNameUFont.destroy();
				// The field's text is stored without any check, so an empty field is stored as the
				// empty name.
				settings.setPlayerName(nameInput.getText());
				currentState=STATES.GAME;
			}
			break;
		}
	}
}
