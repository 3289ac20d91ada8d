/*
 * Feeds a settings list from an array of ConfigItem rows and builds each row's view by its kind:
 * -1 is a disabled group header, 3 a title with summary, 9 the auto-quit timeout row and 13 a row
 * with a check mark. The timeout row reads the stored minutes from shared preferences. While
 * rendering, it also sets SystemConfig's selected option, using the same option-to-minutes mapping
 * that QuitTimeoutDialogListener writes. The check row's state comes from the auto keep-alive
 * preference.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.SystemConfig;

import java.util.ArrayList;

public class QuitTimeoutAdapter extends BaseAdapter
{
    public QuitTimeoutAdapter(final SystemConfig systemConfig) {
        super();
        this.items = new ArrayList<ConfigItem>();
        this.config = systemConfig;
    }

    /**
     * Returns the auto keep-alive preference for kind 13, defaulting to true when unset; every
     * other kind yields true without reading preferences.
     */
    private boolean isAutoKeepAlive(final int kind) {
        boolean value = false;
        switch (kind) {
            case 13:
                value = SharedPrefsUtil.getBoolean(config.getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", true);
                break;
            default:
                value = true;
                break;
        }
        return value;
    }

    /**
     * A null array is ignored and the current rows stay. Otherwise the rows are copied into a new
     * list, so later replacing array elements does not reach the adapter, and the list is told to
     * redraw; an empty array leaves zero rows.
     */
    public void setItems(final ConfigItem[] items) {
        if (items != null) {
            final ArrayList items2 = new ArrayList();
            for (int i = 0; i < items.length; ++i) {
                items2.add(items[i]);
            }
            this.items = items2;
            this.notifyDataSetChanged();
        }
        return;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int n) {
        return n;
    }

    /**
     * For kinds -1, 3, 9 and 13, each call inflates a new view instead of reusing the recycled one
     * passed in. Title and summary are set only if the inflated layout contains them.
     */
    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        final ConfigItem item = (ConfigItem)this.getItem(position);
        final LayoutInflater from = LayoutInflater.from(config.getContext());
        final int kind = item.kind;
        View itemView;
        switch (kind) {
            case -1: {
                final LinearLayout linearLayout = (LinearLayout)from.inflate(LayoutRes.configGroupItem, (ViewGroup)null);
                ((TextView)linearLayout.findViewById(IdRes.configGroupTitle)).setText(item.label);
                linearLayout.setEnabled(false);
                itemView = linearLayout;
                break;
            }
            case 3: {
                itemView = (LinearLayout)from.inflate(LayoutRes.configTextItem, (ViewGroup)null);
                final TextView textView3 = (TextView)itemView.findViewById(IdRes.configTitle);
                final TextView textView4 = (TextView)itemView.findViewById(IdRes.configSummary);
                if (textView3 != null) {
                    textView3.setText(item.label);
                }
                if (textView4 != null) {
                    textView4.setText(item.value);
                }
                break;
            }
            case 9: {
                final RelativeLayout relativeLayout = (RelativeLayout)from.inflate(LayoutRes.configTimeoutItem, (ViewGroup)null);
                itemView = relativeLayout;
                final TextView textView7 = (TextView)relativeLayout.findViewById(IdRes.configTitle);
                final TextView textView8 = (TextView)relativeLayout.findViewById(IdRes.configSummary);
                // Stored minutes default to 30 when unset. -1 maps to option 2, 15 to option 0 and
                // 30 to option 1, matching QuitTimeoutDialogListener. Any other stored value
                // leaves both the summary text and the selected option unchanged.
                final int int1 = SharedPrefsUtil.getInt(config.getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 30);
                if (textView7 != null) {
                    textView7.setText(item.label);
                }
                if (textView8 != null) {
                    switch (int1) {
                        case -1:
                            SystemConfig.setSelectedOption(config, 2);
                            textView8.setText("始终登录");
                            break;
                        case 15:
                            SystemConfig.setSelectedOption(config, 0);
                            textView8.setText("登录交易15分钟后自动退出交易帐号");
                            break;
                        case 30:
                            SystemConfig.setSelectedOption(config, 1);
                            textView8.setText("登录交易30分钟后自动退出交易帐号");
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 13: {
                itemView = (LinearLayout)from.inflate(LayoutRes.configCheckItem, (ViewGroup)null);
                final TextView textView5 = (TextView)itemView.findViewById(IdRes.configTitle);
                final TextView textView6 = (TextView)itemView.findViewById(IdRes.configSummary);
                if (textView5 != null) {
                    textView5.setText(item.label);
                }
                if (textView6 != null) {
                    textView6.setText(item.value);
                }
                final CheckedTextView checkedTextView = (CheckedTextView)itemView.findViewById(IdRes.configChecked);
                if (checkedTextView != null) {
                    // kind is always 13 in this branch, so this reads the stored preference.
                    checkedTextView.setChecked(this.isAutoKeepAlive(kind));
                }
                break;
            }
            default:
                itemView = view;
                break;
        }
        // Every returned view is tagged with its position as a string, e.g. "3" for the fourth
        // row.
        itemView.setTag((Object)String.valueOf(position));
        return itemView;
    }

    /**
     * Only group headers (kind -1) are unclickable; every other kind is enabled.
     */
    @Override
    public boolean isEnabled(final int position) {
        boolean b = false;
        Label_0022: {
            switch (((ConfigItem)this.getItem(position)).kind) {
                default:
                    b = true;
                    break;
                case -1:
                    b = false;
                    break Label_0022;
            }
        }
        final boolean b2 = b;
        return b2;
    }
    
    /**
     * Raw list of ConfigItem; it starts empty, so getCount is 0 until setItems receives an array.
     */
    private ArrayList items;
    final SystemConfig config;
}
