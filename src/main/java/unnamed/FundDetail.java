/*
 * Holds one fund's details as set through its setters. ChoiceClickListener2 reads code, company
 * and manager directly inside the package and reads the name through the static getName, using
 * them to fill the fund views and to match the fund against its code array entry.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class FundDetail {
  final KFSJJjjzh owner;
  private String name;
  String code;
  private String type;
  String company;
  String manager;
  private String date;
  private String fee;
  private String remark;
  public FundDetail(KFSJJjjzh owner) { this.owner = owner; }
  /**
   * Static accessor that takes the fund as an argument, so a null fund throws
   * NullPointerException.
   */
  public static String getName(FundDetail fund) { return fund.name; }
  public void setName(String name) { this.name = name; }
  public void setCode(String code) { this.code = code; }
  public void setType(String type) { this.type = type; }
  public void setCompany(String company) { this.company = company; }
  public void setManager(String manager) { this.manager = manager; }
  public void setDate(String date) { this.date = date; }
  public void setFee(String fee) { this.fee = fee; }
  public void setRemark(String remark) { this.remark = remark; }
}
