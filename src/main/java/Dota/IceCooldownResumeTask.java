package Dota;

import java.util.TimerTask;

/**
 * The ice tower's (62) skill cooldown at a fixed cell, resumed after a load. It counts as
 * SkillCooldownResumeTask does, and ends with it: when the cooling flag is cleared or the tower is
 * gone.
 */
final class IceCooldownResumeTask extends TimerTask {
    private final int row;
    private final int column;
    private final SkillCooldownResumeTask counter;

    IceCooldownResumeTask(SkillController owner, int row, int column) {
        this.row = row;
        this.column = column;
        this.counter = new SkillCooldownResumeTask(owner, row, column);
    }

    public final void run() {
        this.counter.run();
        if (BattleScreen.towers[this.row][this.column] == null || !BattleScreen.towers[this.row][this.column].skillCooling) {
            this.cancel();
        }
    }
}
