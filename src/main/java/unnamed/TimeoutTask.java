/*
 * Timer task fired when a wait expires. It posts 5 to close the spinner, then 7 to show the retry
 * dialog.
 */
package unnamed;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
  final PacketSessionController controller;

  TimeoutTask(PacketSessionController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    this.controller.handler.obtainMessage(5).sendToTarget();
    this.controller.handler.obtainMessage(7).sendToTarget();
  }
}
