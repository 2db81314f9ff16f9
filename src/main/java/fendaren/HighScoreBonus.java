package fendaren;

import java.io.Serializable;

/**
 * A named bonus added to a score. Stored in the highscore file with its HighScoreSingleScore.
 */
public class HighScoreBonus implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int value;

	public HighScoreBonus(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
