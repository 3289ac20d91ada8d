/*
 * Callbacks reporting a change of the pressed flag and the position of a chosen option.
 */
package unnamed;

public interface OnToggleListener {
    public void onEnabledChanged(boolean isPressed);//切换状态改变
    public void onSelect(int pos);//选项选择回调

}
