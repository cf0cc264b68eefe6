/*
 * Waits for the logo's waveOffset to pass 10, then reads one pixel 3 px below the screen centre
 * and one 3 px above it from the canvas's off-screen buffer; equal colours show the reflection has
 * been drawn. FIRE must then lead to the sound prompt, scene 4 with sub-phase 3.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The logo with its wave reflection, ended by any key. */
public class StartTest {
    @Test
    public void logoRevealsUntilAKeyLeadsToTheSoundPrompt() throws Exception {
        start();
        final Object logo = field(view, "sceneA");
        assertTrue(logo instanceof WaveLogoScreen);
        waitFor("the logo to be revealed", new Condition() {
            public boolean holds() throws Exception {
                return ((Integer) field(logo, "waveOffset")).intValue() > 10;
            }
        }, 5000);
        // The reflection is drawn below the centre line, in the logo's own colour.
        int[] below = new int[1];
        ((javax.microedition.lcdui.Image) field(view, "offscreenBuffer", javax.microedition.lcdui.game.GameCanvas.class))
                .getRGB(below, 0, 1, GameState.centerX, GameState.centerY + 3, 1, 1);
        // The buffer field is looked up on GameCanvas, the class that declares it, not on the
        // view's own class.
        int[] above = new int[1];
        ((javax.microedition.lcdui.Image) field(view, "offscreenBuffer", javax.microedition.lcdui.game.GameCanvas.class))
                .getRGB(above, 0, 1, GameState.centerX, GameState.centerY - 3, 1, 1);
        assertEquals(above[0], below[0]);

        // Any key ends the logo; FIRE is used here.
        key(FIRE);
        waitFor("the sound prompt", new Condition() {
            public boolean holds() {
                return GameState.sceneId == 4 && GameState.subPhase == 3;
            }
        }, 5000);
    }
}
