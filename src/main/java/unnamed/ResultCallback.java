/*
 * Callback interface that hands one integer result to its implementer.
 */
package unnamed;

public abstract interface ResultCallback
{
  public abstract void onResult(int result);
}
