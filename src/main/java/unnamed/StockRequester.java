package unnamed;

public class StockRequester implements PacketReceiver, NetworkStateListener{

	/**
	 * Registers this object and returns the status it gets, or -1 when registration throws.
	 */
	public int getStatus(){
		int status = -1;
		try {
			status = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return status;
	}
	
	private void requestData(){
		// Each request registers again through getStatus, so a failed registration sends -1.
		AppGateway.requestData(2228,
							   1254,
							   getStatus(),
							   Integer.MAX_VALUE,
							   "onlycode=1",
							   true);
	}
	
	//处理返回的数据
	@Override
	public void receive(PacketInfo packet){
		// Only TableResponse packets are handled, each on its own new thread; other packets are
		// dropped.
		if(packet instanceof TableResponse){
			RequestThread task = new RequestThread(this, packet);
			task.start();
		}
	}

	@Override
	public void request() {
		requestData();
	}
	
	StockRequester self = this;
}
