/*
 * Checks game rules mostly by direct calls on GameState, BattleScreen, LifePool and the save code.
 * The tests share one battle through the static game, built on first use. The game's state lives
 * in statics and JUnit runs these tests in no fixed order, so each test sets the values it reads.
 * The placement test slows the frames and sets the delay back to 10 at its end.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.LifePool;
import unnamed.Minion2;
import unnamed.Soldier;

/** The rules the jobs rest on: damage, prices, the life pool's levels, saving, the unlock state. */
public class RulesTest {
    private static BattleScreen game;

    /**
     * Starts the battle once and hands the same screen to every later caller.
     */
    private static BattleScreen game() throws Exception {
        if (game == null) {
            game = newGame();
        }
        return game;
    }

    @Test
    public void damageIsCutByArmourOrByPercentAndInvincibilityZeroesIt() {
        // With these arguments type 1 turns 100 into 62.5, and type 2 cuts 100 by 20 percent to
        // 80.
        assertEquals(62.5, GameState.computeDamage(1, 100, 10, 50), 1e-9);
        assertEquals(80.0, GameState.computeDamage(2, 100, 10, 20), 1e-9);
        // The flag is cleared again at once so other tests see normal damage.
        GameState.invincible = true;
        assertEquals(0.0, GameState.computeDamage(1, 100, 0, 0), 0);
        GameState.invincible = false;
    }

    @Test
    public void pricesAreNegativeAndGoldMayReachZero() throws Exception {
        BattleScreen b = game();
        BattleScreen.gold = 853;
        // Prices are negative: 853 gold covers -853 exactly but not -854, and paying -100 leaves
        // 753.
        assertTrue(b.canAfford(-853));
        assertFalse(b.canAfford(-854));
        b.payCost(-100);
        assertEquals(753, BattleScreen.gold);
    }

    @Test
    public void poolLevelsSetMaximumLeakFactorAndNextPrice() {
        // Level 1 starts full at 3000 with step 4; at level 3 applyLevel gives 8000 in both
        // initial and current, step 2 and a next price of -10000.
        LifePool pool = new LifePool(1);
        assertEquals(3000, pool.current);
        assertEquals(4, pool.step);
        assertEquals(8000, new LifePool(3).initial);
        pool.level = 3;
        pool.applyLevel();
        assertEquals(8000, pool.initial);
        assertEquals(8000, pool.current);
        assertEquals(2, pool.step);
        assertEquals(-10000, pool.limit);
        pool.level = 4;
        pool.applyLevel();
        assertEquals("the last level is free: nothing more to buy", 0, pool.limit);
        pool.level = 5;
        pool.current = 1;
        // At level 5 applyLevel leaves current at 1.
        pool.applyLevel();
        assertEquals(1, pool.current);
    }

    @Test
    public void unlockStateStartsLockedWithTwoMessagesOwed() throws Exception {
        // Only makes sure the game has started and its record store exists.
        game();
        // Without an unlock the loaded value is -2, the same value GameState.score holds and the
        // first int of the store's single record.
        assertEquals(-2, SkillController.loadSaveData());
        assertEquals(-2, GameState.score);
        RecordStore store = RecordStore.openRecordStore("DOTA", false);
        assertEquals(1, store.getNumRecords());
        assertEquals(-2, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
        store.closeRecordStore();
    }

    @Test
    public void saveAndLoadRoundTrip() throws Exception {
        BattleScreen b = game();
        // (enemy row + 1) % 6, so enemy row 5 gives row 0.
        int row = (enemyRow(0) + 1) % 6;
        build(0, 1, row);
        synchronized (b) {
            BattleScreen.gold = 1234;
            BattleScreen.lifePool.level = 2;
            BattleScreen.lifePool.current = 2000;
            BattleScreen.towers[1][row].health = 77;
            // captureState takes the snapshot that saveToDatabase then writes.
            b.gameManager.captureState();
            b.gameManager.saveToDatabase();
            // Every saved value is overwritten and the tower removed, so only the reload can bring
            // them back.
            BattleScreen.gold = 0;
            BattleScreen.lifePool.level = 1;
            BattleScreen.lifePool.current = 1;
            BattleScreen.towerGrid[1][row] = 0;
            BattleScreen.towers[1][row] = null;
            assertTrue(b.gameManager.loadFromDatabase());
        }
        assertEquals(1234, BattleScreen.gold);
        assertEquals(2, BattleScreen.lifePool.level);
        assertEquals(2000, BattleScreen.lifePool.current);
        // The slot-0 tower comes back as code 53 and a Minion2 with its saved health of 77.
        assertEquals(53, BattleScreen.towerGrid[1][row]);
        assertEquals(Minion2.class, BattleScreen.towers[1][row].getClass());
        assertEquals(77, BattleScreen.towers[1][row].health);
    }

    @Test
    public void placementRefusesACellWithAnEnemyOnIt() throws Exception {
        BattleScreen b = game();
        int row = enemyRow(0);
        final Soldier enemy = BattleScreen.enemies[0];
        // Waits for the first enemy to walk onto the grid, left of x 200.
        waitFor("the first enemy on the grid", new Condition() {
            public boolean holds() {
                return enemy.state == 1 && enemy.getX() < 200;
            }
        }, 30000);
        set(view, "frameDelay", 500);
        // Gold is reset so that an unchanged 853 afterwards shows nothing was charged.
        BattleScreen.gold = 853;
        openBuildMenu(0);
        key(FIRE);
        // The cell under the enemy: x 130 gives (130 + 20) / 40 = 3.
        int col = (enemy.getX() + 20) / 40;
        for (int i = 0; b.cursorCol != col && i < 6; i++) {
            key(RIGHT);
        }
        for (int i = 0; b.cursorRow != row && i < 6; i++) {
            key(DOWN);
        }
        key(FIRE);
        // Placement stays open (phase 18), the cell stays empty and no gold is taken.
        assertEquals(18, GameState.phase);
        assertEquals(0, BattleScreen.towerGrid[col][row]);
        assertEquals(853, BattleScreen.gold);
        // Two RIGHT_SOFT close placement and then the build menu.
        keys(RIGHT_SOFT, RIGHT_SOFT);
        set(view, "frameDelay", 10);
    }
}
