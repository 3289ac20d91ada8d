/*
 * Listener receiving a status type and state; PacketSessionController turns these into toasts.
 */
package unnamed;

public abstract interface StatusListener
{
  public abstract void onStatusChanged(int type, int state);
}
