/*
 * Declares one operation that hides the soft keyboard and reports a boolean.
 */
package unnamed;

/**
 * 隐藏软键盘
 */
public abstract interface SoftKeyboardHider {
    public abstract boolean hideSoftKeyboard();
}
