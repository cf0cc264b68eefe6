/*
 * Walks the pause menu into the exit confirm screen and back. It then confirms and waits for the
 * MIDlet to stop being current.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The in-battle exit, through its confirm screen, ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitConfirmEndsTheMidlet() throws Exception {
        newGame();
        key(LEFT_SOFT);
        assertEquals(26, GameState.phase);
        keys(UP, FIRE);
        assertEquals(29, GameState.phase);
        key(RIGHT_SOFT);
        assertEquals("-7 goes back to the pause menu", 26, GameState.phase);
        // FIRE picks the pause-menu entry again, and LEFT_SOFT then accepts.
        key(FIRE);
        key(LEFT_SOFT);
        // Polls for up to 5000 ms until the current MIDlet is no longer a DotaMidlet.
        waitFor("the MIDlet to end", new Condition() {
            public boolean holds() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof DotaMidlet);
            }
        }, 5000);
    }
}
