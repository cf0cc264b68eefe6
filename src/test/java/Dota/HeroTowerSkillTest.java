/*
 * Drives one battle through the Phone helpers. It builds and upgrades four towers on one row, then
 * casts each tower's slot-0 skill through cast, first the two bolt towers, then the ice and
 * entangle towers on the first enemy. The static base, taken at the first cast, is the count of
 * plain sprites with no bolt in flight, and every bolt wait compares against it. The entangle kill
 * has to end before the last block, which sets the hero dead and runs the wind bolt's second half
 * directly, inside a block synchronized on the screen.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.Soldier;

/**
 * Each hero tower's skill (slot 0) casts with its effect and starts its cooldown, and a
 * second cast while it cools gives hint 6. The second half's wind bolt passes a dead hero.
 */
public class HeroTowerSkillTest {
    @Test
    public void fireWindIceAndEntangle() throws Exception {
        BattleScreen b = newGame();
        // Gold is set high enough that none of the four builds or eight upgrades below is refused
        // for lack of money.
        BattleScreen.gold = 20000;
        // The tower row is three rows on from the first enemy's row, wrapping over six rows: enemy
        // row 4 gives (4 + 3) % 6 = 1.
        int row = (enemyRow(0) + 3) % 6;
        build(1, 0, row);
        upgrade(0, row, 0, 0, 1);
        build(1, 1, row);
        upgrade(1, row, 0, 1, 1);
        build(3, 2, row);
        upgrade(2, row, 0, 0);
        build(3, 3, row);
        upgrade(3, row, 0, 0, 1);
        assertEquals(60, BattleScreen.towerGrid[0][row]);
        assertEquals(62, BattleScreen.towerGrid[1][row]);
        assertEquals(69, BattleScreen.towerGrid[2][row]);
        assertEquals(70, BattleScreen.towerGrid[3][row]);

        // col takes 0, then 2: the two towers whose casts add a sprite to the layer manager.
        for (int col = 0; col < 4; col += 2) {
            int effects = plainSprites();
            cast(col, row);
            assertEquals("the bolt flies", effects + 1, plainSprites());
            assertTrue(BattleScreen.towers[col][row].skillCooling);
            // A second FIRE while the skill still cools is refused with hint 6, and RIGHT_SOFT is
            // then pressed before the next step.
            key(FIRE);
            assertEquals(6, BattleScreen.hintCode);
            key(RIGHT_SOFT);
            waitFor("the bolt to leave", new Condition() {
                public boolean holds() throws Exception {
                    // The bolt has gone once the count falls back to the one taken before the
                    // first cast.
                    return plainSprites() == base;
                }
            }, 5000);
        }

        final Soldier enemy = BattleScreen.enemies[0];
        waitFor("the first enemy", new Condition() {
            public boolean holds() {
                // Waits for the first enemy to be walking (state 1) and past x 350, so the ice and
                // entangle casts have a target.
                return enemy.state == 1 && enemy.getX() < 350;
            }
        }, 30000);
        cast(1, row);
        final SkillController skills = b.scheduler;
        assertTrue(skills.iceCasting);
        assertTrue(BattleScreen.towers[1][row].skillCooling);
        // The x is read twice, a second apart; an unchanged x shows the freeze holds.
        int x = enemy.getX();
        Thread.sleep(1000);
        assertEquals("frozen", x, enemy.getX());
        key(FIRE);
        assertEquals(6, BattleScreen.hintCode);
        key(RIGHT_SOFT);
        waitFor("the thaw", new Condition() {
            public boolean holds() {
                // The thaw needs both the flag cleared and the enemy moved on below x 300.
                return !skills.iceCasting && enemy.getX() < 300;
            }
        }, 8000);

        // Gold before the entangle, so the kill's reward can be checked as at least 70 more.
        int gold = BattleScreen.gold;
        cast(3, row);
        assertTrue(skills.chanraoCasting);
        assertTrue(enemy.health <= 0);
        // Health is already at or below zero, but the state stays 1 until the hold ends; state 3
        // is what the next wait looks for.
        assertEquals("death waits for the end of the hold", 1, enemy.state);
        key(FIRE);
        assertEquals(6, BattleScreen.hintCode);
        key(RIGHT_SOFT);
        waitFor("the entangled enemy to die", new Condition() {
            public boolean holds() {
                return enemy.state == 3;
            }
        }, 8000);
        assertFalse(skills.chanraoCasting);
        assertTrue("its reward is paid", BattleScreen.gold >= gold + 70);

        // The hero is set dead at the bolt's cell and the second-half task runs, all inside one
        // block synchronized on the screen.
        synchronized (b) {
            b.hero.setPosition(100, row * 40);
            b.hero.setVisible(true);
            b.hero.health = 0;
            b.hero.state = 3;
            gold = BattleScreen.gold;
            // A blank 40 by 40 sprite on the hero's cell serves as the bolt.
            Sprite bolt = new Sprite(Image.createImage(40, 40));
            bolt.setPosition(100, row * 40);
            new ChouFengGustSecondHalfTask(skills, bolt).run();
            assertEquals("a dead hero takes no damage", 0, b.hero.health);
            assertEquals("and pays no reward again", gold, BattleScreen.gold);
        }
    }

    /**
     * Plain-sprite count before any cast; -1 means it has not been taken yet.
     */
    private static int base = -1;

    /**
     * Takes the baseline on first use, opens the tower's menu through select, checks the cursor is
     * on slot 0 (the skill) and casts with FIRE.
     */
    private static void cast(int col, int row) throws Exception {
        if (base < 0) {
            base = plainSprites();
        }
        select(col, row);
        assertEquals(0, battle().buildSlot);
        key(FIRE);
    }

    /** Layers that are plain sprites: the cursor, the map and effects such as skill bolts. */
    private static int plainSprites() {
        int n = 0;
        for (int i = 0; i < BattleScreen.mainLayer.getSize(); i++) {
            // An exact class match, not instanceof, so subclasses of Sprite are left out of the
            // count.
            if (BattleScreen.mainLayer.getLayerAt(i).getClass() == Sprite.class) {
                n++;
            }
        }
        return n;
    }
}
