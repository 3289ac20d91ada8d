package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.AndroidSlidingDrawer;
import com.evtanix.ui.view.AndroidSlidingSpace;

import java.util.ArrayList;

/**
 * Keeps controllers as a stack whose top is the last list element.
 */
public class UiStackManager extends BaseUiManager implements IndexChangeListener {

	private boolean drawerOpen = true; // 右侧列表开关状态
	private int rootId;
	private boolean resetting = false;
	private ArrayList controllerStack;
	private ControllerLifecycleListener host;
	protected ArrayList frameListeners = new ArrayList();

	public UiStackManager(final Activity attachedActivity,
			final Handler messageHandler, final int rootId) {
		super(attachedActivity, messageHandler);
		this.rootId = rootId;
		controllerStack = new ArrayList(3);

	}
	
	private void pauseController(BaseController controller) {
		controller.switchToModeTwo();
	}
	
	/**
	 * Removes from the top every controller whose level is at least the new one's, stopping at the
	 * first lower one. Pushing level 1 onto levels [0,1,2] leaves [0].
	 */
	private void adjustControllerStack2(BaseController activity) {
		final int LEVEL = getLevel(activity);
		
		for (int i = controllerStack.size() - 1; i >= 0
				&&  getLevel((BaseController)controllerStack.get(i)) >= LEVEL; i--) {
			final BaseController controller = (BaseController)
			controllerStack.remove(i);
			destroyController(controller);
			if (controller instanceof PopupPage)
			((PopupPage) controller).dismissPopup();

			Logger2
			.info("AndroidPadUIManager",
			"adjustControllerStack() controllerId = "
			+ controller.getItemCount());
		}
	}
	
	private int getLevel(BaseController activity){
		int level = activity.getRowCount();
		return level;
	}
    
	/**
	 * 移除位于栈顶的指定activity
	 * 
	 * @param activity
	 */
	private void popController(BaseController activity) {

		// Only the top controller is removed, and never the last one left.
		if (controllerStack.size() > 1 && controllerStack.contains(activity)) {
			int index = controllerStack.indexOf(activity);
			if (index == controllerStack.size() - 1) {
				pauseController(activity);
				destroyController(activity);
				controllerStack.remove(activity);
				refreshStack(false);
			}
		}

	}
	
	/**
	 * 绑定右侧抽屉的拉手和抽屉容器
	 */
	private void bindSlidingViews() {
        // Assumes a non-empty stack. Only the roothangqing layout has drawers, and the open state
        // restored here is the one saved by saveDrawerState.
        BaseController controller = getController();
        View root = controller.getContainer();
        if (root.getId() == R.id.roothangqing) {
        	// 左侧的拉伸控制栏
    		AndroidSlidingSpace leftZoom = (AndroidSlidingSpace) root.findViewById(R.id.left_zoom_control);
    		// 中部的栏
    		AndroidSlidingDrawer slideDrawer = (AndroidSlidingDrawer)root.findViewById(R.id.view_slide);
    		// 获得抽屉内部的手柄
    		AndroidSlidingSpace rightZoom = (AndroidSlidingSpace)slideDrawer.findViewById(R.id.right_zoom_control);
    		// 获得抽屉内部的容器
    		AndroidSlidingDrawer rightDrawer = (AndroidSlidingDrawer)slideDrawer.findViewById(R.id.right_hangqing_drawer);

    		// 将左侧的控制条绑定到抽屉上
        	slideDrawer.setSlidingSpace(leftZoom);
        	// 将抽屉内的控制条绑定到另一个抽屉上
        	rightDrawer.setSlidingSpace(rightZoom);
        		
        	// 还原抽屉状态
        	if (drawerOpen ) {
        		slideDrawer.open();
        	} else {
        		slideDrawer.close();
        	}
        }
		
	}

	private void saveDrawerState() {
		BaseController controller = getController();
        View root = controller.getContainer();
        if (root.getId() == R.id.roothangqing) {
        	final AndroidSlidingDrawer slideDrawer = (AndroidSlidingDrawer) root
        			.findViewById(R.id.view_slide);
        	drawerOpen = slideDrawer.isOpened();
        }
	}

	/**
	 * 从栈中获取当前最上层的activity
	 * 
	 * @return BaseActivity 当前activity
	 */
	public BaseController getController() {
		final int length;
		BaseController result = null;
		if (controllerStack != null) {
			length = controllerStack.size();

			if (length > 0) {
				result = (BaseController) controllerStack.get(length - 1);
			}
		}

		return result;
	}

	/**
	 * 当切换职能的时候清空堆栈并将新的职能作为新的栈底
	 * 
	 * @param func
	 *            职能
	 */
	public void resetStack(final int func) {
		BaseController controller = getController();
		// Popups are dismissed from the top down before the rest is cleared.
		while (controller instanceof PopupPage) {
			((PopupPage) controller).dismissPopup();
			popController(controller);
			controller = getController();
		}
		
		((Page) controller).destroy();
		frameListeners.clear();

		// Must run before clear, as it reads the current top's view.
		saveDrawerState();

		controllerStack.clear();

		// Marks the rebuild, so isResetting reports true while the root frame is pushed.
		resetting = true;
		FrameworkUtil.resetState();
		ValueMessage frameData = new ValueMessage(1, func, true);
		handleFrame(frameData);
		bindSlidingViews();
		resetting = false;
	}

	/**
	 * 屏幕方向改变时按新的显示模式重建当前职能
	 */
	public void deviceOrientationChanged(int func) {
		// Set before resetStack so the value is in place while the stack is rebuilt.
		ProtocolTable.getInstance().setSelectedIndex(activity.getResources().getConfiguration().orientation);
		resetStack(func);
	}

	/**
	 * 处理跳转数据
	 */
	public void handleFrame(final ValueMessage frameData) {
		int currentControllerIndex = -1;

		if (null == controllerStack) {
			return;
		}

		// This search runs from the bottom and uses each controller's item count as its frame id.
		final int itemId = frameData.getFrameId();
		// 检查当前栈中是否已经存在该请求的功能
		boolean containsController = false;
		for (int i = 0, len = controllerStack.size(); i < len; i++) {
			final BaseController controller = (BaseController) controllerStack
					.get(i);
			if ((null != controller && controller instanceof Page)
					|| controller instanceof PopupPage) {
				final int controllerItemId = controller.getItemCount();
				if (controllerItemId == itemId) {
					containsController = true;
					currentControllerIndex = i;
					break;
				}
			}
		}

		BaseController controller = null;
		// 如果功能已经打开则将其token下的子功能弹出至该功能
		if (containsController && (!frameData.isNewFrame())) {
			controller = (BaseController) controllerStack.get(currentControllerIndex);
			final BaseController currentController = getController();
			// 如果打开的依旧是当前功能则不进行弹出操作
			if (currentController.getItemCount() != controller
							.getItemCount()) {
				popToController(controller, true, false);
			}
			final Page page = (Page) controller;
			final Payload params = frameData.getPayload();
			if (params != null) {
				page.onDataChanged(params);
			}

		} else {
			controller = createController(frameData);
			if (null != controller) {
				pushController(controller, false);
			}
		}
		bindSlidingViews();
		refreshView();
	}

	/**
	 * 重绘栈顶界面
	 */
	private void refreshView() {
		// Assumes a non-empty stack.
		getController().getContainer().invalidate();
	}
	
	public final void addFrameListener(final NetworkReceiver listener) {
		frameListeners.add(listener);
	}

	/**
	 * detach掉指定的activity
	 */
	public void detachController(BaseController controller) {
		if (controller instanceof PopupPage) {
			host.onControllerAttached(controller);
		} else {
			View v = controller.getContainer();
			ViewGroup parent = (ViewGroup) v.getParent();
			// The view is removed from its parent before the host is told.
			if (parent != null) {
				parent.removeView(v);
			}
			host.onControllerDetached(controller);
		}
	}

	/**
	 * 设置activity的host
	 */
	public void attachHost(ControllerLifecycleListener lifecycleListener) {
		// Must be set before handleFrame, because pushing calls detachController, which uses host.
		host = lifecycleListener;
		// 设置host后跳转到根功能
		final ValueMessage data = new ValueMessage(1, rootId,
				true);
		handleFrame(data);
		bindSlidingViews();
	}

	/**
	 * 刷新最上层的activity，并根据参数先将其交给host处理
	 * 
	 * @param detChild
	 *            是否先将activity交给host处理
	 */
	public void refreshStack(final boolean detChild) {
		// With detChild the top is detached first. Either way it is released, and listeners get
		// its item count.
		BaseController controller = getController();
		if (detChild) {
			detachController(controller);
		}
		releaseController(controller);
	}

	/**
	 * 将指定的activity压到当前的栈顶并且暂停压栈前的栈顶的activity
	 * 
	 * @param controller
	 *            指定的将要压栈的activity
	 */
	public boolean pushController(final BaseController controller,
			final boolean animate) {
		boolean ret = false;
		if (null != controller && null != controllerStack) {
			if (controllerStack.size() > 0) {
				final BaseController currentController = (BaseController) controllerStack
						.get(controllerStack.size() - 1);
				// The old top is paused before adjustControllerStack2, which may then destroy it
				// too.
				pauseController(currentController);

			}
			// Runs before add; otherwise the new controller would be removed as matching its own
			// level.
			adjustControllerStack2(controller);
			controllerStack.add(controller);
			refreshStack(true);
			
			ret = true;
		}
		return ret;
	}

	/**
	 * 系统退出功能时将子功能进行弹出操作
	 * 
	 * @param controller
	 *            需要弹出至的功能
	 * @param animated
	 *            弹出时是否需要动画
	 * @return boolean true表示已经在当前堆栈中 false表示不存在 并且此次没有进行弹出操作
	 */
	public boolean popToController(final BaseController controller,
			final boolean animated, final boolean release) {
		boolean ret = false;
		if (null != controller && null != controllerStack) {
			int index = -1;
			final int length = controllerStack.size();

			// Searches from the top by identity. Returns false and changes nothing when the
			// controller is absent.
			for (int i = length - 1; i >= 0; i--) {
				final BaseController itemController = (BaseController) controllerStack
						.get(i);
				if (itemController == controller) {
					index = i;
					break;
				}
			}

			if (index >= 0) {
				// Stays true only if every removed controller was a popup.
				boolean preStill = true;
				for (int i = length - 1; i > index; i--) {
					final BaseController currentController = (BaseController) controllerStack
							.remove(i);
					if (currentController instanceof PopupPage) {
						((PopupPage) currentController).dismissPopup();
					} else {
						preStill = false;
					}
					destroyController(currentController);
				}
				final BaseController currentController = getController();
				int func = getFrameId();
				// A top whose display mode differs from getFrameId() forces a full rebuild instead
				// of a refresh.
				if (currentController.getDisplayMode() != func) {
					// 设置host的跳转模式
					resetStack(func);
				} else {
					// The new top goes through detachController if a non-popup was removed or if
					// release is asked for.
					boolean needRefresh = release || (!preStill);
					refreshStack(needRefresh);
				}

				ret = true;
			}
		}

		return ret;
	}

	/**
	 * 释放栈顶的对话框控制器
	 */
	public void init() {
		final BaseController controller = getController();
		if (controller instanceof PopupPage) {
			((PopupPage) controller).dismissPopup();
			popController(controller);
		}
	}

	/**
	 * 当controller的index发生改变的时候触发的事件
	 * 
	 * @param index
	 */
	public void onIndexChanged(final int index) {
		// Only a top popup whose item count equals index is popped, and never the last controller.
		if (controllerStack.size() > 1) {
			final BaseController controller = (BaseController) controllerStack
					.get(controllerStack.size() - 1);
			if (controller instanceof PopupPage) {
				if (controller.getItemCount() == index) {
					Logger2.info("AndroidPadUIManager", "onDismiss() dialogId = "
							+ index);
					popController(controller);
				}
			}
		}
	}

	public void releaseController(final BaseController controller) {
		controller.switchToModeThree();
		notifyFrameStackChanged(controller.getItemCount());
	}


    public BaseController createController(ValueMessage fd) {
       	int func = fd.getFrameId();
        BaseController controller = AppGateway.getLogoInfo(func);
        Payload runData = fd.getPayload();
        // The payload is applied before the push. Popups get this manager as their dismiss
        // callback.
        if (controller != null  && runData!= null){
            controller.onDataChanged(runData);
        }
        if (controller instanceof PopupPage){
            ((PopupPage)controller).setDismissCallback(this);
        }
        
        return controller;
    }


	protected void notifyFrameStackChanged(int frameId) {
		// Listeners are called in the order they were added.
		for (int i = 0; i < frameListeners.size(); i++) {
			((NetworkReceiver) frameListeners.get(i))
					.frameStackChanged(frameId);
		}
	}

	public void destroyController(BaseController activity) {
		// Only switches its mode; the caller removes it from the stack.
		activity.switchToModeFour();
    }


	public boolean isResetting() {
		return resetting;
	}

}
