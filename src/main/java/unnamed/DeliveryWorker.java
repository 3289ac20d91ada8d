/*
 * Runs the consumer loop of a PackageDeliverer on its own thread. It waits on the queue until data
 * arrives, takes the oldest buffer, then decodes and dispatches it while holding the queue lock.
 * The loop ends when running becomes true or when the queue is null or empty after the wait.
 */
package unnamed;

class DeliveryWorker implements Runnable {
	final PackageDeliverer deliverer;
	
	DeliveryWorker(PackageDeliverer deliverer2) {
		deliverer = deliverer2;
	}

	@Override
	public void run() {
		byte[] buf = null;
		PacketInfo packet = null;
		// running starts as true in PackageDeliverer and is cleared here; stop sets it back to
		// true to end this loop.
		deliverer.running = false;
		while (true) {
			if (deliverer.running) {
				break;
			}
			synchronized (deliverer.queue) {
				while (deliverer.queue != null && deliverer.queue.isEmpty()) {
					try {
						deliverer.queue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (deliverer.queue == null || deliverer.queue.isEmpty()) {
				break;
			}
			// Decoding and dispatch happen inside the lock, so push calls block until the current
			// packet has been handled.
			synchronized (deliverer.queue) {
				buf = (byte[]) deliverer.queue.poll();
				packet = deliverer.decode(buf);
				if (packet != null) {
					Logger2.info("AM_Speed", new StringBuilder("despatch begin page Id = ").append(packet.getFlags())
						.append(" instanceid ").append(packet.getVersion()).toString());
				}
				deliverer.dispatch(packet);
				Logger2.info("AM_Speed", "despatch end");
			}
		}
	}
}
