package unnamed;

/**
 * Listener for selection changes by index.
 */
public interface OnIndexSelectedListener {
    /**
     * 选中指定项变化时触发。
     *
     * @param index 发生变化的项。
     */
    public void onIndexSelected(int index);
}
