/*
 * Plain holder for one fund row of a KFSJJjjsh owner, with all fields kept as strings: code, name,
 * net value, day growth, total and unit value, date and type. Besides the getters and setters, the
 * static nameOf and codeOf read the name and code of a given instance. FundSelectListener casts
 * the owner's rows to this type.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

public class FundInfo {
	
	final KFSJJjjsh owner;
	
	public FundInfo(KFSJJjjsh fund) {
		this.owner = fund;
	}
	
    /**
     * Values are stored as given, with no parsing or checks, so numbers stay in their text form.
     */
    private String code;
    private String name;
    private String netValue;
    private String dayGrowth;
    private String totalValue;
    private String unitValue;
    private String date;
    private String type;
    
    /**
     * Static accessor; a null argument throws NullPointerException.
     */
    public static String nameOf(FundInfo info){
    	return info.name;
    }
    
    public static String codeOf(FundInfo info){
    	return info.code;
    }

    /*
     * Setters & Getters
     */
    public String getCode() {
            return code;
    }

    public void setCode(String code) {
            this.code = code;
    }

    public String getName() {
            return name;
    }

    public void setName(String name) {
            this.name = name;
    }

    public String getNetValue() {
            return netValue;
    }

    public void setNetValue(String netValue) {
            this.netValue = netValue;
    }

    public String getDayGrowth() {
            return dayGrowth;
    }

    public void setDayGrowth(String dayGrowth) {
            this.dayGrowth = dayGrowth;
    }

    public String getTotalValue() {
            return totalValue;
    }

    public void setTotalValue(String totalValue) {
            this.totalValue = totalValue;
    }

    public String getUnitValue() {
            return unitValue;
    }

    public void setUnitValue(String unitValue) {
            this.unitValue = unitValue;
    }

    public String getDate() {
            return date;
    }

    public void setDate(String date) {
            this.date = date;
    }

    public String getType() {
            return type;
    }

    public void setType(String type) {
            this.type = type;
    }

}
