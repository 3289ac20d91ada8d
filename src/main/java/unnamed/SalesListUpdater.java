package unnamed;

import com.evtanix.ui.component.AndroidAddSales;

public class SalesListUpdater implements Runnable
{

  public SalesListUpdater(final AndroidAddSales sales)
  {
    this.sales = sales;
  }

  @Override
  public void run()
  {
    // The list items may be null, so the count line below only runs when they are present.
    AndroidAddSales.getSalesList(sales).setData(AndroidAddSales.getSalesItems(sales));
    if(AndroidAddSales.getSalesItems(sales) != null)
    {
      AndroidAddSales.getHintView(sales).setVisibility(4);
      AndroidAddSales.getCountView(sales).setText("\u5171" + String.valueOf(AndroidAddSales.getSalesItems(sales).length) + "\u5BB6");
    }
  }

  final AndroidAddSales sales;
}
