/*
 * Holds the fields of one push message tied to the PushManager that made it; the fields are
 * package-visible so they can be filled in directly, and four of them have public getters.
 */
package unnamed;

public class PushMessage2
{
  int id;
  String content;
  String stockCode;
  String seq;
  int importance;
  int type;
  int flag;
  String time;
  String pushId;
  final PushManager owner;

  PushMessage2(PushManager owner)
  {
    this.owner = owner;
  }

  public String getStockCode() {
    return this.stockCode;
  }

  public String getSeq() {
    return this.seq;
  }

  public int getType() {
    return this.type;
  }

  public String getPushId() {
    return this.pushId;
  }
}
