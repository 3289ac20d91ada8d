/*
 * Holds one transfer-in choice. Its label, value and code fill the target views, its options
 * string of key|item pairs becomes the fee list, and several extra fields are carried along. The
 * fields are public, so ChoiceClickListener2 reads label, value, code and options directly when a
 * transfer-in row is picked.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class FundOption {
  final KFSJJjjzh owner;
  public String label;
  public String value;
  public String code;
  public String extra;
  public String extra2;
  /**
   * Pipe-separated, alternating key and item, for example "A|Front|B|Back". ChoiceClickListener2
   * splits it into parallel key and item arrays.
   */
  public String options;
  public String extra3;
  public String text;
  public FundOption(KFSJJjjzh owner) { this.owner = owner; }
  public String getValue() { return value; }
  public void setLabel(String label) { this.label = label; }
  public String getCode() { return code; }
  public void setValue(String value) { this.value = value; }
  public void setExtra(String extra) { this.extra = extra; }
  public void setCode(String code) { this.code = code; }
  public void setText(String text) { this.text = text; }
  public void setExtra2(String extra2) { this.extra2 = extra2; }
  public void setExtra3(String extra3) { this.extra3 = extra3; }
  public void setOptions(String options) { this.options = options; }
}
