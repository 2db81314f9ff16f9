package fendaren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class saves the Settings
 */
public class Settings {
    /**
     * Relative path, so the file is read from and written to the process's working directory.
     */
    private static final String SETTINGSFILEPATH = "settings";
    private Properties properties;
    private static final String SOUNDKEY = "sound";
    /**
     * These key strings are what gets written to the file. Renaming one means files saved earlier
     * lack that key, so loading them falls into the missing-key cases described in loadSettings.
     */
    private static final String SKIPINTROKEY = "scipIntro";
    private static final String DISPLAYWIDTHKEY = "displayWidth";
    private static final String DISPLAYHIGTHKEY = "displayHight";
    private static final String FULLSCREENKEY = "fullscreen";
    private static final String DEBUGKEY = "debug";
    private static final String MOUSEENABLEDKEY = "mouseEnabled";
    private static final String AITOUSEKEY = "usedAI";
    private static final String OPENLEVELSKEY = "openLevels";
    private static final String PLAYERNAMEKEY = "playerName";
    private static final String LOGPOSITIONKEY = "logPosition";
    private static final String LOGDEATHKEY = "logDeath";
    private static final String LOGLVLCOMPLETEKEY = "logLvlComplete";
    protected boolean sound = false;
    protected boolean skipIntro = false;
    protected int displayWidth = 600;
    protected int displayHight = 300;
    protected boolean fullscreen = false;
    /**
     * Static, unlike the other fields, so loading any Settings instance changes debug for every
     * user of the class.
     */
    public static boolean debug = false;
    protected boolean mouseEnabled = false;
    protected int aiToUse = 1;
    protected int openLevels = 1;
    protected String playerName = "sam";
    protected boolean logPosition = true;
    protected boolean logDeath = true;
    protected boolean logLvlComplete = true;

    public Settings() {
        properties = new Properties();
        initSettings();
    }

    /**
     * An existing file overrides the field defaults. Without one, the defaults are written out, so
     * the next run takes the load path.
     */
    private void initSettings() {
        File settings = new File(SETTINGSFILEPATH);
        if (settings.exists()) {
            loadSettings();
        } else {
            setAndSaveSettings();
        }
    }

    private void loadSettings() {

        try {
            // Any failure to open, read or close returns before a field is assigned, so every
            // field keeps its default.
            FileInputStream fileInputStream = new FileInputStream(new File(SETTINGSFILEPATH));
            try {
                properties.load(fileInputStream);
            } catch (IOException ioe) {
                GeneralNumbersAndFunctions.logError("could not load settings. using default. " + ioe);
                return;
            }finally {
                fileInputStream.close();
            }
            
        } catch (IOException ex) {
            GeneralNumbersAndFunctions.logError("could not load settings. using default. " + ex);
            return;
        }
            // A missing key gives null. The boolean fields then become false, and playerName
            // becomes null. For the int fields, parseInt throws NumberFormatException, which is
            // not caught here and leaves the constructor. Fields assigned before that line already
            // hold file values; the ones after keep their defaults.
            playerName = properties.getProperty(PLAYERNAMEKEY);
            sound = Boolean.parseBoolean(properties.getProperty(SOUNDKEY));
            skipIntro = Boolean.parseBoolean(properties.getProperty(SKIPINTROKEY));
            displayWidth = Integer.parseInt(properties.getProperty(DISPLAYWIDTHKEY));
            displayHight = Integer.parseInt(properties.getProperty(DISPLAYHIGTHKEY));
            fullscreen = Boolean.parseBoolean(properties.getProperty(FULLSCREENKEY));
            debug = Boolean.parseBoolean(properties.getProperty(DEBUGKEY));
            mouseEnabled = Boolean.parseBoolean(properties.getProperty(MOUSEENABLEDKEY));
            aiToUse = Integer.parseInt(properties.getProperty(AITOUSEKEY));
            openLevels = Integer.parseInt(properties.getProperty(OPENLEVELSKEY));
            logPosition = Boolean.parseBoolean(properties.getProperty(LOGPOSITIONKEY));
            logDeath = Boolean.parseBoolean(properties.getProperty(LOGDEATHKEY));
            logLvlComplete = Boolean.parseBoolean(properties.getProperty(LOGLVLCOMPLETEKEY));

    }

    /**
     * Writes all fields and replaces the whole file, so every setter call rewrites it. If saving
     * fails, the error is only logged and the new in-memory value is kept. Properties rejects a
     * null value, so a null playerName makes this throw NullPointerException.
     */
    private void setAndSaveSettings() {
        properties.setProperty(PLAYERNAMEKEY, playerName);
        properties.setProperty(SOUNDKEY, String.valueOf(sound));
        properties.setProperty(SKIPINTROKEY, String.valueOf(skipIntro));
        properties.setProperty(DISPLAYWIDTHKEY, String.valueOf(displayWidth));
        properties.setProperty(DISPLAYHIGTHKEY, String.valueOf(displayHight));
        properties.setProperty(FULLSCREENKEY, String.valueOf(fullscreen));
        properties.setProperty(DEBUGKEY, String.valueOf(debug));
        properties.setProperty(MOUSEENABLEDKEY, String.valueOf(mouseEnabled));
        properties.setProperty(AITOUSEKEY, String.valueOf(aiToUse));
        properties.setProperty(OPENLEVELSKEY, String.valueOf(openLevels));
        properties.setProperty(LOGPOSITIONKEY, String.valueOf(logPosition));
        properties.setProperty(LOGDEATHKEY, String.valueOf(logDeath));
        properties.setProperty(LOGLVLCOMPLETEKEY, String.valueOf(logLvlComplete));
            
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(SETTINGSFILEPATH));
            try {
                properties.store(fileOutputStream, "Settings for fendaren");
            } catch (IOException ioe) {
                GeneralNumbersAndFunctions.logError("could not save settings. " +ioe);
                return;
            }finally {
                fileOutputStream.close();
            }
            
        } catch (IOException ioe) {
            GeneralNumbersAndFunctions.logError("could not save settings. " +ioe);
        }
    }

    /**
     * returns an interger that describe the AI model (for enimes)
     * @return
     */
    public int getAiToUse() {
        return aiToUse;
    }

    /**
     * set the AI model
     * @param aiToUse
     */
    public void setAiToUse(int aiToUse) {
        // None of the setters check ranges. Any int or name is stored and saved as given.
        this.aiToUse = aiToUse;
        setAndSaveSettings();
    }

    /**
     * get the highth of the displayed game
     * @return
     */
    public int getDisplayHight() {
        return displayHight;
    }

    /**
     * set the highth of the displayed game
     * @param displayHight
     */
    public void setDisplayHight(int displayHight) {
        this.displayHight = displayHight;
        setAndSaveSettings();
    }

    /**
     * get the width of the displayed game
     * @return
     */
    public int getDisplayWidth() {
        return displayWidth;
    }

    /**
     * set the width of the displayed game
     * @param displayWidth
     */
    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
        setAndSaveSettings();
    }

    /**
     * retruns true if the game is displayed in fullscreen
     * @return
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * set the display setting to fullscreen
     * @param fullscreen
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        setAndSaveSettings();
    }

    /**
     * returns true if the mouse is enalbed in the settings
     * @return
     */
    public boolean isMouseEnabled() {
        return mouseEnabled;
    }

    /**
     * sets if the mouse is enabled in the settings
     * @param mouseEnabled
     */
    public void setMouseEnabled(boolean mouseEnabled) {
        this.mouseEnabled = mouseEnabled;
        setAndSaveSettings();
    }

    /**
     * returns true if the start video should be skiped
     * @return
     */
    public boolean isSkipIntro() {
        return skipIntro;
    }

    /**
     * sets if the start vide should be skiped
     * @param skipIntro
     */
    public void setSkipIntro(boolean skipIntro) {
        this.skipIntro = skipIntro;
        setAndSaveSettings();
    }

    /**
     * get the number of open levels
     * @return
     */
    public int getOpenLevels() {
        return openLevels;
    }

    /**
     * set the number of open levels
     * @param openLevels
     */
    public void setOpenLevels(int openLevels) {
        this.openLevels = openLevels;
        setAndSaveSettings();
    }
    /**
     * returns if the sound is enabaled
     * @return
     */
    public boolean isSound() {
        return sound;
    }
    /**
     * set the sound setting
     * @param sound
     */
    public void setSound(boolean sound) {
        this.sound = sound;
        setAndSaveSettings();
    }
    /**
     * returns true if every death of a user should be saved to the statistic file
     * @return
     */
    public boolean isLogDeath() {
        return logDeath;
    }
    /**
     * set if every death of a user should be saved to the statistic file
     * @param logDeath
     */
    public void setLogDeath(boolean logDeath) {
        this.logDeath = logDeath;
        setAndSaveSettings();
    }
    /**
     * returns if every completing the level of a user should be saved to the statistic file
     * @return
     */
    public boolean isLogLvlComplete() {
        return logLvlComplete;
    }
    /**
     * set if every completing the level of a user should be saved to the statistic file
     * @param logLvlComplete
     */
    public void setLogLvlComplete(boolean logLvlComplete) {
        this.logLvlComplete = logLvlComplete;
        setAndSaveSettings();
    }
    /**
     * returns true if the player position should be saved to the statistic file
     * @return
     */
    public boolean isLogPosition() {
        return logPosition;
    }
    /**
     * set if the player position should be saved to the statistic file
     * @param logPosition
     */
    public void setLogPosition(boolean logPosition) {
        this.logPosition = logPosition;
        setAndSaveSettings();
    }
    /**
     * returns the player name
     * @return
     */
    public String getPlayerName() {
        return playerName;
    }
    /**
     * set the player name
     * @param playerName
     */
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
        setAndSaveSettings();
    }
}
