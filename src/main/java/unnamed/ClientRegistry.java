/*
 * Static registry that maps receivers to int ids through three Vectors kept index-aligned:
 * clientIds, clients and counters. Every change adds or removes the same index in all three.
 * initialize (or reset) must run before any other call, because it creates the Vectors. All access
 * is guarded by lock. register hands out ids above 10001 and reuses freed ones, bind attaches
 * fixed ids at or below 10001, and counters hold a per-client value that getCounter searches.
 */
package unnamed;

import java.util.Vector;

public class ClientRegistry {
	private static Vector clientIds;
	private static Vector clients;
	/**
	 * Ids returned for reuse; only ids strictly between 10001 and 65535 are added.
	 */
	private static Vector freeIds;
	private static Vector counters;
	/**
	 * Last id issued; it starts at 10001, so the first id handed out is 10002.
	 */
	private static int nextId;
	/**
	 * Empty array used only as the monitor for every method.
	 */
	private static final byte[] lock;
	
	static {
		nextId = 10001;
		lock = new byte[0];
	}
	
	/**
	 * Returns the existing id if the receiver is already present. Otherwise it throws once 10000
	 * entries exist, reuses the oldest freed id if there is one, or else advances nextId. Trace:
	 * when nextId is 65534, the call issues 65535; the next call finds 65535 not below 65535 and
	 * issues 10001. Neither 10001 nor 65535 is later added to freeIds.
	 */
	public static int register(PacketReceiver receiver) throws RegistryException {
		int id = -1;
		synchronized (lock) {
			int i = clients.indexOf(receiver);
			if (i >= 0) {
				id = ((Integer) clientIds.get(i)).intValue();
			} else {
				if (clientIds.size() >= 10000) {
					throw new RegistryException("size > 10000 , need remove unused NetWrokClinet");
				}
				if (!freeIds.isEmpty()) {
					id = ((Integer) freeIds.remove(0)).intValue();
				} else {
					if (nextId < 65535) {
						nextId += 1;
						
					} else {
						nextId = 10001;
					}
					id = nextId;
				}
				clients.add(receiver);
				clientIds.add(Integer.valueOf(id));
				counters.add(Integer.valueOf(0));
			}
		}
		return id;
	}
	
	/**
	 * Removes the entry at the id's index from all three Vectors and returns its receiver, or null
	 * for an unknown id.
	 */
	public static PacketReceiver unregister(int instanceID) {
		synchronized (lock) {
			int index = clientIds.indexOf(Integer.valueOf(instanceID));
			PacketReceiver client;
			if (index >= 0) {
				clientIds.remove(index);
				counters.remove(index);
				if (instanceID > 10001 && instanceID < 65535) {
					freeIds.add(Integer.valueOf(instanceID));
				}
				client = (PacketReceiver) clients.remove(index);
			} else {
				client = null;
			}
			return client;
		}
	}
	
	public static void reset() {
		initialize();
	}

	/**
	 * Does nothing when the id is not registered.
	 */
	public static void setCounter(int instanceId, int router) {
		synchronized (lock) {
			int idx = clientIds.indexOf(Integer.valueOf(instanceId));
			if (idx >= 0) {
				counters.set(idx, Integer.valueOf(router));
			}
		}
	}

	/**
	 * Ids above 10001 are rejected, and the exception is rethrown as it is. Any entry already
	 * holding the id is removed first, then any entry for the receiver, so each appears once. The
	 * second indexOf runs after the first removal, so its index is current. Bound ids never go
	 * into freeIds.
	 */
	public static void bind(PacketReceiver receiver, int instanceId) throws RegistryException {
		try {
			if (instanceId > 10001) {
				throw new ProtocolException("instanceID must <= 10001");
			}
			synchronized (lock) {
				int idx = clientIds.indexOf(Integer.valueOf(instanceId));
				if (idx >= 0) {
					clientIds.remove(idx);
					clients.remove(idx);
					counters.remove(idx);
				}
				idx = clients.indexOf(receiver);
				if (idx >= 0) {
					clientIds.remove(idx);
					clients.remove(idx);
					counters.remove(idx);
				}
				clients.add(receiver);
				clientIds.add(Integer.valueOf(instanceId));
				counters.add(Integer.valueOf(0));
			}
		} catch (Throwable localException) {
			throw rethrow(localException);
		}
	}
	
	/**
	 * Removes by receiver instead of id and returns the removed id, or -1 when the receiver is
	 * absent.
	 */
	public static int unregisterClient(PacketReceiver receiver) {
		synchronized (lock) {
			int idx = clients.indexOf(receiver);
			int id;
			if (idx >= 0) {
				clients.remove(idx);
				counters.remove(idx);
				id = ((Integer) clientIds.remove(idx)).intValue();
				if (id > 10001 && id < 65535) {
					freeIds.add(Integer.valueOf(id));
				}
			} else {
				id = -1;
			}
			return id;
		}
	}

	public static PacketReceiver getClient(int id) {
		synchronized (lock) {
			int idx = clientIds.indexOf(Integer.valueOf(id));
			PacketReceiver cli;
			if (idx >= 0) {
				cli = (PacketReceiver) clients.get(idx);
			} else {
				cli = null;
			}
			return cli;
		}
	}

	/**
	 * Clears the Vectors, or creates them with capacity 20 on first use, and restarts id numbering
	 * at 10001.
	 */
	public static void initialize() {
		synchronized(lock) {
			nextId = 10001;
			if (clientIds != null) {
				clientIds.clear();
			} else {
				clientIds = new Vector(20);
			}
			if (clients != null) {
				clients.clear();
			} else {
				clients = new Vector(20);
			}
			if (freeIds != null) {
				freeIds.clear();
			} else {
				freeIds = new Vector(20);
			}
			if (counters != null) {
				counters.clear();
			} else {
				counters = new Vector(20);
			}
		}
	}
	
	// Looks up the client id whose counter equals the given value, -1 if none
	public static int getCounter(int instanceID) {
        synchronized (lock) {
            int result = -1;
            // When several clients share a counter value, the one at the lowest index wins.
            int index = counters.indexOf(Integer.valueOf(instanceID));
            if (index >= 0) {
                result = ((Integer) clientIds.get(index)).intValue();
            }
            return result;
        }
    }

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so the original throwable is thrown unchanged; the return type only
		// lets callers write throw rethrow(e).
		throw (T) thrown;
	}

}
