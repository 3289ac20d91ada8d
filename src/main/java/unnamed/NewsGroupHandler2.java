/*
 * Handler that drives a news group's loading footer and refreshes, keyed by message what. 0
 * refreshes the adapter. 1 ensures the footer is shown, then loads the group's url again. 2 keeps
 * or drops the footer from counts and pages, refreshes, and restores the scroll position. 3
 * removes the footer and may show a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.NewsGroup;

public class NewsGroupHandler2 extends Handler{
	public NewsGroupHandler2(NewsGroup newsGroup) {
		this.newsGroup = newsGroup;
	}
	@Override
	public void handleMessage(Message msg) {
		// Every message, including unhandled what values, is logged with the handler's identity
		// before dispatch.
		Logger2.error("NewsGroup", "updateUIHandle rmsg.what==>"+ msg.what +"=="+this.toString());
		switch (msg.what) {
			case 0:
				try {
					if (this.newsGroup.adapter != null) {
						this.newsGroup.adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception");
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception", e);
				}
				break;
	
			case 1: // 重新加载数据
				try {
					// Added only when no footer is present, so repeated reload messages never
					// stack footers.
					if (this.newsGroup.getFooterViewsCount() == 0) {
						Logger2.error("NewsGroup", "FOOTVIEW_CHECK updateUIHandler addFooterView ==" + this.toString());
						this.newsGroup.addFooterView(this.newsGroup.footView);
						if (this.newsGroup.adapter != null) {
							this.newsGroup.adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception");
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception", e);
				}
				// Outside the try, so loading starts even if adding the footer failed.
				this.newsGroup.loadUrl(this.newsGroup.url);
				break;
	
			case 2: // 数据重新加载完成
				try {
					Logger2.error("NewsGroup", "DATA_RELOAD_SUCCESS updateUIHandler" + this.toString());
					// Either test marks everything as loaded. Example: currentCount 20 equals
					// totalCounts 20, or hasRequestedPages 2 equals totalPages 2, and the footer
					// is removed. Otherwise a footer is added if none is shown.
					if (this.newsGroup.currentCount == this.newsGroup.totalCounts
							|| (this.newsGroup.hasRequestedPages == this.newsGroup.totalPages)) {
						if (this.newsGroup.getFooterViewsCount() > 0) {
							Logger2.error("NewsGroup", "DATA_RELOAD_SUCCESS updateUIHandler removeFooterView ==" + this.toString());
							this.newsGroup.removeFooterView(this.newsGroup.footView);
						}
					} else {
						if (this.newsGroup.getFooterViewsCount() == 0) {
							Logger2.error("NewsGroup", "DATA_RELOAD_SUCCESS updateUIHandler addFooterView ==" + this.toString());
							this.newsGroup.addFooterView(this.newsGroup.footView);
						}
					}
					if (this.newsGroup.adapter != null) {
						Logger2.error("NewsGroup", "adapter.notifyDataSetChanged() updateUIHandler" + this.toString());
						this.newsGroup.adapter.notifyDataSetChanged();
					}
					// Returns to the stored first visible row after the refresh, so the list does
					// not jump.
					this.newsGroup.setSelection(this.newsGroup.firstVisiblePosition);
				} catch (Exception e) {
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception");
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception", e);
				} finally {
					// Runs even after an exception, so the screen-changed flag is always cleared
					// once a reload completes.
					NewsGroup.setScreenChanged(this.newsGroup, false);
				}
				break;
			case 3:
				try {
					if (this.newsGroup.getFooterViewsCount() > 0) {
						Logger2.error("NewsGroup", "DATA_RELOAD_SUCCESS_NULL updateUIHandler removeFooterView ==" + this.toString());
						this.newsGroup.removeFooterView(this.newsGroup.footView);
					}
				} catch (Exception e) {
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception");
					Logger2.error("NewsGroup", "updateUIHandler notifyDataSetChanged Exception", e);
				}
	
				// Outside the try, so url must be non-null here or indexOf throws. The toast
				// appears only when the url contains NewsGroup.getSelfStockXmlTag() and nothing
				// was loaded.
				if (this.newsGroup.url.indexOf(NewsGroup.getSelfStockXmlTag()) != -1 && this.newsGroup.currentCount == 0) {
					Toast.makeText(this.newsGroup.getContext(),
							this.newsGroup.getContext().getResources().getString(R.string.zixun_nozixuangu), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

   final NewsGroup newsGroup;
}
