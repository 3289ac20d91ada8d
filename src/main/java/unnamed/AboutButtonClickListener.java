/*
 * Click handler that sends a ValueMessage(1, 2010) packet through AppGateway.sendPacket on every
 * click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.AboutButton;

public class AboutButtonClickListener implements View.OnClickListener
{

  final AboutButton button;

  private AboutButtonClickListener(final AboutButton button)
  {
    this.button = button;
  }

  @Override
  public void onClick(View v)
  {
    AppGateway.sendPacket(new ValueMessage(1, 2010));
  }

  public AboutButtonClickListener(final AboutButton button,final AboutButtonClickListener custom)
  {
    this(button);
  }
}
