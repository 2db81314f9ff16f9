package fendaren.menu;

/**
 * Parent class of menu actions that are activated all the time
 */
public abstract class MenuActionActivated implements IMenuAction {
	/**
	 * Declared final so subclasses only supply execute and are never greyed out.
	 */
	@Override
	public final boolean isActivated() {
		return true;
	}

}
