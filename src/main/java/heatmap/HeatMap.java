package heatmap;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Draws logged points as heat over a level's picture and writes the result as a PNG.
 */
public class HeatMap {

    /**
     * Pixels this far from a point or nearer are warmed by it.
     */
    private static final int RADIUS = 20;
    /**
     * The heat at which the colour is hottest (red).
     */
    private static final float MAXHEAT = 30.0f;

    private List<Point> points;
    private String outputFile;
    private String backgroundFile;

    public HeatMap(List<Point> points, String outputFile, String backgroundFile) {
        this.points = points;
        this.outputFile = outputFile;
        this.backgroundFile = backgroundFile;
    }

    /**
     * Each point adds up to pointHeat to the pixels around it, less with distance, so close
     * points add up to a hotter colour. Without points the background is written unchanged. A
     * background that can't be read or an output that can't be written is printed and skipped.
     */
    public void createHeatMap(float pointHeat) {
        BufferedImage background;
        try {
            background = ImageIO.read(new File(backgroundFile));
        } catch (IOException ex) {
            background = null;
        }
        if (background == null) {
            print("Error: could not read background " + backgroundFile);
            return;
        }
        final int width = background.getWidth();
        final int height = background.getHeight();
        final float[][] heat = new float[width][height];
        for (Point point : points) {
            for (int x = Math.max(0, point.x - RADIUS); x <= Math.min(width - 1, point.x + RADIUS); x++) {
                for (int y = Math.max(0, point.y - RADIUS); y <= Math.min(height - 1, point.y + RADIUS); y++) {
                    final double distance = point.distance(x, y);
                    if (distance <= RADIUS) {
                        heat[x][y] += pointHeat * (1 - distance / RADIUS);
                    }
                }
            }
        }
        final BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                final int rgb = background.getRGB(x, y);
                if (heat[x][y] <= 0) {
                    result.setRGB(x, y, rgb);
                    continue;
                }
                // From blue over green and yellow to red, ever less see-through.
                final float t = Math.min(1.0f, heat[x][y] / MAXHEAT);
                final Color hot = Color.getHSBColor(0.66f * (1 - t), 1.0f, 1.0f);
                final float alpha = 0.4f + 0.6f * t;
                final Color back = new Color(rgb, true);
                result.setRGB(x, y, new Color(mix(back.getRed(), hot.getRed(), alpha), mix(back.getGreen(), hot.getGreen(), alpha),
                        mix(back.getBlue(), hot.getBlue(), alpha), Math.max(back.getAlpha(), (int) (255 * alpha))).getRGB());
            }
        }
        try {
            if (!ImageIO.write(result, "png", new File(outputFile))) {
                print("Error: could not write " + outputFile);
            }
        } catch (IOException ex) {
            print("Error: could not write " + outputFile + ": " + ex.getMessage());
        }
    }

    private int mix(int back, int hot, float alpha) {
        return (int) (back * (1 - alpha) + hot * alpha);
    }

    private void print(String s) {
        System.out.println(s);
    }
}
