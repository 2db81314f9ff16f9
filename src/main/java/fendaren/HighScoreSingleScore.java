/*
 * Holds one finished run and fixes its score at construction: the bonus values are summed and kept
 * as totalBonuses, then the time margin expectedTime - time and the money are added. For example,
 * bonuses of 200 and 25, expected time 200, time 150 and money 30 give 225 + 50 + 30 = 305; a time
 * over the expected value makes the margin negative. toString lists money, time margin, each bonus
 * and the final score, one per line.
 */
package fendaren;

import java.io.Serializable;
import java.util.List;

public class HighScoreSingleScore implements Serializable {

    private static final long serialVersionUID = 1L;
    private int timeNeeded;
    private int timeExpected;
    private int moeny;
    private int finalScore;
    private List<HighScoreBonus> bonuses;
    private int totalBonuses;
    private int level;
    private String name;

    public HighScoreSingleScore(String name, int time, int expectedTime, int money, List<HighScoreBonus> bonuses, int level) {
        super();
        finalScore = calculateScore(time, expectedTime, money, bonuses);
        this.name = name;
        this.moeny = money;
        this.timeExpected = expectedTime;
        this.timeNeeded = time;
        this.bonuses = bonuses;
        this.level = level;
    }

    public int getFinalScore() {
        return finalScore;
    }

    public int getMoeny() {
        return moeny;
    }

    public int getTimeExpected() {
        return timeExpected;
    }

    public int getTimeNeeded() {
        return timeNeeded;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getTotalBonuses() {
        return this.totalBonuses;
    }

    private int calculateScore(int time, int expectedTime, int money, List<HighScoreBonus> bonuses) {
        int finalScore = 0;
        for (HighScoreBonus highScoreBonus : bonuses) {
            finalScore += highScoreBonus.getValue();
        }
        // totalBonuses is set here as a side effect, which is why calculateScore runs from the
        // constructor before anything can read it.
        this.totalBonuses = finalScore;
        finalScore += expectedTime - time;
        finalScore += money;

        return finalScore;
    }

    @Override
    public String toString() {
        // The capacity is only a starting size; the buffer grows when bonus names run longer.
        StringBuffer buf = new StringBuffer(53 + 19 * bonuses.size());

        buf.append("Money:       ");
        buf.append(moeny);

        buf.append("\nTime (");
        buf.append(timeNeeded);
        buf.append("):    ");
        buf.append(timeExpected - timeNeeded);

        buf.append('\n');

        for (HighScoreBonus highScoreBonus : bonuses) {
            buf.append(highScoreBonus.getName() + " : " + highScoreBonus.getValue() + "\n");
        }
        buf.append("final score : ");
        buf.append(finalScore);


        return buf.toString();
    }
}
