package unnamed;

/**
 * Plain holder for one transfer row: the name, code and market strings plus the integer count,
 * price and status, each with a getter and a setter. Values are stored as given, with no checks,
 * and each field stays null or 0 until it is set.
 */
public class TransferRecord {
    private String name;
    private String code;
    private String market;
    private int count;
    private int price;
    private int status;

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return this.market;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getCount() {
        return this.count;
    }

    public int getPrice() {
        return this.price;
    }

    public int getStatus() {
        return this.status;
    }
}
