package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An empty life pool loses (phase 25); beating the level-8 hero wins (phase 24). Both go
 * back to the menu. Level 8 is reached through a save, as only a test may, with the game paid for.
 */
public class WinLoseTest {
    @Test
    public void loseThenWin() throws Exception {
        final BattleScreen b = newGame();
        unlock();
        waitForPhase(19, 90000);
        assertEquals(3000 - 5 * 4 * 140, BattleScreen.lifePool.current);
        waitForCamera(b);
        key(FIRE);
        waitForPhase(25, 60000);
        key(FIRE);
        assertEquals(4, GameState.sceneId);

        key(FIRE);
        waitFor("the new battle", new Condition() {
            public boolean holds() {
                return GameState.battleLoaded && BattleScreen.enemies[0] != null;
            }
        }, 20000);
        for (int row = 0; row < 6; row++) {
            build(0, 5, row);
        }
        synchronized (b) {
            BattleScreen.level = 8;
            b.gameManager.captureState();
            b.gameManager.saveToDatabase();
        }
        key(LEFT_SOFT);
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        keys(DOWN, FIRE);
        waitForPhase(19, 20000);
        assertEquals(8, BattleScreen.level);
        startSecondHalf(b);
        synchronized (b) {
            b.hero.health = 1;
        }
        waitForPhase(24, 60000);
        key(FIRE);
        assertEquals(4, GameState.sceneId);
    }
}
