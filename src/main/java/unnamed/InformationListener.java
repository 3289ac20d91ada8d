package unnamed;

/**
 * 网页加载监听器
 */
public interface InformationListener {

	/**
	 * 改变信息状态
	 * 
	 * @param status 信息状态
	 */
	void changeInfoStatus(int status);

	/**
	 * 处理返回的数据
	 * 
	 * @param struct
	 */
	void handleStruct(SettingsStore struct);
}
