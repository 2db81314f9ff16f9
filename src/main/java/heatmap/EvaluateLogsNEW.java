/*
 * Produces the same heat maps and average times with loops over NUMBEROFLVL levels instead of six
 * named fields. loadPoints refills pointslvl from one log, and createMap builds one HeatMap per
 * level from the death log, then again after reloading from the position log. calculateAverageTime
 * groups completion times by level and writes one line per level. pointslvl is shared state that
 * each load replaces, so its maps must be built before the next load.
 */
package heatmap;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EvaluateLogsNEW {

    /**
     * Sets how many per-level lists are made, which digits are tested and how many average lines
     * are written.
     */
    private static final int NUMBEROFLVL = 6;

    /**
     * Index i holds level i+1; it stays null until loadPoints first runs, so createMap must load
     * before reading it.
     */
    private List<List<Point>> pointslvl;

    private final static String USERDIR = System.getProperty("user.dir");
    private final static String RESULTDIR = USERDIR + "/heatmap/results/";


    private void loadPoints(String log) {
        // Rebuilt before the file is opened, so a missing log yields NUMBEROFLVL empty lists.
        pointslvl = new ArrayList<List<Point>>();

        for (int i = 1; i <= NUMBEROFLVL; i++) {
            pointslvl.add(new ArrayList<Point>());
        }

        try {
            FileInputStream fstream = new FileInputStream(USERDIR + log);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            //Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                try {
                    String[] split = strLine.split(";");
                    String[] point = split[2].split(" ");
                    // Every index is tested, with no stop at the first match: a level field "12"
                    // adds the point to both level 1 and level 2, and a field with no digit from 1
                    // to NUMBEROFLVL adds it nowhere.
                    for(int i = 0; i < NUMBEROFLVL; i++) {
                        if(split[1].contains(Integer.toString(i + 1))) {
                            // Coordinates are parsed only when a level matches, so a bad
                            // coordinate on an unmatched line goes unreported, while the missing
                            // third field above fails for any line.
                            pointslvl.get(i).add(new Point(Integer.valueOf(point[0]), Integer.valueOf(point[1])));
                        }
                    }
                } catch (Exception ex) {
                    print("could not parse: " + ex + "    " + strLine);
                }
            }
            //Close the input stream
            br.close();
        } catch (IOException ex) {
            print("Error: " + ex.getMessage());
        }
    }


    public void createMap() {
        loadPoints("/logs/deathLog");
        // pointslvl.size() equals NUMBEROFLVL, so index 0 writes heatmapLvl1.png with background
        // lvl1.png.
        for (int i = 0; i < pointslvl.size(); i++) {
            HeatMap heatmap1 = new HeatMap(pointslvl.get(i), RESULTDIR + "heatmapLvl" + (i+1) + ".png", RESULTDIR + "lvl" + (i+1) + ".png");
            heatmap1.createHeatMap(6.0f);
        }

        // Replaces pointslvl, which is why all death maps are made first.
        loadPoints("/logs/positionLog");
        for (int i = 0; i < pointslvl.size(); i++) {
            HeatMap heatmap1 = new HeatMap(pointslvl.get(i), RESULTDIR + "heatmapLvl" + (i+1) + "Position.png", RESULTDIR + "lvl" + (i+1) + ".png");
            heatmap1.createHeatMap(6.0f);
        }

        calculateAverageTime();
    }

    private void calculateAverageTime() {
        List<List<Integer>> timelvl = new ArrayList<List<Integer>>();

        for (int i = 1; i <= NUMBEROFLVL; i++) {
            timelvl.add(new ArrayList<Integer>());
        }
        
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
                    Integer time = Integer.valueOf(split[2]);
                    for(int i = 0; i < NUMBEROFLVL; i++) {
                        // Same multi-match rule as loadPoints: the time is added to every level
                        // whose digit appears in the field.
                        if(split[1].contains(Integer.toString(i + 1))) {
                            timelvl.get(i).add(time);
                        }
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

        // Only an initial capacity; the buffer grows if the lines are longer.
        StringBuffer avgTimes = new StringBuffer(13 * NUMBEROFLVL);
        for(int i = 0; i < NUMBEROFLVL; i++) {
            // Each line ends with a newline, for example "Level 1: 42\n", so the file starts
            // directly with the first level.
            avgTimes.append("Level ").append(i+1).append(": ").append(calcAverage(timelvl.get(i))).append('\n');
        }

        //write to log
        String path = USERDIR + System.getProperty("file.separator");
        try {
            // false overwrites the file on every run.
            FileWriter fw = new FileWriter(path + "heatmap/results/averageTime", false);
            try {
                fw.write(avgTimes.toString());
            } finally {
                fw.close();
            }
        } catch (IOException ioe) {
            print("log(): ERROR writing to log:" + path + "HeatMap/averageTime: " + ioe);
        }
    }

    private int calcAverage(List<Integer> list) {
        // a level without entries has no average
        if (list.isEmpty()) {
            return 0;
        }
        int avg = 0;
        for (Integer integer : list) {
            avg += integer;
        }
        // Integer division truncates: times 7, 8 and 8 give 23 / 3 = 7.
        avg = avg / list.size();
        return avg;
    }

    private void print(String s) {
        System.out.println(s);
    }

    public static void main(String[] args) {
        EvaluateLogsNEW h = new EvaluateLogsNEW();
        h.createMap();
    }
}
