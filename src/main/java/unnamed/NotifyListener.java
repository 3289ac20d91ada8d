/*
 * Single-method callback interface. onNotifyRequest takes no arguments and returns nothing.
 */
package unnamed;

public interface NotifyListener {

	/**
	 * 数据通知请求
	 */
	void onNotifyRequest();

}
