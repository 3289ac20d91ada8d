/*
 * Back-press listener for the loading dialog that makes the controller's manager cancel its
 * current request.
 */
package unnamed;

class ReconnectCallback
  implements ReconnectListener
{
  final ControllerHandler handler;

  ReconnectCallback(ControllerHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onBack()
  {
    this.handler.controller.manager.cancelRequest();
  }
}
