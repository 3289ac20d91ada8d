/*
 * Bounded hand-off between a producer and a background worker. push copies each byte slice into a
 * new array and queues it, start2 launches a DeliveryWorker that calls the abstract decode and
 * dispatch for each buffer, and stop tells that worker to end and discards any queued data.
 */
package unnamed;

import java.util.LinkedList;

public abstract class PackageDeliverer implements ByteSink {
	LinkedList queue;
	/**
	 * true means the worker should stop; DeliveryWorker clears it when it starts.
	 */
	volatile boolean running = true;
	
	{
		queue = new LinkedList();
	}
	
	public abstract PacketInfo decode(byte[] buf);
	public abstract void dispatch(PacketInfo packet);
	
	@Override
	public void push(byte[] data, int offset, int len, int flags) {
		if (data != null && len != 0) {
			try {
				synchronized (queue) {
					// With 100 buffers already queued, the new data is dropped after its stack
					// trace is printed, so push never throws.
					if (queue.size() >= 100 ) {
						throw new RegistryException("PackageDeliverer QueueFullException");
					}
					byte[] buf = new byte[len];
					System.arraycopy(data, offset, buf, 0, len);
					queue.add(buf);
					// Wakes the worker waiting on the queue.
					queue.notify();
				}
			} catch (RegistryException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void start2() {
		Thread thread = new Thread(new DeliveryWorker(this));
		thread.start();
	}
	public void stop() {
		running = true;
		synchronized (queue) {
			queue.clear();
			queue.notify();
		}
	}
	
}
