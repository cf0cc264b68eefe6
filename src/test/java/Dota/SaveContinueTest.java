/*
 * Builds two towers on the first enemy's row and waits for half time (phase 19), recording gold
 * and the pool. Save from the pause menu is confirmed by phase 27 and by a single record in the
 * c302 store, and the menu's last row leaves to the main menu. After gold and one tower cell are
 * wiped in memory, Continue has to bring back phase 19 with the recorded values, the cell codes 53
 * and 63 and the tower object.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The pause menu's Save writes the last snapshot (here the one taken at half time) and
 * the main menu's Continue brings that battle back.
 */
public class SaveContinueTest {
    @Test
    public void saveAtHalfTimeThenContinue() throws Exception {
        BattleScreen b = newGame();
        int row = enemyRow(0);
        build(0, 5, row);
        build(2, 0, row);
        waitForPhase(19, 90000);
        int gold = BattleScreen.gold, pool = BattleScreen.lifePool.current;

        key(LEFT_SOFT);
        keys(DOWN, FIRE);
        assertEquals(27, GameState.phase);
        RecordStore store = RecordStore.openRecordStore("c302", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
        // Once the save finishes the pause menu returns as phase 26.
        waitForPhase(26, 4000);
        keys(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(4, GameState.sceneId);

        BattleScreen.gold = 0;
        BattleScreen.towerGrid[5][row] = 0;
        // From the main menu, DOWN then FIRE picks the second entry, Continue.
        keys(DOWN, FIRE);
        waitForPhase(19, 20000);
        assertEquals(1, BattleScreen.level);
        assertEquals(gold, BattleScreen.gold);
        assertEquals(pool, BattleScreen.lifePool.current);
        assertEquals(53, BattleScreen.towerGrid[5][row]);
        assertEquals(63, BattleScreen.towerGrid[0][row]);
        assertNotNull(BattleScreen.towers[5][row]);
    }
}
