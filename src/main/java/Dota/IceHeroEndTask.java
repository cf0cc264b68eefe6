/*
 * A one-shot timer task that ends an ice hero cast: it clears the owner's casting flag, removes
 * the vector's first sprite from the main layer and cancels itself.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

// 技能精灵移除任务
// 功能: 清除施放标记并从主图层移除第一个技能精灵
final class IceHeroEndTask extends TimerTask {
    // 精灵容器
    private final Vector sprites;
    
    // 外层类引用
    private final SkillController owner;

    // 构造函数
    IceHeroEndTask(SkillController controller, Vector vec) {
        this.owner = controller;
        this.sprites = vec;
    }

    public final void run() {
        owner.iceHeroCasting  = false;
        Sprite obj = (Sprite)this.sprites.elementAt(0);
        BattleScreen.mainLayer.remove(obj);
        cancel();
    }
}
