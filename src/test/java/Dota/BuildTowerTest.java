/*
 * Builds one type-2 tower, checks its class, brain and cost, then fills a column until the gold is
 * too low for another build.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unnamed.CannonTower;
import unnamed.UnitController;

/** Pick a type, place it on a free cell and pay; too little gold gives hint 1. */
public class BuildTowerTest {
    @Test
    public void placeTowersUntilTheGoldRunsOut() throws Exception {
        newGame();
        build(2, 4, 3);
        assertEquals(63, BattleScreen.towerGrid[4][3]);
        assertEquals(CannonTower.class, BattleScreen.towers[4][3].getClass());
        assertEquals(UnitController.class, BattleScreen.towers[4][3].brain.getClass());
        assertNotNull(BattleScreen.mainLayer);
        assertEquals(703, BattleScreen.gold);
        // Each build costs 150, so the four towers take gold from 703 to 103.
        for (int row = 0; row < 4; row++) {
            build(2, 0, row);
        }
        assertEquals(103, BattleScreen.gold);
        // With 103 gold a fifth build fails: phase 17 is entered with hint code 1.
        openBuildMenu(2);
        key(FIRE);
        assertEquals(17, GameState.phase);
        assertEquals(1, BattleScreen.hintCode);
    }
}
