package unnamed;

/**
 * 通知UI状态发生变化
 *
 */
public interface ViewChangeListener {

	/**
	 * 锁状态发生变化时调用
	 * 
	 * @param lock
	 */
	public void onViewLocked(boolean lock);

	/**
	 * 控件的属性发生变化时调用
	 * 
	 * @param type 某一类对象的类型编号
	 */
	public void onViewChange(int type);
	
}
