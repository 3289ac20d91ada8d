/*
 * Listener told when a session wait starts and when a timeout wait starts.
 */
package unnamed;

public abstract interface SessionStateListener
{
  public abstract void onSessionStart(int sessionId, int mode);

  public abstract void onTimeoutStart(int sessionId, int count);
}
