package unnamed;

/**
 * Stand-in: the class is missing from the tree; its one caller (UiStackManager.resetStack) uses
 * resetState when the whole page stack is dropped and rebuilt from a new root.
 */
public class FrameworkUtil {

	/**
	 * Pages cleared from the stack without onRemove keep their network clients registered, so the
	 * client registry is emptied before the new root registers its own.
	 */
	public static void resetState() {
		// Empties the registry for every page, not only the cleared ones, so anything registered
		// earlier must register again.
		ClientRegistry.reset();
	}
}
