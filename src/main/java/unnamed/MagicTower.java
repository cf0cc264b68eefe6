package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
/** The human magic tower: build slot 1, tower codes 57 to 62. */
public final class MagicTower extends GameSprite {
    // 构造函数1: 根据等级
    public MagicTower(Image image, int frameWid, int frameHei, int lvl) {
        super(image, 55, 40);
        this.level = lvl;
        // update() must follow the level assignment, since it picks stats by level.
        update();
    }

    // 构造函数2: 根据精灵图像
    public MagicTower(Image image, int frameWid, int frameHei) {
        // level and all stats keep their defaults until level is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // range is in pixels. Levels outside 1 to 6 change nothing.
        switch (level) {
            case 1:
                health = 250;
                damageType = 2;
                magicResist = 11;
                attack = 10;
                armor = 1;
                range = 180;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                health = 500;
                damageType = 2;
                magicResist = 15;
                attack = 20;
                armor = 2;
                range = 180;
                attackFrames = BattleScreen.menuFrames;
                break;
            case 3:
                health = 900;
                damageType = 2;
                magicResist = 25;
                attack = 65;
                armor = 4;
                range = 140;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 4:
                // Levels 4 and 6 also reset the runtime flags. Clearing skillCooling ends a running
                // YanmoCooldownResumeTask on its next run.
                item1 = -1;
                item1Cooling = false;
                item2 = -1;
                item2Cooling = false;
                item3 = -1;
                item3Cooling = false;
                health = 1500;
                damageType = 2;
                magicResist = 35;
                attack = 140;
                armor = 4;
                range = 130;
                skillCooling = false;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 5:
                // Level 5 sits between levels 4 and 6 in health: 1000 against 1500 and 1600.
                health = 1000;
                damageType = 2;
                magicResist = 25;
                attack = 35;
                armor = 6;
                range = 160;
                attackFrames = BattleScreen.menuFrames;
                break;
            case 6:
                item1 = -1;
                item1Cooling = false;
                item2 = -1;
                item2Cooling = false;
                item3 = -1;
                item3Cooling = false;
                health = 1600;
                damageType = 2;
                magicResist = 35;
                attack = 80;
                armor = 6;
                range = 140;
                skillCooling = false;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
        }
    }
}
