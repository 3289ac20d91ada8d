/*
 * Callback interface that receives updated sales list text through changeSalesList.
 */
package unnamed;

public interface SalesListListener {
	public void changeSalesList(String txt);
}
