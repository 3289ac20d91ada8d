package unnamed;

/**
 * Listener for switches between pages.
 */
public interface OnPageFocusChangeListener {
    /**
     * 切换页面时，发送消息给当前激活页面
     *
     * @param from  上一个页面索引
     * @param index 当前切换到的激活页面
     */
    void pageQueueFocusPageChange(int from, int index, int state);
}
