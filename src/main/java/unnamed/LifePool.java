/*
 * Per-stage fountain settings: the level picks an initial pool, a step multiplier and a limit, and
 * current starts equal to initial.
 */
package unnamed;

// 关卡配置
public final class LifePool {
    public int level = 1;
    public int step;
    public int initial;
    public int current;
    public int limit;

    // 构造函数
    public LifePool(int lvl) {
        level = lvl;
        applyLevel();
    }

    // 方法：应用关卡配置
    public final void applyLevel() {
        // Calling this again refills current to initial; a level outside 1 to 4 leaves every other
        // field unchanged, which is zero if only the constructor ran.
        switch (level) {
            case 1:
                initial = 3000;
                current = initial;
                step = 4;
                limit = -3000;
                break;
            case 2:
                initial = 5000;
                current = initial;
                step = 3;
                limit = -5000;
                break;
            case 3:
                initial = 8000;
                current = initial;
                step = 2;
                limit = -10000;
                break;
            case 4:
                initial = 10000;
                current = initial;
                step = 1;
                limit = 0;
                break;
        }
    }
}
