// Placeholder art generator. Usage (from the repo root):
//   java -Djava.awt.headless=true tools/art/MakeArt.java tools/art/art.txt src/main/resources/oxres
// Each line of the list: path width height kind [label], sizes for the h set (800x480). "{a..b}" in the path
// repeats the line for each index; a label with '|' gives one label per index. kind may end in ":RRGGBB".
// The l, m, x sets are the same images at 0.4, 0.6 and 1.5 scale (the smaller of the two screen ratios);
// kind "screen" is always the set's full screen.
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

/**
 * Reads a text list of image specs and writes one PNG per spec into each of four size sets,
 * drawing flat shapes and text with Java2D. main expands each line's index range and per-index
 * labels, then calls draw once per set index s. draw picks a frame count and frame size from the
 * kind and that set's scale, and paints the frames side by side in one image. Text goes through
 * label, which shrinks the font until it fits, while fill, hashed and darker supply shapes and
 * colours.
 */
public class MakeArt {
    /**
     * SETS, SCREEN and SCALE are parallel arrays read with the same set index s; index 2 is scale
     * 1.0, where list sizes are used as written.
     */
    static final String[] SETS = {"l", "m", "h", "x"};
    static final int[][] SCREEN = {{320, 240}, {480, 320}, {800, 480}, {1280, 720}};
    static final double[] SCALE = {0.4, 0.6, 1.0, 1.5};
    /**
     * For cards 0..51, RANK is read with idx % 13 and SUITS (one character per suit) with idx /
     * 13, so each suit takes a run of 13 indices.
     */
    static final String[] RANK = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    static final String SUITS = "\u2666\u2663\u2665\u2660";

    public static void main(String[] a) throws Exception {
        Pattern range = Pattern.compile("\\{(\\d+)\\.\\.(\\d+)\\}");
        int count = 0;
        for (String line : Files.readAllLines(Paths.get(a[0]))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The split limit of 5 keeps spaces inside the label as part of one field.
            String[] f = line.split("\\s+", 5);
            String label = f.length > 4 ? f[4] : "";
            Matcher m = range.matcher(f[0]);
            int from = 0, to = 0;
            // With no range token, from and to stay 0, so the loop runs once with i = 0.
            String token = m.find() ? m.group(0) : null;
            if (token != null) { from = Integer.parseInt(m.group(1)); to = Integer.parseInt(m.group(2)); }
            String[] labels = label.split("\\|");
            for (int i = from; i <= to; i++) {
                String path = token != null ? f[0].replace(token, String.valueOf(i)) : f[0];
                // Per-index labels are picked with i - from, so for "{3..5}" index 3 takes the
                // first label; a single label is reused for every index.
                String lb = labels.length > 1 ? labels[i - from] : label;
                for (int s = 0; s < SETS.length; s++) {
                    File out = new File(a[1] + "/" + SETS[s] + "/" + path);
                    out.getParentFile().mkdirs();
                    ImageIO.write(draw(path, f[3], i, lb, Integer.parseInt(f[1]), Integer.parseInt(f[2]), s), "png", out);
                }
                // Counted once per expanded path, not per file, since each path is written to all
                // four sets.
                count++;
            }
        }
        System.out.println(count + " images per set");
    }

    static BufferedImage draw(String path, String kind, int idx, String label, int w, int h, int s) {
        int color = 0; boolean own = kind.contains(":");
        // The hex suffix gets full alpha, and kind loses the suffix so the switch below matches
        // it.
        if (own) { color = 0xFF000000 | Integer.parseInt(kind.substring(kind.indexOf(':') + 1), 16); kind = kind.substring(0, kind.indexOf(':')); }
        // faces takes one frame per whole width/height ratio (300x100 gives 3), two-state kinds
        // take 2, and digits takes one frame per label character.
        int frames = kind.equals("faces") ? Math.max(1, w / h) : kind.equals("button") || kind.equals("tab") || kind.equals("score2") ? 2 : kind.equals("digits") ? label.length() : 1;
        // Example: a button of 200x60 in set l gives fw = round(200*0.4/2) = 40 and th = 24, so
        // the image is 80x24.
        int fw = Math.max(1, (int) Math.round(w * SCALE[s] / frames)), th = Math.max(1, (int) Math.round(h * SCALE[s]));
        if (kind.equals("screen")) { fw = SCREEN[s][0]; th = SCREEN[s][1]; }
        BufferedImage img = new BufferedImage(fw * frames, th, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Corner radius is a sixth of the smaller frame side, at least 2 (40x24 gives 4); text is
        // white unless a kind changes it.
        int r = Math.max(2, Math.min(fw, th) / 6), text = 0xFFFFFFFF;
        for (int k = 0; k < frames; k++) {
            int x = k * fw;
            // Reset for each frame because faces, expr, digits and card replace it per frame.
            String lb = label;
            switch (kind) {
                case "screen": fill(g, own ? color : hashed(path, 0.45f, 0.30f), x, fw, th, 0); break;
                case "bar": fill(g, own ? color : 0xFF37474F, x, fw, th, 0); break;
                case "panel": fill(g, own ? color : hashed(path, 0.35f, 0.28f), x, fw, th, r); break;
                case "bubble": fill(g, 0xFFFFF8E1, x, fw, th, r); text = 0xFF000000; break;
                case "field": fill(g, 0xFFFFFFFF, x, fw, th, r / 2); text = 0xFF9E9E9E; break;
                case "word": fill(g, 0xFF455A64, x, fw, th, r); break;
                case "tip": fill(g, 0xCC000000, x, fw, th, r); text = 0xFFFFEB3B; break;
                case "button": fill(g, k == 0 ? (own ? color : 0xFF1E88E5) : darker(own ? color : 0xFF1E88E5), x, fw, th, r); break;
                case "tab": fill(g, k == 0 ? 0xFF00897B : 0xFF004D40, x, fw, th, r); break;
                case "button1": fill(g, own ? color : 0xFF5E35B1, x, fw, th, r); break;
                // A radius of th/2 rounds the ends into a pill.
                case "score2": fill(g, k == 0 ? 0xFF1B5E20 : 0xFFEF9A9A, x, fw, th, th / 2); break;
                case "box": fill(g, 0xFFFFFFFF, x, fw, th, r); text = 0xFF000000; break;
                case "flag": g.setColor(new Color(own ? color : hashed(path, 0.8f, 0.75f), true)); g.fillOval(x, 0, fw, th); break;
                // Frames are labelled F1, F2 and so on, and each one is 0.15 darker than the last.
                case "faces": g.setColor(Color.getHSBColor(label.equals("F") ? 0.92f : 0.6f, 0.5f, 0.95f - 0.15f * k)); g.fillOval(x, 0, fw, th); text = 0xFF000000; lb = label + (k + 1); break;
                case "mask": fill(g, 0x66000000, x, fw, th, r); break;
                case "back": fill(g, 0xFF1565C0, x, fw, th, r); break;
                case "expr": g.setColor(new Color(0xFFFDD835, true)); g.fillOval(x, 0, fw, th); text = 0xFF000000; lb = String.valueOf(idx); break;
                case "digits": text = own ? color : 0xFFFFEB3B; lb = label.substring(k, k + 1); break;
                case "card":
                    fill(g, 0xFFFFFFFF, x, fw, th, r);
                    // Index 52 is a black "joker" and any higher index a red "JOKER".
                    if (idx >= 52) { lb = idx == 52 ? "joker" : "JOKER"; text = idx == 52 ? 0xFF000000 : 0xFFD32F2F; }
                    else {
                        // Suit groups 0 and 2 (idx / 13 even) are red, the others black.
                        g.setColor(new Color((idx / 13) % 2 == 0 ? 0xFFD32F2F : 0xFF000000, true));
                        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, fw * 3 / 10)));
                        FontMetrics fm = g.getFontMetrics();
                        g.drawString(RANK[idx % 13], x + fw / 20, fm.getAscent());
                        g.drawString(String.valueOf(SUITS.charAt(idx / 13)), x + fw / 20, fm.getAscent() + fm.getHeight());
                        // Cleared so the centred label step below draws nothing over the corner
                        // marks.
                        lb = "";
                    }
                    break;
                default: throw new IllegalArgumentException("kind " + kind);
            }
            if (!lb.isEmpty()) label(g, lb, x, fw, th, text, kind.equals("digits"));
        }
        g.dispose();
        return img;
    }

    static void fill(Graphics2D g, int argb, int x, int w, int h, int r) {
        g.setColor(new Color(argb, true));
        // fillRoundRect takes arc diameters, hence r * 2.
        if (r == 0) g.fillRect(x, 0, w, h); else g.fillRoundRect(x, 0, w, h, r * 2, r * 2);
    }

    static void label(Graphics2D g, String s, int x, int w, int h, int argb, boolean full) {
        float size = h * (full ? 0.9f : 0.5f);
        Font font;
        FontMetrics fm;
        // Tries sizes in steps of 0.5 until the text fits 95% (digits) or 88% of the width, or
        // size reaches 4; since size drops after the font is built, the last font tried is the one
        // used.
        do {
            font = new Font(Font.SANS_SERIF, Font.BOLD, Math.round(size));
            fm = g.getFontMetrics(font);
            size -= 0.5f;
        } while (size > 4 && fm.stringWidth(s) > w * (full ? 0.95 : 0.88));
        g.setFont(font);
        g.setColor(new Color(argb, true));
        // Centres horizontally by string width and vertically by line height, offset by ascent to
        // reach the baseline.
        g.drawString(s, x + (w - fm.stringWidth(s)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
    }

    static int hashed(String key, float sat, float bri) {
        // Only the low 16 bits of the hash make the hue, so a given path gets the same colour in
        // every set.
        float hue = (key.hashCode() & 0xFFFF) / 65536f;
        return Color.HSBtoRGB(hue, sat, bri);
    }

    static int darker(int argb) {
        Color c = new Color(argb, true);
        // Halves each channel; the three-argument constructor makes the result opaque.
        return new Color(c.getRed() / 2, c.getGreen() / 2, c.getBlue() / 2).getRGB();
    }
}
