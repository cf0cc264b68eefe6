/*
 * Opens the pause menu with LEFT_SOFT and tries its rows in order: resume, music, help, shop and
 * the row that leaves the battle. The shop check proves the countdown runs again after the shop
 * closes by seeing the level's kill count fall.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu resumes, switches music, shows help, opens the shop and leaves. */
public class PauseMenuTest {
    @Test
    public void everyRow() throws Exception {
        BattleScreen b = newGame();
        key(LEFT_SOFT);
        assertEquals(26, GameState.phase);
        assertTrue(GameView.paused);
        key(FIRE);
        assertEquals(16, GameState.phase);
        assertFalse(GameView.paused);

        key(LEFT_SOFT);
        keys(DOWN, DOWN, FIRE);
        // Music was off after toMenu, so this press turns it on.
        assertTrue(b.canvas.musicOn);
        keys(DOWN, FIRE);
        assertEquals(28, GameState.phase);
        key(RIGHT_SOFT);
        // The pause is needed because the countdown does not run while the pause menu is open.
        Thread.sleep(1200); // the countdown parks while the pause menu is open
        keys(DOWN, FIRE);
        assertEquals(20, GameState.phase);
        key(RIGHT_SOFT);
        assertEquals("the shop returns to where the menu was opened", 16, GameState.phase);
        // The count for the current level, read before the wait; a drop within 2.5 s shows the
        // countdown running.
        final int left = b.killCounts[BattleScreen.level];
        waitFor("the countdown after the shop", new Condition() {
            public boolean holds() {
                return b.killCounts[BattleScreen.level] < left;
            }
        }, 2500);

        key(LEFT_SOFT);
        // The menu reopens on row 4; one DOWN and FIRE leave the battle for scene 4 and stop its
        // loop.
        assertEquals(4, b.menuSel);
        keys(DOWN, FIRE);
        assertEquals(4, GameState.sceneId);
        assertFalse(b.running);
    }
}
