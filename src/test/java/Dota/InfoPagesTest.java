/*
 * Opens the build menu on slot 0, shows the tower info page with LEFT_SOFT and leaves it with
 * RIGHT_SOFT. It then builds a tower at cell 3,3, upgrades it with FIRE presses and shows that
 * tower's skill page from its menu. Each page is taken as loaded once its flag turns true:
 * debugMode for the tower page, skillIntroLoaded for the skill page.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** -6 in the tower menu opens the tower's info page, or its skill's page on slot 0. */
public class InfoPagesTest {
    @Test
    public void towerPageAndSkillPage() throws Exception {
        BattleScreen b = newGame();
        openBuildMenu(0);
        key(LEFT_SOFT);
        // Phase 23 is the info page, which pauses the view; leaving it restores phase 17 and
        // unpauses.
        assertEquals(23, GameState.phase);
        assertTrue(GameView.paused);
        waitFor("the tower page", new Condition() {
            public boolean holds() {
                return GameState.debugMode;
            }
        }, 3000);
        key(RIGHT_SOFT);
        assertEquals(17, GameState.phase);
        assertFalse(GameView.paused);
        assertFalse(GameState.debugMode);
        key(RIGHT_SOFT);

        build(1, 3, 3);
        // Five FIRE presses on the new tower take its cell to code 59 and gold to 123.
        keys(FIRE, FIRE, FIRE, FIRE, FIRE);
        assertEquals(59, BattleScreen.towerGrid[3][3]);
        assertEquals(123, BattleScreen.gold);
        key(FIRE);
        // One more FIRE opens the tower's menu, whose skillMode matches the cell code 59.
        assertEquals(59, b.skillMode);
        key(LEFT_SOFT);
        waitFor("the skill page", new Condition() {
            public boolean holds() {
                return GameState.skillIntroLoaded;
            }
        }, 3000);
        key(RIGHT_SOFT);
        assertFalse(GameState.skillIntroLoaded);
    }
}
