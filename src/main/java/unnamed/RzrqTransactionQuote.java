/*
 * Requests control values for an RzrqTransaction screen and applies the reply. request builds a
 * text body from the price field and schedules a send after a short delay. receive parses a
 * PacketDetail reply into the transaction's amounts and posts a hint-view update. Construction
 * registers the object with ClientRegistry to get the request id used by every send. Each request
 * call shuts down the earlier scheduler, so a send still waiting out its delay is dropped in
 * favour of the newest one.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RzrqTransactionQuote implements PacketReceiver {

    final RzrqTransaction transaction;
    /**
     * Holds null until the first request, and is replaced on every later request.
     */
    private ScheduledExecutorService scheduler;
    /**
     * The delay before each send. With delayUnit set to milliseconds, the default of 20 means 20
     * ms.
     */
    private long delayMillis;
    private TimeUnit delayUnit;
    /**
     * Holds -1 until ClientRegistry.register succeeds. It is package-visible so that the send
     * tasks can read it.
     */
    int requestId;

    public RzrqTransactionQuote(RzrqTransaction rzrqTransaction) {
        transaction = rzrqTransaction;
        scheduler = null;
        delayMillis = 20L;
        delayUnit = TimeUnit.MILLISECONDS;
        requestId = -1;
        try {
            // If register throws, the stack trace is printed and requestId stays -1. That value is
            // then passed on every send.
            requestId = ClientRegistry.register(this);
        } catch (RegistryException protocolexception2) {
            protocolexception2.printStackTrace();
        }
    }

    /**
     * Four lines joined by newlines; the last one carries the price text exactly as typed, with no
     * trimming.
     */
    private String buildRequestBody() {
        String s = RzrqTransaction.getPriceInput(transaction).getText().toString();
        StringBuilder stringbuilder = new StringBuilder();
        // For example, price text 10.5 gives four lines: reqtype=262144, ctrlcount=1,
        // ctrlid_0=2127 and ctrlvalue_0=10.5. An empty field leaves nothing after ctrlvalue_0=.
        stringbuilder.append("reqtype=262144").append("\n").append("ctrlcount=1").append("\n").append("ctrlid_0=2127").append("\n").append("ctrlvalue_0=").append(s);
        return stringbuilder.toString();
    }

    /**
     * Only PacketDetail replies are handled; every other message type is ignored.
     */
    public void receive(PacketInfo servermessage) {
        if (servermessage instanceof PacketDetail) {
            PacketDetail controlupdatemessage = (PacketDetail) servermessage;
            // Control 36614 fills the available amount and control 36620 fills the secondary
            // amount. The code below treats null as meaning no value.
            RzrqTransaction.setAvailableAmount(transaction, controlupdatemessage.getControlValue(36614));
            RzrqTransaction.setSecondaryAmount(transaction, controlupdatemessage.getControlValue(36620));
            if (RzrqTransaction.getAvailableAmount(transaction) != null) {
                // For example, an available value of x, a newline, then 500 splits into two parts.
                // The amount becomes 500 and a BuyableStockUpdater is posted.
                String[] as = RzrqTransaction.getAvailableAmount(transaction).split("\n");
                // A single-line value, or one whose second line is empty, falls through to the
                // secondary-amount branch.
                if (as.length > 1 && !"".equals(as[1]) && as[1] != null) {
                    RzrqTransaction.setAvailableAmount(transaction, as[1].trim());
                    // The view update is posted to the transaction instead of running here, and it
                    // is skipped when there is no hint view.
                    if (RzrqTransaction.getAmountHintView(transaction) != null) {
                        transaction.post(new BuyableStockUpdater(this));
                    }
                } else if (RzrqTransaction.getSecondaryAmount(transaction) != null) {
                    // Here the value is only trimmed; unlike the first branch, it is not split
                    // into lines.
                    RzrqTransaction.setSecondaryAmount(transaction, RzrqTransaction.getSecondaryAmount(transaction).trim());
                    if (RzrqTransaction.getAmountHintView(transaction) != null) {
                        transaction.post(new SellableStockUpdater(this));
                    }
                }
            }
        }
    }

    public void request() {
        String s = buildRequestBody();
        if (s != null) {
            // Cancel any pending request before scheduling a new one
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
                // With the defaults, the send runs about 20 ms after this call, on the scheduler's
                // own thread and not the caller's.
                scheduler.schedule(new QuoteRequestTask(this, s), delayMillis, delayUnit);
            } else {
                try {
                    // shutdownNow drops a send still waiting for its delay and interrupts one that
                    // is already running. Its exceptions are only printed, so a new scheduler is
                    // still created.
                    scheduler.shutdownNow();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // A new executor is needed because a shut-down executor rejects new tasks.
                scheduler = Executors.newSingleThreadScheduledExecutor();
                // The retry task makes the same send call as the first-request task; only the
                // class differs.
                scheduler.schedule(new QuoteRetryTask(this, s), delayMillis, delayUnit);
            }
        }
    }
}
