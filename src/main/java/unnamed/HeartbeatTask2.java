/*
 * On each timer run, encodes an empty packet for the shared PushManager channel, refreshes the
 * owner's day window, then sends those bytes through the owner.
 */
package unnamed;

import java.util.TimerTask;

class HeartbeatTask2 extends TimerTask {
  final PushManager owner;

  HeartbeatTask2(PushManager owner) {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    byte[] heartbeat = PacketCodec.encodeEmpty(2, PushManager.channel);
    this.owner.refreshDayWindow();
    this.owner.sendBytes(heartbeat);
  }
}
