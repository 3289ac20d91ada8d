/*
 * Callback that receives the price a user selected, as a string.
 */
package unnamed;

public abstract interface PriceSelectListener
{
    public abstract void notifySelectPrice(final String price);
}
