/*
 * Reads the menu index by reflection: it starts at 1, UP from 1 wraps to 4, and three DOWN go 1,
 * 2, 3 before FIRE opens sub-phase 6.
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Up and down wrap over the four entries; fire selects. */
public class MainMenuTest {
    @Test
    public void entriesWrapAndFireSelects() throws Exception {
        toMenu();
        Object menu = field(view, "sceneB");
        assertEquals(1, field(menu, "menuIndex"));
        key(UP);
        assertEquals(4, field(menu, "menuIndex"));
        keys(DOWN, DOWN, DOWN);
        assertEquals(3, field(menu, "menuIndex"));
        key(FIRE);
        assertEquals(6, GameState.subPhase);
    }
}
