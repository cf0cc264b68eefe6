package unnamed;

/**
 * A tower's brain (UnitBrain or UnitController), ticked once per frame by SkillController.update().
 */
public interface Target {
    void update();
}
