/*
 * Keeps each level's finished runs in a list of lists, with level n at index n - 1, and stores the
 * whole structure by Java serialization in a file named highscore in the working directory. The
 * constructor loads that file, or starts empty when the file is missing or unreadable.
 * addHighScore appends a run, works out its places by score and by time, and rewrites the file.
 * getBestTime and getHighScoreFinal sort one level's list and format its top ten, so a list's
 * order in memory is whatever the last sort left.
 */
package fendaren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HighScore implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<ArrayList<HighScoreSingleScore>> highscores;
    /**
     * Replaced by each addHighScore; until then it is a run with an empty name, zero values and no
     * bonuses.
     */
    private HighScoreSingleScore lastScore;
    /**
     * placeScore and placeTime are the 1-based ranks of the last added run, by final score and by
     * time.
     */
    private int placeScore;
    private int placeTime;
    private String highScoreFilePath = System.getProperty("user.dir") + File.separator + "highscore";

    public HighScore() {
        readHighScoreFile(highScoreFilePath);
        this.lastScore = new HighScoreSingleScore("", 0, 0, 0, new ArrayList<HighScoreBonus>(), 0);
    }

    public String getBestTime(int level) {
        return getHighScore(level, new HighScoreType() {
						@Override
            public int getValue(HighScoreSingleScore singleScore) {
                return singleScore.getTimeNeeded();
            }
        }, new SingleScoreComparatorTime());
    }

    public String getHighScoreFinal(int level) {
        return getHighScore(level, new HighScoreType() {
						@Override
            public int getValue(HighScoreSingleScore singleScore) {
                return singleScore.getFinalScore();
            }
        }, new SingleScoreComparatorFinal());
    }

    /**
     * Level 0, or a level with no list yet, makes get throw, and the notice text is returned
     * instead. Sorting here reorders the stored list itself. A row reads like "1. Ann", then
     * padding, ": " and the value that type picks.
     */
    private String getHighScore(int level, HighScoreType type, Comparator<HighScoreSingleScore> comparator) {
        ArrayList<HighScoreSingleScore> highscore = null;
        try {
            highscore = highscores.get(level - 1);
        } catch (Exception e) {
            return "no such level exists or no score aquired yet.";
        }
        Collections.sort(highscore, comparator);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < highscore.size() && i < GeneralNumbersAndFunctions.SAVETOPNSCORES; i++) {
            HighScoreSingleScore singleScore = highscore.get(i);
            buf.append(i + 1 + ". " + singleScore.getName() + getSpaces(singleScore.getName()) + ": " + type.getValue(singleScore) + "\n");
        }
        return buf.toString();
    }

    private String getSpaces(String name) {
        // Pads to a width of MAXNAMELENGHT + 4. A 3-letter name gets 12 - 3 + 4 = 13 spaces, so
        // the colons line up for names up to 16 characters; longer names get no padding.
        int amount = GeneralNumbersAndFunctions.MAXNAMELENGHT - name.length() + 4;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < amount; i++) {
            buf.append(' ');
        }
        return buf.toString();
    }

    private void readHighScoreFile(String path) {
        File highScoreFile = new File(highScoreFilePath);
        if (!highScoreFile.exists()) {
            highscores = new ArrayList<ArrayList<HighScoreSingleScore>>();
            return;
        }
        try (FileInputStream fis = new FileInputStream(path);
            ObjectInputStream ois = new ObjectInputStream(fis)) {

            this.highscores = (ArrayList<ArrayList<HighScoreSingleScore>>) ois.readObject();

        } catch (Exception ioe) {
            GeneralNumbersAndFunctions.logError(this.getClass().getCanonicalName() + ".readHighScoreFile(): could not read " + highScoreFilePath + ": " + ioe);
            // A file that cannot be read counts as none: scores start empty, and the next save replaces it.
            highscores = new ArrayList<ArrayList<HighScoreSingleScore>>();
        }
    }

    public void addHighScore(String name, int time, int expectedTime, int money, ArrayList<HighScoreBonus> bonuses, int level) {
        String adjustedName = name;
        // Names longer than 12 characters are cut to their first 12.
        if (name.length() > 11) {
            adjustedName = name.substring(0, GeneralNumbersAndFunctions.MAXNAMELENGHT);
        }
        // Grows the outer list until level - 1 is a valid index: get throws for each missing index
        // and an empty list is appended. With 1 list and level 4, lists 2, 3 and 4 are added.
        // level must be at least 1.
        if (level - 1 >= highscores.size()) {
            for (int i = 0; i <= level - 1; i++) {
                try {
                    highscores.get(i);
                } catch (Exception e) {
                    highscores.add(new ArrayList<HighScoreSingleScore>());
                }
            }
        }
        ArrayList<HighScoreSingleScore> highScore = highscores.get(level - 1);
        HighScoreSingleScore highScoreSingleScore = new HighScoreSingleScore(adjustedName, time, expectedTime, money, bonuses, level);
        lastScore = highScoreSingleScore;
        highScore.add(highScoreSingleScore);
        deleteUnneccesaryEntries(highScore);
        // Both sorts are stable and the new run was appended last, so it ranks below every run it
        // ties with. indexOf finds it by identity, since HighScoreSingleScore defines no equals.
        // The list is left in time order.
        Collections.sort(highScore, new SingleScoreComparatorFinal());
        placeScore = highScore.indexOf(highScoreSingleScore) + 1;
        Collections.sort(highScore, new SingleScoreComparatorTime());
        placeTime = highScore.indexOf(highScoreSingleScore) + 1;

        saveHighScoreFile();
    }

    private void deleteUnneccesaryEntries(ArrayList<HighScoreSingleScore> highScore) {
        // todo delete all entries that do not save the qualification to top X
    }
    private boolean triedOnce = false;

    /**
     * On a write failure where the file does not exist, the file is created. Only if creation
     * fails is the save retried, and only once per HighScore object, since triedOnce is never
     * cleared. A successful creation ends the call, and the file is written on the next
     * addHighScore. Other failures are only logged.
     */
    private void saveHighScoreFile() {
        try (FileOutputStream fos = new FileOutputStream(highScoreFilePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos)) {

            oos.writeObject(highscores);

        } catch (Exception e) {
            File highScoreFile = new File(highScoreFilePath);
            if (!highScoreFile.exists()) {
                try {
                    highScoreFile.createNewFile();
                } catch (IOException ex) {
                    GeneralNumbersAndFunctions.logError(this.getClass().getCanonicalName() + ".saveHighScoreFile(): could not create " + highScoreFilePath + ": " + ex);
                    if (!triedOnce) {
                        triedOnce = true;
                        saveHighScoreFile();
                    }
                }
            } else {
                GeneralNumbersAndFunctions.logError(this.getClass().getCanonicalName() + ".saveHighScoreFile() : " + e);
            }
        }

    }

    public HighScoreSingleScore getLastScore() {
        return lastScore;
    }

    public int getPlaceScore() {
        return placeScore;
    }

    public int getPlaceTime() {
        return placeTime;
    }

    /**
     * Orders runs by final score, highest first.
     */
    protected static class SingleScoreComparatorFinal implements Comparator<HighScoreSingleScore>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(HighScoreSingleScore first, HighScoreSingleScore second) {
            if (first.getFinalScore() > second.getFinalScore()) {
                return -1;
            } else if (first.getFinalScore() < second.getFinalScore()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Orders runs by time needed, fastest first.
     */
    protected static class SingleScoreComparatorTime implements Comparator<HighScoreSingleScore>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(HighScoreSingleScore first, HighScoreSingleScore second) {
            if (first.getTimeNeeded() < second.getTimeNeeded()) {
                return -1;
            } else if (first.getTimeNeeded() > second.getTimeNeeded()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Picks which number a formatted row shows, so one formatting method serves both lists.
     */
    private static interface HighScoreType {

        public int getValue(HighScoreSingleScore singleScore);
    }
}
