/*
 * Base receiver whose subclasses override the empty code, text and connection-lost hooks. Each
 * instance registers with ClientRegistry under id 8890 when built, and a failed registration is
 * only printed.
 */
package unnamed;

public abstract class PushClientBase extends BaseReceiver
{
  public void onCodeReceived(int code)
  {
  }

  public void onConnectionLost()
  {
  }

  public void onTextReceived(String text)
  {
  }

  public PushClientBase()
  {
    try
    {
      this.instanceId = 8890;
      ClientRegistry.bind(this, this.instanceId);
    }
    catch (RegistryException e)
    {
      e.printStackTrace();
    }
    catch (ProtocolException e)
    {
      e.printStackTrace();
    }
  }
}
