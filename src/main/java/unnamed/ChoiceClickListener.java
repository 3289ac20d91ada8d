/*
 * Handles clicks in the KFSJJfhsz screen's single-choice dialogs, and the mode fixed at
 * construction picks which list it drives. In mode 1 a fund is chosen: the row is recorded on the
 * host, the name, code and amount views are filled from the matching SelectItem, that item is
 * stored as the selected fund, and a request keyed by the fund code is sent. In mode 2 the row is
 * stored as both the FenHong index and the page index, and the button shows that row's line.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class ChoiceClickListener implements DialogInterface.OnClickListener{

	final KFSJJfhsz host;
	private int selectedIndex;
	private int mode;
	
	public ChoiceClickListener(KFSJJfhsz host, int selectdIndex, int modeType){
		this.host = host;
		this.selectedIndex = selectdIndex;
		this.mode = modeType;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// A non-negative which is a list row, and the dialog closes only in that case.
		if(which>=0){
			selectedIndex = which;
			switch(mode){
			case 1:{
				if(KFSJJfhsz.getFundNames(host)!=null && KFSJJfhsz.getFenHongModels(host)!=null && KFSJJfhsz.getFenHongModels(host).size()!=0){
				KFSJJfhsz.setSelectedColumn(host, selectedIndex);
				final String selectedFundCode = KFSJJfhsz.getFundNames(host)[KFSJJfhsz.getSelectedColumn(host)];
				final SelectItem selectedItem = (SelectItem) KFSJJfhsz.getFenHongModels(host).get(KFSJJfhsz.getSelectedColumn(host));
				// Acts only when the string at the chosen index of getFundNames equals that item's
				// code, so both host lists must keep one order.
				if(selectedFundCode!=null &&  selectedItem!=null && selectedFundCode.equals(SelectItem.codeOf(selectedItem))){
					KFSJJfhsz.getFundNameButton(host).setText(SelectItem.nameOf(selectedItem));
					KFSJJfhsz.getFundCodeView(host).setText(selectedFundCode);
					KFSJJfhsz.getFundNameView(host).setText(selectedItem.getAmount());
					KFSJJfhsz.setSelectedFund(host, selectedItem);
					// The body holds newline-separated key=value lines, with the fund code as its
					// single control value.
					final String hqRequest = "ctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" +selectedFundCode;
					RequestSender.sendRequest(2604, 2034, KFSJJfhsz.getSessionId(host), hqRequest);
				}
				}
				break;
			}
			case 2:{
				KFSJJfhsz.setFenHongIndex(host, selectedIndex);
				KFSJJfhsz.setPageIndex(host, selectedIndex);
				KFSJJfhsz.getFenHongButton(host).setText(KFSJJfhsz.getFenHongLines(host)[selectedIndex]);
			}
			
			}
			dialog.dismiss();
		}else if(which == dialog.BUTTON1){
			
		}else if(which == dialog.BUTTON2){
			Toast.makeText(host.getContext(), "你没有选择任何东西", 1);
			switch(mode){
			case 1:{
				selectedIndex = KFSJJfhsz.getSelectedColumn(host);
				break;
			}
			case 2:{
				selectedIndex = 2;
			}
			}
		}
	}
				
	
}
