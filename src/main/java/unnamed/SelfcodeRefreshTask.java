/*
 * Runnable that, once the SelfcodeSetting has an adapter, tells it the data changed and then
 * requests a redraw of the setting with postInvalidate; with no adapter, it only logs.
 */
package unnamed;

import android.util.Log;

import com.evtanix.plat.android.gpad.SelfcodeSetting;

public class SelfcodeRefreshTask implements Runnable{
    
    final SelfcodeSetting setting;

    public SelfcodeRefreshTask(SelfcodeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        Log.i("SelfcodeSetting", "receive -> ++++++++++++++++++++++++++++++");
        if (null != SelfcodeSetting.getAdapter(setting)) {
            SelfcodeSetting.getAdapter(setting).notifyDataSetChanged();
            setting.postInvalidate();
        }
    }
}
