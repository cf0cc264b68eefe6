package unnamed;

/**
 * Snapshot filled by GameSaver.captureState; the stored byte order is defined by GameSaver, not
 * here.
 */
final class SaveData {   
	

	// Scalar progress fields
	int gameId;
	int coins;
	boolean gameOver;
	int fountainHealth;
	int fountainMaxHealth;
	boolean chapter;
	int preNumber;
	int afterNumber;
	int wave;
	boolean endPre;
	boolean flagD;
	boolean flagE;
	boolean heroDead;
	boolean lanHeroSkill;
	
	// ActorData array for placed towers
	ActorData[][] cells = new ActorData[6][6];

	/** Fills the 6x6 grid with empty cell records. */
	public SaveData(GameSaver gameSaver) {
		for (int j=0; j<6; j++)
			for (int k=0; k<6; k++)
				cells[j][k] = new ActorData(gameSaver);
	}
}
