package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** "yes" on the sound prompt starts the menu music and opens the menu. */
public class SoundPromptTest {
    @Test
    public void yesStartsTheMenuTrack() throws Exception {
        toSoundPrompt();
        assertEquals(3, GameState.subPhase);
        key(LEFT_SOFT);
        assertTrue(view.musicOn);
        assertNotNull(field(view.music, "comradeshipPlayer"));
        assertEquals(4, GameState.subPhase);
    }
}
