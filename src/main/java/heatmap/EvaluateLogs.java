/*
 * Reads semicolon-separated game logs from the working directory, sorts their points by level and
 * hands each level's points to HeatMap to render images, then averages level completion times into
 * a text file. createMap drives the flow: loadPoints fills the six per-level fields from the death
 * log and six HeatMap objects are built from them. The same fields are then refilled from the
 * position log for six more maps, and calculateAverageTime finally reads its own log on its own.
 * The point fields are shared state, so each batch of maps must be made before the next load
 * replaces them.
 */
package heatmap;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class EvaluateLogs {

    /**
     * One list per level 1 to 6; loadPoints replaces each list wholesale, so a reference taken
     * before a reload keeps the older points.
     */
    private List<Point> pointslvl1 = new LinkedList<Point>();
    private List<Point> pointslvl2 = new LinkedList<Point>();
    private List<Point> pointslvl3 = new LinkedList<Point>();
    private List<Point> pointslvl4 = new LinkedList<Point>();
    private List<Point> pointslvl5 = new LinkedList<Point>();
    private List<Point> pointslvl6 = new LinkedList<Point>();

    /**
     * Every input and output path is built from the JVM working directory, so the program must be
     * started where the logs and heatmap/results folders live.
     */
    private final static String USERDIR = System.getProperty("user.dir");
    private final static String RESULTDIR = USERDIR + "/heatmap/results/";


    /**
     * Parses lines shaped like "anything;level;x y", where the second field picks the level and
     * the third holds two space-separated integers; for example "p;lvl3;120 45" adds Point(120,45)
     * to pointslvl3.
     */
    private void loadPoints(String log) {
        // The lists are reset before the file is opened, so a missing log leaves all six empty
        // rather than holding the previous log's points.
        pointslvl1 = new LinkedList<Point>();
        pointslvl2 = new LinkedList<Point>();
        pointslvl3 = new LinkedList<Point>();
        pointslvl4 = new LinkedList<Point>();
        pointslvl5 = new LinkedList<Point>();
        pointslvl6 = new LinkedList<Point>();

        try {
            // The log name begins with a slash and is appended directly to the working directory.
            FileInputStream fstream = new FileInputStream(USERDIR + log);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                try {
                    // Field 0 is never read; a line with fewer than three fields throws an index
                    // exception here or on the next line and is skipped by the inner catch.
                    String[] split = strLine.split(";");
                    String[] point = split[2].split(" ");
                    // Tests run in order and stop at the first match, and contains finds a digit
                    // anywhere in the field, so "12" or "21" lands in level 1, while a field with
                    // no digit from 1 to 6 is dropped without a message.
                    if (split[1].contains("1")) {
                        pointslvl1.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    } else if (split[1].contains("2")) {
                        pointslvl2.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    } else if (split[1].contains("3")) {
                        pointslvl3.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    } else if (split[1].contains("4")) {
                        pointslvl4.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    } else if (split[1].contains("5")) {
                        pointslvl5.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    } else if (split[1].contains("6")) {
                        pointslvl6.add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                    }
                } catch (Exception ex) {
                    // Catching per line lets one bad record be reported while the rest of the file
                    // is still read.
                    print("could not parse: " + ex + "    " + strLine);
                }
            }
            //Close the input stream
            br.close();
        } catch (IOException ex) {
            // FileNotFoundException is an IOException, so a missing log only prints a message and
            // the lists stay empty.
            print("Error: " + ex.getMessage());
        }
    }


    /**
     * Writes twelve images, a death map and a position map per level, each given the background
     * lvlN.png from the results folder and the same 6.0f argument, then writes the average times.
     */
    public void createMap() {
        loadPoints("/logs/deathLog");
        HeatMap heatmap1 = new HeatMap(pointslvl1, RESULTDIR + "heatmapLvl1.png", RESULTDIR + "lvl1.png");
        heatmap1.createHeatMap(6.0f);

        HeatMap heatmap2 = new HeatMap(pointslvl2, RESULTDIR + "heatmapLvl2.png", RESULTDIR + "lvl2.png");
        heatmap2.createHeatMap(6.0f);

        HeatMap heatmap3 = new HeatMap(pointslvl3, RESULTDIR + "heatmapLvl3.png", RESULTDIR + "lvl3.png");
        heatmap3.createHeatMap(6.0f);

        HeatMap heatmap4 = new HeatMap(pointslvl4, RESULTDIR + "heatmapLvl4.png", RESULTDIR + "lvl4.png");
        heatmap4.createHeatMap(6.0f);

        HeatMap heatmap5 = new HeatMap(pointslvl5, RESULTDIR + "heatmapLvl5.png", RESULTDIR + "lvl5.png");
        heatmap5.createHeatMap(6.0f);

        HeatMap heatmap6 = new HeatMap(pointslvl6, RESULTDIR + "heatmapLvl6.png", RESULTDIR + "lvl6.png");
        heatmap6.createHeatMap(6.0f);

        // Reloading replaces the six point fields, which is why every death map is created above
        // before this call.
        loadPoints("/logs/positionLog");
        // Position maps reuse the same lvlN.png backgrounds as the death maps but write to names
        // ending in Position.png.
        HeatMap heatmapp1 = new HeatMap(pointslvl1, RESULTDIR + "heatmapLvl1Position.png", RESULTDIR + "lvl1.png");
        heatmapp1.createHeatMap(6.0f);

        HeatMap heatmapp2 = new HeatMap(pointslvl2, RESULTDIR + "heatmapLvl2Position.png", RESULTDIR + "lvl2.png");
        heatmapp2.createHeatMap(6.0f);

        HeatMap heatmapp3 = new HeatMap(pointslvl3, RESULTDIR + "heatmapLvl3Position.png", RESULTDIR + "lvl3.png");
        heatmapp3.createHeatMap(6.0f);

        HeatMap heatmapp4 = new HeatMap(pointslvl4, RESULTDIR + "heatmapLvl4Position.png", RESULTDIR + "lvl4.png");
        heatmapp4.createHeatMap(6.0f);

        HeatMap heatmapp5 = new HeatMap(pointslvl5, RESULTDIR + "heatmapLvl5Position.png", RESULTDIR + "lvl5.png");
        heatmapp5.createHeatMap(6.0f);

        HeatMap heatmapp6 = new HeatMap(pointslvl6, RESULTDIR + "heatmapLvl6Position.png", RESULTDIR + "lvl6.png");
        heatmapp6.createHeatMap(6.0f);

        // Runs even when both point logs were missing, since loadPoints only prints errors.
        calculateAverageTime();
    }

    /**
     * Reads "anything;level;time" lines from lvlCompleteLog, groups the times by level with the
     * same first-match digit test as loadPoints, and overwrites heatmap/results/averageTime with
     * one entry per level.
     */
    private void calculateAverageTime() {
        List<Integer> timelvl1 = new LinkedList<Integer>();
        List<Integer> timelvl2 = new LinkedList<Integer>();
        List<Integer> timelvl3 = new LinkedList<Integer>();
        List<Integer> timelvl4 = new LinkedList<Integer>();
        List<Integer> timelvl5 = new LinkedList<Integer>();
        List<Integer> timelvl6 = new LinkedList<Integer>();
        try {
            FileInputStream fstream = new FileInputStream(USERDIR + "/logs/lvlCompleteLog");
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                try {
                    String[] split = strLine.split(";");
                    // The time is parsed before the level test, so a non-numeric time rejects the
                    // line whatever its level.
                    Integer time = Integer.valueOf(split[2]);
                    if (split[1].contains("1")) {
                        timelvl1.add(time);
                    } else if (split[1].contains("2")) {
                        timelvl2.add(time);
                    } else if (split[1].contains("3")) {
                        timelvl3.add(time);
                    } else if (split[1].contains("4")) {
                        timelvl4.add(time);
                    } else if (split[1].contains("5")) {
                        timelvl5.add(time);
                    } else if (split[1].contains("6")) {
                        timelvl6.add(time);
                    }
                } catch (Exception ex) {
                    print("could not parse: " + ex + "    " + strLine);
                }
            }
            //Close the input stream
            br.close();
        } catch (Exception ex) {
            print("Error: " + ex.getMessage());
            // without the log there is nothing to average, so an earlier result is kept
            return;
        }

        // This is only an initial capacity; StringBuffer grows as the six entries are appended.
        StringBuffer avgTimes = new StringBuffer(33 * 2);
        // Every entry starts with a newline, so the file begins with an empty line followed by
        // "Level 1: 42" and so on.
        avgTimes.append("\nLevel 1: ").append(calcAverage(timelvl1));
        avgTimes.append("\nLevel 2: ").append(calcAverage(timelvl2));
        avgTimes.append("\nLevel 3: ").append(calcAverage(timelvl3));
        avgTimes.append("\nLevel 4: ").append(calcAverage(timelvl4));
        avgTimes.append("\nLevel 5: ").append(calcAverage(timelvl5));
        avgTimes.append("\nLevel 6: ").append(calcAverage(timelvl6));

        //write to log
        String path = USERDIR + System.getProperty("file.separator");
        try {
            // false opens the file for overwriting, so each run replaces the previous averages; it
            // lands in the same folder as RESULTDIR.
            FileWriter fw = new FileWriter(path + "heatmap/results/averageTime", false);
            try {
                fw.write(avgTimes.toString());
            } finally {
                // Closing in finally releases the file even if write fails; that IOException still
                // reaches the outer catch.
                fw.close();
            }
        } catch (IOException ioe) {
            print("log(): ERROR writing to log:" + path + "HeatMap/averageTime: " + ioe);
        }
    }

    /**
     * Sums, then divides with integer arithmetic, so the result is truncated: times 10 and 11 give
     * 21 / 2 = 10.
     */
    private int calcAverage(List<Integer> list) {
        // a level without entries has no average
        if (list.isEmpty()) {
            // Returning 0 also avoids dividing by zero, so a level with no completions is written
            // as 0.
            return 0;
        }
        int avg = 0;
        for (Integer integer : list) {
            avg += integer;
        }
        avg = avg / list.size();
        return avg;
    }

    private void print(String s) {
        System.out.println(s);
    }

    public static void main(String[] args) {
        EvaluateLogs h = new EvaluateLogs();
        h.createMap();
    }
}
