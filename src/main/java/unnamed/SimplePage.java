package unnamed;

import android.view.ViewGroup;

/**
 * A page (item type 10) whose layout root is its one component: page states and parameters go to
 * the root when it is a PageLifecycle; the action bar is left as it is.
 */
public class SimplePage extends PageController {

	public SimplePage(SingleItem info, ViewGroup container) {
		super(info, container);
		// The root hears onPageFinishInflate once, as the page is built.
		setPageState(7);
	}

	@Override
	public void setPageState(int status) {
		// A root that is not a PageLifecycle gets neither states nor parameters.
		if (!(container instanceof PageLifecycle))
			return;
		PageLifecycle component = (PageLifecycle) container;
		// States other than 1, 2, 3, 7 and 9 are ignored.
		switch (status) {
		case 1:
			component.onBackground();
			break;
		case 2:
			component.onForeground();
			break;
		case 3:
			component.onRemove();
			break;
		case 7:
			component.onPageFinishInflate();
			break;
		case 9:
			component.onActivity();
			break;
		}
		// Status 2 comes when the page is put in front (PageController.onPause): it asks for its data.
		if (status == 2 && component instanceof PacketReceiver)
			((PacketReceiver) component).request();
	}

	@Override
	public void onPageEvent(Payload event) {
		if (container instanceof PageLifecycle)
			((PageLifecycle) container).parseRuntimeParam(event);
	}
}
