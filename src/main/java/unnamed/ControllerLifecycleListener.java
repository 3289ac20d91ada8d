/*
 * Callbacks fired when a controller is attached to or detached from its host.
 */
package unnamed;

/**
 * 控制器生存期事件监听器。
 */
public interface ControllerLifecycleListener {

	void onControllerAttached(BaseController controller);

	void onControllerDetached(BaseController controller);

}
