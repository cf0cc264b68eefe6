/*
 * Plain holder of actor stats and flags; the constructor ignores its argument, so fields start at
 * Java defaults.
 */
package unnamed;

// 游戏演员数据
final class ActorData
{
  int health;
  int damage;
  boolean blocked;
  public int range;
  public boolean fired;
  public int cooldown = 0;
  public int cost;
  public boolean stunned;
  public int delay = 0;
  public int level;
  public boolean done;
  public int index = 0;
  public int frame = 0;
  public boolean active;

  // 构造函数
  ActorData(GameSaver restoredState) {}
}
