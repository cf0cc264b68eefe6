package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Hero;

/**
 * After the first-half kills the enemy hero is introduced, the second wave and the hero
 * come on, and (the game paid for, as only a test may set) the hero's death ends the level and
 * level 2 loads.
 */
public class SecondHalfTest {
    @Test
    public void heroDeathEndsTheLevel() throws Exception {
        final BattleScreen b = newGame();
        unlock();
        for (int row = 0; row < 6; row++) {
            build(0, 5, row);
        }
        build(0, 4, 2);
        build(0, 4, 3);
        waitForPhase(19, 90000);
        assertTrue(b.afterHalf);
        assertTrue(b.hero.isVisible());
        waitForCamera(b);
        key(FIRE);
        for (int row = 0; BattleScreen.gold >= 100; row++) {
            build(0, 3, row);
        }
        waitForLine("等待时间是  后半关", 5000);

        waitForPhase(30, 60000);
        assertTrue("the level-1 hero brings its aura", Hero.entered && b.hero.shadowSprite.isVisible());
        waitForCamera(b);
        key(FIRE);
        synchronized (b) {
            b.hero.health = 1;
        }
        waitFor("level 2", new Condition() {
            public boolean holds() {
                return BattleScreen.level == 2 && BattleScreen.enemies[0] != null;
            }
        }, 150000);
        assertTrue(BattleScreen.gold >= 455);
        assertEquals(2, BattleScreen.enemies[0].level);
        assertEquals(25, b.killCounts[2], 1);
    }
}
