/*
 * Base for factories that build a BaseController from a node id, using the shared NodeManager.
 */
package unnamed;

public abstract class ControllerFactory {
	protected NodeManager controllerManager;

	public ControllerFactory(NodeManager mgr) {
		controllerManager = mgr;
	}

	public abstract BaseController createController2(int nodeId);

}
