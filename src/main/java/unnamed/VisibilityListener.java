/*
 * Two-method listener called when its target is hidden or shown.
 */
package unnamed;

public abstract interface VisibilityListener
{
  public abstract void onHide();

  public abstract void onShow();
}
