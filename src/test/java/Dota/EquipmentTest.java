/*
 * Buys and upgrades a tower, then places item 4 in its first equipment slot. It casts the tower's
 * skill and uses the item to clear that cooldown. The test then checks the item's own cooldown,
 * both on screen and by a refused second use.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.GameSprite;

/**
 * The refresher (item 4) in an equipment slot ends the skill cooldown and starts its own,
 * which is drawn over its slot. An item bought with the view scrolled right goes to the left half.
 */
public class EquipmentTest {
    @Test
    public void refresherEndsTheSkillCooldown() throws Exception {
        BattleScreen b = newGame();
        BattleScreen.gold = 20000;
        keys(54, 54, 54, 54, 54, 54);
        assertEquals(6, b.cursorCol);
        shop(1, 0);
        key(FIRE);
        assertEquals("no tower under the cursor", 4, BattleScreen.hintCode);
        keys(RIGHT_SOFT, RIGHT_SOFT);
        build(1, 0, 0);
        upgrade(0, 0, 0, 0, 1);
        shop(1, 0);
        assertEquals(21, GameState.phase);
        // RIGHT wraps columns, so at most six presses bring the cursor from column 6 back to 0.
        // The bound stops a stuck loop.
        for (int i = 0; b.cursorCol != 0 && i < 6; i++) {
            key(RIGHT);
        }
        for (int i = 0; b.cursorRow != 0 && i < 6; i++) {
            key(DOWN);
        }
        key(FIRE);
        GameSprite tower = BattleScreen.towers[0][0];
        assertEquals(4, tower.item1);
        // Gold drops by the two purchases, 1930 and 2000, from the 20000 set at the start.
        assertEquals(20000 - 1930 - 2000, BattleScreen.gold);
        key(RIGHT_SOFT);

        select(0, 0);
        key(FIRE);
        assertTrue(tower.skillCooling);
        key(RIGHT);
        key(FIRE);
        assertFalse("the skill is ready again", tower.skillCooling);
        assertTrue(tower.item1Cooling);
        // Using the item again while item1Cooling is set is refused with hint code 6.
        key(FIRE);
        assertEquals(6, BattleScreen.hintCode);

        Image screen = Image.createImage(240, 320);
        synchronized (b) {
            b.paint(screen.getGraphics());
        }
        int[] drawn = new int[1];
        // Samples one screen pixel at (50, 270) and compares it with one pixel of selectCellImage.
        // They match only if the cooldown image is drawn over slot 1.
        screen.getRGB(drawn, 0, 1, 50, 270, 1, 1);
        int[] cooldown = new int[1];
        b.selectCellImage.getRGB(cooldown, 0, 1, 7, 9, 1, 1);
        assertEquals("the cooldown is drawn over slot 1", cooldown[0], drawn[0]);

        // With the refresher having cleared skillCooling, the skill can be cast at once.
        keys(LEFT, FIRE);
        assertTrue("the skill casts again", tower.skillCooling);
    }
}
