/*
 * Checks cursor movement and camera scrolling through key presses. It then paints the whole screen
 * and counts pixels of the HP text colour in the bottom bar, before and after a tower is built.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The cursor moves over the grid, the view scrolls to the enemy side, a tower's HP shows. */
public class BattlefieldViewTest {
    @Test
    public void cursorScrollAndTowerHealth() throws Exception {
        BattleScreen b = newGame();
        keys(RIGHT, RIGHT, DOWN);
        assertEquals(2, b.cursorCol);
        assertEquals(1, b.cursorRow);
        // From column 2, three LEFT presses go 1, 0, then wrap round to 5.
        keys(LEFT, LEFT, LEFT);
        assertEquals("columns wrap", 5, b.cursorCol);
        // Key code 54 is the '6' key. It moves the cursor three columns right, past the left half,
        // and shifts the camera 120 pixels.
        keys(54, 54, 54);
        assertEquals(8, b.cursorCol);
        assertEquals(120, b.cameraX);
        key(LEFT);
        assertEquals(0, b.cameraX);

        assertEquals(0, countGreen(b));
        build(0, 2, 1);
        assertEquals(2, b.cursorCol);
        assertEquals(1, b.cursorRow);
        assertTrue("the tower's HP (300) is drawn in green", countGreen(b) > 0);
    }

    /** Pixels of the HP text colour in the bottom bar. */
    private static int countGreen(BattleScreen b) {
        Image screen = Image.createImage(240, 320);
        synchronized (b) {
            b.paint(screen.getGraphics());
        }
        int[] bar = new int[240 * 60];
        // Copies the 240 by 60 strip from y 260 to the bottom edge of the 320-high screen.
        screen.getRGB(bar, 0, 240, 0, 260, 240, 60);
        int n = 0;
        for (int i = 0; i < bar.length; i++) {
            // The mask drops the alpha byte, so only the RGB colour is compared.
            if ((bar[i] & 0xFFFFFF) == 0x22731C) {
                n++;
            }
        }
        return n;
    }
}
