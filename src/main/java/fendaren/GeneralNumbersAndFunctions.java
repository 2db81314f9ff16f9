package fendaren;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Game-wide tuning constants and file logging helpers. The class is static only, and the private
 * constructor throws if it is ever called.
 */
public final class GeneralNumbersAndFunctions {

    public static final int STARTLIVE = 100;
    public static final int ISCLOSETOAPPROCIMATION = 50;
    // milliseconds that have to pass between two logic updates
    public static final float DELTANORMALIZATION = 7;
    // gravity that is applied to moving objects
    public static final float GRAVITY = 0.1f;
    // start value for a jump of the player (it becomes lower when the player
    // jumps higher, until it reaches the GRAVITY value.
    public static final float JUMPINONETURN = -2.95f;
    public static final float SPEED = 1.5f;
    public static final float STICKYSTARTJUMPPERCENT = 0.85f;
    public static final float STICKYSPEEDPERCENT = 0.85f;
    public static final float JUMPYSTARTJUMPPERCENT = 1.2f;
    public static final float JUMPYPEEDPERCENT = 1.4f;
    public static final float STONEYSTARTJUMPPERCENT = 0.5f;
    public static final float STONEYSPEEDPERCENT = 2f;
    public static final float FLYINGSTARTJUMPPERCENT = 0.5f;
    public static final float FLYINGSPEEDPERCENT = 1.2f;
    public static final int FLYINGTIME = 500;
    public static final int FLYINGMAXGRAVITY = 1;
    /**
     * getHighScore lists at most this many entries per level.
     */
    public static final int SAVETOPNSCORES = 10;
    /**
     * HighScore uses this as the column width when padding names.
     */
    public static final int MAXNAMELENGHT = 12;
    private GeneralNumbersAndFunctions() {
        throw new UnsupportedOperationException();
    }
    /**
     * Level data such as background images is resolved under "data" in the working directory.
     */
    public final static String LEVELPATH = System.getProperty("user.dir") + File.separator + "data" + File.separator;
    public static final float WATERSPEEDPERCENT = 0.5f;
    public static final float WATERSTARTJUMPPERCENT = 0.5f;
    
    /**
     * the factor by which the player image is rotated
     */
    public static final float IMGROTATIONPERCENT = 1.6f;
    
    /**
     * lvlPlaying must be at least this value before the D key can switch to STONEY.
     */
    public static final int LVLSTONEY = 4;
    /**
     * lvlPlaying must be at least this value before the F key can switch to FLYING.
     */
    public static final int LVLFLYING = 6;

    public static void printPoint(float x, float y) {
        System.out.print("(" + x + ", " + y + ")");
    }

    /**
     * Writes to the console as well as the error log. Logging failures are printed and never
     * thrown.
     */
    public static void logError(String message) {
        System.out.println(message);
        log(message, "/logs/errorLog");
    }

    public static void logDeath(String message) {
        log(cleanLogMessage(message), "/logs/deathLog");
    }

    public static void logPosition(String message) {
        log(cleanLogMessage(message), "/logs/positionLog");
    }

    public static void logLevelComplete(String message) {
        log(cleanLogMessage(message), "/logs/lvlCompleteLog");
    }

    /**
     * Expects "levelPath;rest" and keeps only the text after the last '/' of the path. For
     * example, "data/lvl1.tmx;12 40" becomes "lvl1.tmx;12 40". A message without ';' throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String cleanLogMessage(String message) {
        String[] lvlAndPoint = message.split(";");
        String[] lvl = lvlAndPoint[0].split("/");
        String lvlName = lvl[lvl.length - 1];

        return lvlName + ";" + lvlAndPoint[1];
    }

    /**
     * Appends one line "timestamp;message" to the named file under the working directory. If the
     * file cannot be created or written, the error is only printed.
     */
    public static void log(String message, String logName) {
        String path = System.getProperty("user.dir") + System.getProperty("file.separator");
        String preString = getDate("yyyy.MM.dd-HH:mm:ss-z");

        File file = new File(path + logName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                System.out.println("log(): ERROR creating log file:" + path + logName + ": " + ex);
            }    
        }
        try {
            // this here true means we add to a exisiting file
            // if false we override it!
            FileWriter fw = new FileWriter(path + logName, true);

            fw.write(preString + ";" + message + "\n");
            fw.close();
        } catch (Exception ex) {
            System.out.println("log(): ERROR writing to log:" + path + logName + ": " + ex);
        }
    }

    /* 
     * The format parameter is a SimpleDateFormat pattern.
     * 
     * format can be (exmpale):
     * String format = "yyyy.MM.dd G 'at' HH:mm:ss z"
     * 
     * Symbol     Meaning            Presentation        Example
      ------     -------              ------------        -------
     * G          era designator       (Text)              AD
     * y          year                 (Number)            1996
     * M          month in year        (Text & Number)     July & 07
     * d          day in month         (Number)            10
     * h          hour in am/pm (1-12) (Number)            12
     * H          hour in day (0-23)   (Number)            0
     * m          minute in hour       (Number)            30
     * s          second in minute     (Number)            55
     * S          millisecond          (Number)            978
     * E          day in week          (Text)              Tuesday
     * D          day in year          (Number)            189
     * F          day of week in month (Number)            2 (2nd Wed in July)
     * w          week in year         (Number)            27
     * W          week in month        (Number)            2
     * a          Am/pm marker         (Text)              PM
     * k          hour in day (1-24)   (Number)            24
     * K          hour in am/pm (0-11) (Number)            0
     * z          time zone            (Text)              Pacific Standard Time
     * '          escape for text      (Delimiter)
     * ''         single quote         (Literal)           '
     * 
     * @param format the format of the date ("yyyy-MM-dd HH:mm:ss.SSS").
     * @return time the current time in the given format.
     */
    public static String getDate(String format) {
        // Locale.US keeps month and zone names the same on every system. A new formatter is built
        // per call because SimpleDateFormat is not thread-safe.
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(new Date());
    }
}
