package Dota;

import static Dota.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Buying gold by SMS goes to the billing stand-in, which never pays: hint 11. */
public class SmsGoldTest {
    @Test
    public void goldBySmsIsNeverPaid() throws Exception {
        newGame();
        shop(2, 2);
        waitFor("hint 11", new Condition() {
            public boolean holds() {
                return BattleScreen.hintCode == 11;
            }
        }, 5000);
        assertEquals(853, BattleScreen.gold);
    }
}
