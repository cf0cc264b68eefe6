/*
 * A one-shot timer task that takes each of the hero's iceberg sprites off the main layer and
 * empties the hero's iceberg list. It then sets attackEnabled on every placed tower in grid rows 0
 * to 3 that is not in state 3.
 */
package unnamed;

import Dota.BattleScreen;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

// 任务：效果清除
// 功能：移除所有冰川精灵并恢复塔的自动动画
final class ClearIcebergTask extends TimerTask {
    // 保存外层类引用
    private final Hero owner;

    // 构造函数
    ClearIcebergTask(Hero hero) {
        this.owner = hero;
    };

    // 任务方法
    public final void run() {
        // 冰川清理
        for (int i = 0; i < Hero.getIcebergSprites(owner).size(); i++) {
            // Every sprite is removed from the layer before the vector is emptied.
            Sprite obj = (Sprite) Hero.getIcebergSprites(owner).elementAt(i);
            BattleScreen.mainLayer.remove(obj);
        }
        Hero.getIcebergSprites(owner).removeAllElements();

        // 塔恢复
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 6; j++) {
                // A zero in towerGrid marks an empty cell. A dying tower in state 3 is left unable
                // to attack.
                if (BattleScreen.towerGrid[i][j] != 0 && BattleScreen.towers[i][j].state != 3) {
                    BattleScreen.towers[i][j].attackEnabled = true;
                }
            }
        }
        // cancel() stops any further runs, so the cleanup happens once.
        this.cancel();
    }
}
