/*
 * Holds what every page controller shares: the PageNode it was built from, its inflated container
 * view, a state holder and a display mode. Each switchTo method stores a mode value and then calls
 * the subclass's onStateChanged with an id one lower, so mode 4 sends 3. refresh sends id 10.
 * Subclasses implement the three abstract callbacks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控制器基类。
 */
public abstract class BaseController {

	protected ValueHolder2 state;	//控制器状态
	protected int displayMode;	//显示模式
	protected PageNode controlData;	//控制数据
	protected ViewGroup container;	//控制器视图

	public BaseController(PageNode controlData, ViewGroup container) {
		this.controlData = controlData;
		this.container = container;
		state = new ValueHolder2();

		// The mode is read only here, so a later change of the selected index does not reach an
		// existing controller.
		displayMode = ProtocolTable.getInstance().getSelectedIndex(); //设置控制器的显示模式
	}

	/**
	 * 切换到模式4
	 */
	public void switchToModeFour() {
		state.value = 4;
		onStateChanged(3);
	}

	/**
	 * 切换到模式2
	 */
	public void switchToModeTwo() {
		state.value = 2;
		onStateChanged(1);
	}

	/**
	 * 切换到模式3
	 */
	public void switchToModeThree() {
		state.value = 3;
		onStateChanged(2);
	}

	/**
	 * 获取列表项数目。
	 */
	public int getItemCount() {
		return controlData != null ? controlData.getState() : 0;
	}

	/**
	 * 响应子节点数据变化，刷新控制器。
	 */
	public abstract void onDataChanged(Payload data);

	/**
	 * 响应网络返回，刷新控制器。
	 */
	public abstract void onNetworkMessage(DataRequest dataRequest);

	/**
	 * 响应控制器状态变化。
	 */
	public abstract void onStateChanged(int stateId);

	public void refresh() {
		onStateChanged(10);
	}

	public View getContainer() {
		return container;
	}

	public int getRowCount() {
		return controlData != null ? controlData.getFlags() : 0;
	}

	public int getDisplayMode() {
		return displayMode;
	}

}
