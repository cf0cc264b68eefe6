package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * While the game is locked the level-1 hero stops at x 260 with the unlock prompt; sending
 * goes to the billing stand-in, which never pays: the failure screen, then the menu.
 */
public class UnlockPromptTest {
    @Test
    public void lockedGameStopsTheHeroAndPaymentFails() throws Exception {
        BattleScreen b = newGame();
        for (int row = 0; row < 6; row++) {
            build(0, 5, row);
        }
        waitForPhase(19, 90000);
        startSecondHalf(b);
        waitForPhase(31, 60000);
        assertEquals("stopped the step after x 260", 259, b.hero.getX());
        assertEquals(-2, GameState.score);

        key(LEFT_SOFT);
        waitForPhase(32, 5000);
        RecordStore store = RecordStore.openRecordStore("DOTA", false);
        assertEquals(-2, new DataInputStream(new java.io.ByteArrayInputStream(store.getRecord(1))).readInt());
        store.closeRecordStore();
        key(FIRE);
        assertEquals(4, GameState.sceneId);
    }
}
