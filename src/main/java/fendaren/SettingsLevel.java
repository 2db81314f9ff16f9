package fendaren;

/**
 * The list of levels and which of them are open. Levels count from 1; how many are open is kept
 * in Settings.
 */
public class SettingsLevel {
	/**
	 * Map files are data/lvl<n><name>.tmx. The dots in a name are shown as spaces.
	 */
	static final String[] LEVELNAMES = { "The.Beginning", "Spikes.and.Slopes", "Deep.Water", "Stone.Skin", "Sticky.Walls", "The.Great.Gap" };
	private Settings settings;

	public SettingsLevel(Settings settings) {
		this.settings = settings;
	}

	public int getNumberOfLevels() {
		return LEVELNAMES.length;
	}

	public String getLevelName(int level) {
		return "lvl" + level + LEVELNAMES[level - 1] + ".tmx";
	}

	public String getLevelDisplayName(int level) {
		return LEVELNAMES[level - 1].replace('.', ' ');
	}

	public boolean isLevelOpen(int level) {
		return level <= settings.getOpenLevels();
	}

	/**
	 * Opens every level up to this one. A level below the open ones changes nothing.
	 */
	public void openLevel(int level) {
		if (level > settings.getOpenLevels()) {
			settings.setOpenLevels(level);
		}
	}
}
