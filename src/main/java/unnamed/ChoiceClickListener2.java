/*
 * Handles taps in a single-choice dialog whose mode picks one of three lists: the fund list (1),
 * the transfer-in list (2) or the fee list (3). A non-negative which is a list row. For a row, it
 * stores the owner's index for that list, copies the chosen entry's fields into the owner's views
 * and closes the dialog. In modes 1 and 2 the copy happens only when the code array entry at that
 * index equals the code of the object at the same index in the matching list. A negative button
 * press shows a toast and reloads selectedIndex from the owner.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ChoiceClickListener2 implements DialogInterface.OnClickListener {
  final KFSJJjjzh owner;
  /**
   * Last row picked. It starts at the index passed in and is reset from the owner on cancel.
   */
  private int selectedIndex;
  private int mode;

  /**
   * @param mode 1=选择基金,2=选择转入基金,3=收费方式
   */
  public ChoiceClickListener2(KFSJJjjzh owner, int index, int mode) {
    this.owner = owner;
    this.selectedIndex = index;
    this.mode = mode;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // List rows arrive as 0 or more, while dialog buttons use negative constants, so this test
    // splits row taps from button presses.
    if (which >= 0) {
      this.selectedIndex = which;
      switch (this.mode) {
      case 1: {
        if (KFSJJjjzh.getFundCodes(owner) != null && KFSJJjjzh.getFunds(owner) != null &&
            KFSJJjjzh.getFunds(owner).size() != 0) {
          KFSJJjjzh.setFundIndex(owner, selectedIndex);
          String code = KFSJJjjzh.getFundCodes(owner)[KFSJJjjzh.getFundIndex(owner)];
          FundDetail detail = (FundDetail) KFSJJjjzh.getFunds(owner).get(KFSJJjjzh.getFundIndex(
                  owner));
          if (code != null && detail != null && code.equals(detail.code)) {
            KFSJJjjzh.getFundNameView(owner).setText(FundDetail.getName(detail));
            KFSJJjjzh.getHoldingCodeEdit(owner).setText(code);
            KFSJJjjzh.getFundManagerView(owner).setText(detail.manager);
            KFSJJjjzh.getFundCompanyView(owner).setText(detail.company);
            KFSJJjjzh.setFundDetail(owner, detail);
            KFSJJjjzh.getLabelView(owner).setText("基金名称");
            // Choosing a new fund resets the transfer and fee choices: indexes go back to 0, no
            // option is held, the code and value fields are emptied and the fund keys are cleared,
            // so nothing from the previous fund carries over.
            KFSJJjjzh.setTransferIndex(owner, 0);
            KFSJJjjzh.setFundOption(owner, null);
            KFSJJjjzh.getTransferCodeEdit(owner).setText("");
            KFSJJjjzh.setPaymentIndex(owner, 0);
            KFSJJjjzh.setFundKeys(owner, null);
            KFSJJjjzh.getValueView(owner).setText("");
          }
        }
      }
      break;
      case 2: {
        if (KFSJJjjzh.getModeCodes(owner) != null && KFSJJjjzh.getModeOptions(owner) != null &&
            KFSJJjjzh.getModeOptions(owner).size() != 0) {
          KFSJJjjzh.setTransferIndex(owner, selectedIndex);
          String code = KFSJJjjzh.getModeCodes(owner)[KFSJJjjzh.getTransferIndex(owner)];
          FundOption option = (FundOption) KFSJJjjzh.getModeOptions(owner).get(KFSJJjjzh.getTransferIndex(
                  owner));
          if (code != null && option != null && code.equals(option.code)) {
            KFSJJjjzh.getLabelView(owner).setText(option.label);
            KFSJJjjzh.getTransferCodeEdit(owner).setText(code);
            KFSJJjjzh.getModeValueView(owner).setText(option.value);
            // The options string holds key|item pairs. For example, "A|Front|B|Back" splits into
            // four parts, giving keys {A, B} and items {Front, Back}.
            String[] options = option.options.split("\\|");
            // Odd counts drop the last unpaired entry from the arrays, and the loop skips it too.
            KFSJJjjzh.setPaymentItems(owner, new String[options.length/2]);
            KFSJJjjzh.setFundKeys(owner, new String[options.length/2]);
            // Even positions fill the key array and odd ones fill the item array, both at slot
            // i/2, so parts 0 and 1 land in slot 0.
            for (int i = 0; i < options.length/2*2; i++) {
              if (i % 2 == 0) {
                KFSJJjjzh.getFundKeys(owner)[i/2] = options[i];
              } else {
                KFSJJjjzh.getPaymentItems(owner)[i/2] = options[i];
              }
            }
            // Shows the first item as the default fee, so the options string needs at least one
            // full pair here.
            KFSJJjjzh.getValueView(owner).setText(KFSJJjjzh.getPaymentItems(owner)[0]);
            // The option is stored only after the fee arrays are built from it.
            KFSJJjjzh.setFundOption(owner, option);
          }
        }
      }
      break;
      case 3:
        // The fee items come from the arrays built in mode 2. The index is stored first and then
        // read back to choose the shown item.
        KFSJJjjzh.setPaymentIndex(owner, selectedIndex);
        KFSJJjjzh.getValueView(owner).setText(
            KFSJJjjzh.getPaymentItems(owner)[KFSJJjjzh.getPaymentIndex(owner)]);
        break;
      default:
        break;
      }
      // Dismissed after every row tap in any mode, so a single tap both picks and closes.
      dialog.dismiss();
    } else if (which != DialogInterface.BUTTON_POSITIVE && which == DialogInterface.BUTTON_NEGATIVE) {
      Toast.makeText(owner.getContext(), "你没有选择任何东西", Toast.LENGTH_LONG).show();
      // Cancelling leaves the owner's choice unchanged, so selectedIndex is brought back in line
      // with the index the owner already holds.
      switch (this.mode) {
      case 1:
        this.selectedIndex = KFSJJjjzh.getFundIndex(owner);
        break;
      case 2:
        this.selectedIndex = KFSJJjjzh.getTransferIndex(owner);
        break;
      case 3:
        this.selectedIndex = KFSJJjjzh.getPaymentIndex(owner);
        break;
      default:
      }
    }
  }
}
