/*
 * Starts a new game and checks level 1's opening values: 853 gold, a 3000 pool and at least 14
 * kills left. The first enemy waits in state 0 until the countdown's console line is printed, and
 * it must then walk at least 20 px left of where it started.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new game loads level 1 and, after the 15 s countdown, the enemies walk in. */
public class NewGameTest {
    @Test
    public void levelOneCountsDownThenEnemiesWalkIn() throws Exception {
        BattleScreen b = newGame();
        assertEquals(1, BattleScreen.level);
        assertEquals(853, BattleScreen.gold);
        assertEquals(3000, BattleScreen.lifePool.current);
        // Only waits for the first enemy to exist; its row is not used.
        enemyRow(0);
        assertTrue(b.killCounts[1] >= 14);
        assertEquals("not yet released", 0, BattleScreen.enemies[0].state);
        final int startX = BattleScreen.enemies[0].getX();
        waitForLine("倒数结束", 17000);
        waitFor("the first enemy to walk left", new Condition() {
            public boolean holds() {
                return BattleScreen.enemies[0].state == 1 && BattleScreen.enemies[0].getX() < startX - 20;
            }
        }, 5000);
    }
}
