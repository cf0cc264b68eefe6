/*
 * Two DOWN and FIRE from the main menu open the options (sub-phase 6). FIRE opens help (7), where
 * UP from page 0 wraps to page 6 and DOWN wraps back to 0. The music row toggles view.musicOn,
 * which starts off because toMenu answers the sound prompt with no. About (8) takes two RIGHT_SOFT
 * to get back to the menu (4).
 */
package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Options hold help (seven wrapping pages), the music switch and about. */
public class OptionsTest {
    @Test
    public void helpMusicAndAbout() throws Exception {
        toMenu();
        keys(DOWN, DOWN, FIRE);
        Object menu = field(view, "sceneB");
        assertEquals(6, GameState.subPhase);

        key(FIRE);
        assertEquals(7, GameState.subPhase);
        key(UP);
        assertEquals(6, field(menu, "helpPage"));
        key(DOWN);
        assertEquals(0, field(menu, "helpPage"));
        key(RIGHT_SOFT);
        assertEquals(6, GameState.subPhase);

        assertFalse("the prompt's no leaves the music off", view.musicOn);
        keys(DOWN, FIRE);
        assertTrue(view.musicOn);
        key(FIRE);
        assertFalse(view.musicOn);

        keys(DOWN, FIRE);
        assertEquals(8, GameState.subPhase);
        key(RIGHT_SOFT);
        key(RIGHT_SOFT);
        assertEquals(4, GameState.subPhase);
    }
}
