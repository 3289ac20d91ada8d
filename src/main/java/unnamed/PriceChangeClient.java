/*
 * Sends a price-based request for the transaction's buy screen and handles the reply, registering
 * itself with ClientRegistry as a packet receiver. In buy mode, request schedules a one-control
 * request that carries the current price text, after a 20 ms delay on a single-thread scheduler.
 * Every later call shuts down the previous scheduler, so a send that is still waiting is dropped,
 * and it schedules a ReportRetryRunnable on a new scheduler; only the first call uses
 * ReportRunnable. Replies reach receive, which stores control 36614's value as the transaction's
 * available quantity and posts PriceTextRunnable through transaction.post to update the label.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PriceChangeClient implements PacketReceiver
{
	final TransactionNew transaction;
	
	/**
	 * Id returned by ClientRegistry. It stays -1 if registration throws.
	 */
	int requestId;
	
	private ScheduledExecutorService executor;
    private long delay;
	private TimeUnit unit;	

	public PriceChangeClient(TransactionNew transaction)
	{
		this.transaction = transaction;
		executor = null;
		delay = 20L;
		unit = TimeUnit.MILLISECONDS;
		requestId = -1;
		
		try 
		{
			// 请求码
			requestId = ClientRegistry.register(this);
		}
		catch (RegistryException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Builds newline-separated key=value lines. With price "12.5" and control "4492" the lines are
	 * reqtype=262144, ctrlcount=1, ctrlid_0=2127, ctrlvalue_0=12.5 and reqctrl=4492.
	 */
	private String buildRequestBody(final String requestControl)
	{
		String priceString = TransactionNew.getPriceInput(transaction).getText().toString();
		StringBuilder requestBody = new StringBuilder();
        requestBody.append("reqtype=").append(262144);

        //1.ctrlcount 请求值个数
        int ctrlcount = 1;
        // ctrlcount matches the number of ctrlid_/ctrlvalue_ pairs appended below, which is one
        // here.
        requestBody.append("\n").append("ctrlcount=").append(ctrlcount);

        requestBody.append("\n").append("ctrlid_0=").append(2127);
        requestBody.append("\n").append("ctrlvalue_0=").append(priceString);

        requestBody.append("\n").append("reqctrl=").append(requestControl);

        return requestBody.toString();
	}
	
	@Override
	public void receive(PacketInfo msg)
	{
		Logger2.debug("KOP", "PriceChangeRequestClient receive()");
        if(msg instanceof PacketDetail)
        {
        	PacketDetail controlUpdateMessage = (PacketDetail) msg;
        	TransactionNew.setAvailableQuantity(transaction, controlUpdateMessage.getCtrlValue(36614));
        	
        	if(TransactionNew.getAvailableQuantity(transaction) != null)
        	{
        		// Only the second line is kept. "x\n500" becomes "500", "x\n\n7" becomes "0"
        		// because the second line is empty, and a single-line value is kept whole.
        		String[] vector = TransactionNew.getAvailableQuantity(transaction).split("\n");
	        	if(vector.length > 1)
	        	{
	        		TransactionNew.setAvailableQuantity(transaction, vector[1] != null && !"".equals(vector[1]) ? vector[1] : "0");
	        	}
	        	
	        	// The label is updated only if it exists, and the update is queued through post
	        	// rather than done directly in this callback.
	        	if(TransactionNew.getAvailableBuyText(transaction) != null)
	        	{
	        		transaction.post(new PriceTextRunnable(this));
	        	}
        	}
        }
	}

	@Override
	public void request()
	{
		// Nothing is sent outside buy mode.
		if(TransactionNew.isBuyMode(transaction))
		{
			String combo = buildRequestBody("4492");
			if(combo != null)
			{
				if(executor == null)
				{
			        // 创建定时任务
			        executor = Executors.newSingleThreadScheduledExecutor();
		            executor.schedule(new ReportRunnable(this, combo), delay, unit);
				}
				else
				{
					try
					{
						// shutdownNow drops the previous call's send if it has not run yet, so
						// edits less than 20 ms apart result in a send for only the latest price.
						executor.shutdownNow();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					executor = Executors.newSingleThreadScheduledExecutor();
					executor.schedule(new ReportRetryRunnable(this, combo), delay, unit);
				}
			}
		}
	}
}
