/*
 * Builds page controllers from node ids. createController2 looks up the PageNode and follows one
 * redirect when getRight names another node. It maps the node's getHeight value to a layout
 * through LayoutIdMapper and inflates that layout. The view goes into a PopupPage for node kind 10
 * or into a Page otherwise. The result is null when a node is missing or not a PageNode, or when
 * no layout is mapped.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 界面控制器工厂类。
 */
public class UIControllerFactory extends ControllerFactory {

	public UIControllerFactory(NodeManager controllerManager) {
		super(controllerManager);
	}

	private PageNode findControllerData(int nodeId) {
		FlagDecoderBase node = controllerManager.getNode(nodeId);
		return ((node instanceof PageNode) ? (PageNode) node : null);
	}

	private int getLayoutIdFor(int nodeId) {
		return LayoutIdMapper.getLayoutId(nodeId);
	}

	/**
	 * 根据当前节点创建控制器。
	 */
	@Override
	public BaseController createController2(int nodeId) {
		Logger2.log("AM_Speed", "UIControllerFactory createController() start controllerId = " + nodeId);
		PageNode controlData = findControllerData(nodeId);
		if (controlData != null) {
			int delegatedId = controlData.getRight();
			if (delegatedId != 0) {	//节点配置了替代节点时改用该节点
				controlData.getState();
				// Only one hop is followed; a target that has getRight set itself is used as it
				// is.
				controlData = findControllerData(delegatedId);
			}
		}
		
		Logger2.log("AM_Speed", "UIControllerFactory createController() create note controllerId = " + nodeId);

		BaseController controller = null;
		if (controlData != null) {
			int layoutId = getLayoutIdFor(controlData.getHeight());
			if (layoutId != 0) {
				ViewGroup rootView = (ViewGroup) LayoutIdMapper.inflateLayout(layoutId);
				Logger2.log("AM_Speed", "UIControllerFactory createController() create rootView controllerId = " + nodeId);
				switch (controlData.getNodeKind()) {
				case 10:
					controller = new PopupPage(controlData, rootView);
					break;
				default:
					controller = new Page(controlData, rootView);
				}
			}
		}

		Logger2.log("AM_Speed", "UIControllerFactory createController() end controllerId = " + nodeId);
		return controller;
	}

}
