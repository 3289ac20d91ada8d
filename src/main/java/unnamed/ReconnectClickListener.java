/*
 * Retry button handler that sets the controller state to 0, so a following status other than 0
 * counts as a change, then connects with mode 7.
 */
package unnamed;

import android.content.DialogInterface;

class ReconnectClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ReconnectClickListener(ControllerHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.handler.controller.currentState = 0;
    this.handler.controller.manager.connect(7);
  }
}
