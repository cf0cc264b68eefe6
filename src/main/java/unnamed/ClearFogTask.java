package unnamed;

import Dota.BattleScreen;

import java.util.TimerTask;

// 任务：移除英雄的迷雾精灵并重置标记
final class ClearFogTask extends TimerTask {
    // 保存外层类引用
    private final Hero owner;

    // 构造函数
    ClearFogTask(Hero hero) {
        this.owner = hero;
    };

    // 任务方法
    public final void run() {
        // Clearing fogActive lets towers holding fire at x 110 or more shoot again.
        BattleScreen.fogActive = false;
        BattleScreen.mainLayer.remove(this.owner.fogSprite);
        this.owner.fogSprite = null;
        this.cancel();
    }
}
