/*
 * Builds and upgrades one tower, then buys from the life-pool shop in order: a shield for that
 * tower, a heal refused while the pool is full, a heal after enemies leak, a pool upgrade and
 * invincibility. After each purchase gold is checked against 20000 less 1930, the build and
 * upgrade cost, less what the shop has taken so far.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameSprite;

/** The life-pool shop sells equipment, heals and upgrades the pool, and invincibility. */
public class LifePoolShopTest {
    @Test
    public void equipmentHealUpgradeAndInvincibility() throws Exception {
        BattleScreen b = newGame();
        BattleScreen.gold = 20000;
        // Builds in row 1 if the first enemy walks row 0, else in row 0.
        build(1, 0, enemyRow(0) == 0 ? 1 : 0);
        GameSprite tower = BattleScreen.towers[0][b.cursorRow];
        upgrade(0, b.cursorRow, 0, 0, 1);
        int hp = tower.health;

        shop(0, 1);
        key(FIRE);
        assertEquals("the shield sits in slot 1", 1, tower.item1);
        assertEquals(hp + 300, tower.health);
        assertEquals(20000 - 1930 - 1000, BattleScreen.gold);
        assertEquals(20, GameState.phase);

        // From the shield at row 0 column 1, DOWN DOWN LEFT reaches the heal at row 2 column 0.
        keys(DOWN, DOWN, LEFT, FIRE);
        assertEquals("the pool is full", 9, BattleScreen.hintCode);
        key(RIGHT_SOFT);
        // Waits up to 40 s for an enemy to get through and drop the pool below its 3000 start.
        waitFor("a leak", new Condition() {
            public boolean holds() {
                return BattleScreen.lifePool.current < 3000;
            }
        }, 40000);
        shop(2, 0);
        assertEquals(3000, BattleScreen.lifePool.current);
        assertEquals(20000 - 1930 - 2000, BattleScreen.gold);

        // RIGHT moves to the pool upgrade: level 2 fills the pool to 5000 for 3000 more gold.
        keys(RIGHT, FIRE);
        assertEquals(2, BattleScreen.lifePool.level);
        assertEquals(5000, BattleScreen.lifePool.current);
        assertEquals(20000 - 1930 - 5000, BattleScreen.gold);

        // Two more RIGHT reach invincibility, which returns to the grid (phase 16); damage is zero
        // until the console line below is printed.
        keys(RIGHT, RIGHT, FIRE);
        assertTrue(GameState.invincible);
        assertEquals(16, GameState.phase);
        assertEquals(0.0, GameState.computeDamage(1, 100, 0, 0), 0);
        waitForLine("无敌用完了", 8000);
        assertFalse(GameState.invincible);
    }
}
