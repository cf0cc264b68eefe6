package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A tower kills the enemy in its row and earns its reward, an enemy in an empty row costs
 * life-pool HP at the left edge, and a tower the enemies destroy leaves the grid.
 */
public class BattleTest {
    @Test
    public void killLeakAndLostTower() throws Exception {
        newGame();
        final int killRow = enemyRow(0), leakRow = enemyRow(1), lostRow = enemyRow(2);
        build(0, 5, killRow);
        build(0, 5, lostRow);
        synchronized (battle()) {
            BattleScreen.towers[5][lostRow].health = 1;
        }
        assertEquals(653, BattleScreen.gold);

        waitFor("the first kill", new Condition() {
            public boolean holds() {
                return BattleScreen.preKills[0] >= 1 && BattleScreen.enemies[0] == null;
            }
        }, 40000);
        assertEquals(723, BattleScreen.gold);
        waitFor("the leak", new Condition() {
            public boolean holds() {
                return BattleScreen.enemies[1] == null;
            }
        }, 40000);
        assertEquals(3000 - 4 * 140, BattleScreen.lifePool.current);
        waitFor("the lost tower", new Condition() {
            public boolean holds() {
                return BattleScreen.towerGrid[5][lostRow] == 0;
            }
        }, 40000);
        assertNull(BattleScreen.towers[5][lostRow]);
        assertEquals(53, BattleScreen.towerGrid[5][killRow]);
        assertEquals(0, BattleScreen.towerGrid[5][leakRow]);
    }
}
