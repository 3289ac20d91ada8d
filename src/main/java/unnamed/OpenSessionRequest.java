package unnamed;

/**
 * Opens a session. With forceRefresh true, savePassport includes device info even when a passport
 * is stored.
 */
public class OpenSessionRequest extends RequestTask {

	final CallbackRegistry auth;

	private boolean forceRefresh;

	public OpenSessionRequest(CallbackRegistry hqa) {
		this.forceRefresh = false;
		this.auth = hqa;
	}

	public OpenSessionRequest(CallbackRegistry hqa, boolean forceRefresh) {
		this.forceRefresh = false;
		this.auth = hqa;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public void request () {
		// The open request names no instance (0xFF00) and its reply comes back under that id, so
		// the reply is routed to this request by it.
		ClientRegistry.setCounter(instanceId, 0xFF00);
		auth.savePassport(forceRefresh);
	}
}
