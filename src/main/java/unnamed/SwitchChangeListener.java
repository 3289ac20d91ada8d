/*
 * One callback, ChenckChanged, passing the switch's new checked state.
 */
package unnamed;

/**
 * Told by a SwitchButton when it is switched on or off.
 */
public interface SwitchChangeListener {
	void ChenckChanged(boolean isChecked);
}
