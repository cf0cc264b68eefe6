/*
 * Drives one battle by key presses: it builds a tower at cell (2,2), upgrades it until the gold
 * runs short, then funds it and upgrades twice more, the last time from slot 1 of the code-55
 * menu.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A tower is upgraded along its tree for its price; without the gold, hint 2. The menu of
 * code 55 offers its one upgrade on slot 1.
 */
public class UpgradeTest {
    @Test
    public void upgradeUntilTheGoldIsShort() throws Exception {
        BattleScreen b = newGame();
        build(0, 2, 2);
        // The first upgrade below leaves 503, so it costs 753 − 503 = 250.
        assertEquals(753, BattleScreen.gold);
        key(FIRE);
        assertEquals(17, GameState.phase);
        assertEquals(53, b.skillMode);
        key(FIRE);
        assertEquals(54, BattleScreen.towerGrid[2][2]);
        assertEquals(2, BattleScreen.towers[2][2].level);
        assertEquals(600, BattleScreen.towers[2][2].health);
        assertEquals(503, BattleScreen.gold);
        assertEquals(16, GameState.phase);

        // At 503 gold the next upgrade is refused: grid code and gold stay unchanged.
        keys(FIRE, FIRE);
        assertEquals(2, BattleScreen.hintCode);
        assertEquals(17, GameState.phase);
        assertEquals(54, BattleScreen.towerGrid[2][2]);
        assertEquals(503, BattleScreen.gold);

        key(RIGHT_SOFT);
        // 2100 covers the upgrades 54→55 and 55→56 exactly, since gold ends at 0.
        BattleScreen.gold = 2100;
        upgrade(2, 2, 0);
        assertEquals(55, BattleScreen.towerGrid[2][2]);
        select(2, 2);
        key(RIGHT);
        assertEquals(1, b.buildSlot);
        key(FIRE);
        assertEquals(56, BattleScreen.towerGrid[2][2]);
        assertEquals(0, BattleScreen.gold);
    }
}
