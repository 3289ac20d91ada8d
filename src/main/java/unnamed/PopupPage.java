/*
 * Page shown in a PopupView: the page's container becomes the popup content, the content's
 * visibility follows the mode switches, and dismissing the popup reports getItemCount() to the
 * registered callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.PopupView;

public class PopupPage extends Page implements PopupWindow.OnDismissListener {
	/**
	 * Field initialisers run after Page's constructor, so this is set before createPopupView but
	 * not during widget setup.
	 */
	private Context context = AppGateway.getCurrentActivity();
	private PopupView popupView;
	protected IndexChangeListener dismissCallback;
	public PopupPage(PageNode node, ViewGroup container) {
		super(node, container);
		createPopupView();
	}
	private PopupView  createPopupView(){
		Resources res = context.getResources();
		int width = (int) res.getDimension(R.dimen.popview_w);
		int height = (int) res.getDimension(R.dimen.popview_h);
		popupView = new PopupView(context, width, height, false, false);
		popupView.setStrokeColor(res.getColor(R.color.popup_view_framecolor));
		popupView.setDividerColor(res.getColor(R.color.popup_view_bgcolor));
		popupView.setContentView(container);
		popupView.setOnDismissListener(this);
		return popupView;
	}
	public PopupView getPopupView(){
		if(popupView == null){
			popupView = createPopupView();
		}
		return popupView;
	}
	public void setDismissCallback(IndexChangeListener callback){
		dismissCallback = callback;
	}
	public boolean isPopupShowing(){
		return popupView != null ? popupView.isShowing() : false;
	}
	
	public void dismissPopup(){
		if(isPopupShowing()){
			popupView.dismiss();
		}
	}
	
	/**
	 * Empty, so neither a mode-four switch nor destroy() reconnects or resets the push flag for a
	 * popup.
	 */
	@Override
	public void switchToModeFour() {
		//nothing
	}
	
	@Override
	public void switchToModeTwo() {
		super.switchToModeTwo();
		popupView.getContentView().setVisibility(View.INVISIBLE);
	}
	@Override
	public void switchToModeThree() {
		// Content is shown before the base call makes widgets send their requests.
		popupView.getContentView().setVisibility(View.VISIBLE);
		super.switchToModeThree();
	}
	@Override
	public void onDismiss() {
		if(dismissCallback != null){
			dismissCallback.onIndexChanged(getItemCount());
		}
	}
}
