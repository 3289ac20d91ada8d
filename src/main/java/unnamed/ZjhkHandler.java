/*
 * Dispatches numbered messages for a RzrqZjhk screen on the thread whose looper created the
 * handler. 1 swaps panels and sets the header, 2 applies a PacketDetail, and 3 handles an
 * ErrorResponse trade result. 4 shows a tip toast for 4000 ms, 5 fills the stock code and rate
 * from a string, and 6 clears the form. 7 resets the view and sends a stock-code query, and 8
 * blanks the input and display fields. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkHandler extends Handler
{
    public ZjhkHandler(final RzrqZjhk component) {
        super();
        this.component = component;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                // Visibility 8 is GONE and 0 is VISIBLE.
                RzrqZjhk.getDataPanel(component).setVisibility(8);
                RzrqZjhk.getDetailPanel(component).setVisibility(0);
                RzrqZjhk.getResultPanel(component).setVisibility(0);
                RzrqZjhk.getHeaderText(component).setText("直接还券");
                break;
            case 2:
                // obj must be a PacketDetail here and an ErrorResponse in case 3, or the
                // cast throws.
                RzrqZjhk.applyFrame(component, (PacketDetail)message.obj);
                break;
            case 3:
                RzrqZjhk.handleTradeResultFor(component, (ErrorResponse)message.obj);
                break;
            case 4:
                FloatingToast.makeText(component.getContext(), component.getContext().getResources().getString(StringRes.toastTip), 4000, 1).show();
                break;
            case 5: {
                RzrqZjhk.showListPanel(component, true);
                if (RzrqZjhk.getStockCodeInput(component) != null) {
                    RzrqZjhk.getStockCodeInput(component).setText((CharSequence)null);
                    RzrqZjhk.getStockCodeInput(component).clearFocus();
                    RzrqZjhk.setKeepOpen(component, true);
                    // obj must be a String. Example: "ABC:1.5" puts ABC in the code field and 1.5
                    // in the rate. "ABC" or "ABC:" sets only the code and leaves the rate
                    // unchanged, because split drops trailing empty parts.
                    final String[] array = ((String)message.obj).split(":");
                    if (array.length > 1) {
                        RzrqZjhk.getStockCodeInput(component).setText((CharSequence)array[0]);
                        RzrqZjhk.getRateText(component).setText((CharSequence)array[1]);
                    } else if (array.length == 1) {
                        RzrqZjhk.getStockCodeInput(component).setText((CharSequence)array[0]);
                    }
                }
                // A non-empty selected column overrides the rate just set and is then cleared, so
                // it applies once.
                if (RzrqZjhk.getSelectedColumn(component) != null && !"".equals(RzrqZjhk.getSelectedColumn(component))) {
                    RzrqZjhk.getRateText(component).setText((CharSequence)RzrqZjhk.getSelectedColumn(component));
                    RzrqZjhk.setSelectedColumn(component, (String)null);
                }
                break;
            }
            case 6:
                RzrqZjhk.clearForm(component);
                break;
            case 7: {
                if (RzrqZjhk.isRateEnabled(component)) {
                    RzrqZjhk.getStockNameText(component).setText("");
                    RzrqZjhk.getRateText(component).setText("");
                }
                RzrqZjhk.closeHelpersFor(component);
                RzrqZjhk.showListPanel(component, true);
                // Builds newline-separated key=value lines, and obj must be a String. Example: obj
                // "ABC" ends the text with ctrlvalue_0=ABC, with no trailing newline, and the text
                // goes out as request 2604 with code 1968.
                StringBuilder sb = new StringBuilder();
                sb.append("reqtype=262144").append("\n");
                sb.append("ctrlcount=1").append("\n");
                sb.append("ctrlid_0=2102").append("\n");
                sb.append("ctrlvalue_0=").append((String)message.obj);
                final String query = sb.toString();
                RequestSender.sendRequest(2604, 1968, RzrqZjhk.getRequestNo(component), query);
                break;
            }
            // ConfirmClickListener2 posts this code right after it sends request 2604.
            case 8:
                RzrqZjhk.getStockCodeInput(component).setText("");
                RzrqZjhk.getAmountInput(component).setText("");
                RzrqZjhk.getStockNameText(component).setText("");
                RzrqZjhk.getRateText(component).setText("");
                RzrqZjhk.getAmountText(component).setText("");
                break;
            default:
                break;
        }
    }
    
    final RzrqZjhk component;
}
