/*
 * Works through a list of market codes one at a time, sending one request per code through
 * AppGateway and moving on as replies arrive. The codes come from stored setting "341" as a
 * comma-separated list, or from a built-in list when that setting is null or empty. request()
 * starts at the current marketIndex. receive() hands table responses to a StockSyncThread, and for
 * any other packet it moves to the next code. Once the list is exhausted it unregisters from
 * ClientRegistry. Setting finished stops any further moves.
 */
package unnamed;

public class MarketCodeRequester implements PacketReceiver, NetworkStateListener {
    int marketIndex = 0;
    boolean finished = false;
    String[] marketCodes;
    private String requestParams;
    /**
     * Reference to this instance, passed to ClientRegistry.unregisterClient once every code has
     * been tried.
     */
    MarketCodeRequester self;

    public MarketCodeRequester() {
        String fixedAimIds = AppGateway.getStringValue("341");
        if (fixedAimIds == null || "".equals(fixedAimIds)) {
            marketCodes = new String[]{"17", "33", "16", "32", "18", "34", "19",
                    "35", "20", "36", "145", "146", "24", "88",
                    "177", "176", "178", "180",
                    "181", "65", "66", "67", "97", "98", "99"};
        } else {
            // split does no trimming, so a setting such as "17, 33" gives a second code with a
            // leading space.
            this.marketCodes = fixedAimIds.split(",");
        }
        this.self = this;
    }

    /**
     * Maps "17" to "2" and "33" to "1". Every other value, including null, maps to "0".
     */
    final String toMarketType(String codeStr) {
        String str = "0";
        if ("17".equals(codeStr)) {
            str = "2";
        } else if ("33".equals(codeStr)) {
            str = "1";
        }
        return str;
    }

    /**
     * Lowercases the text, then replaces each letter with its phone-keypad digit and passes other
     * characters through unchanged. For example, "Ab1" becomes "221". Null input gives an empty
     * string.
     */
    final String toPhoneDigits(String inputText) {
        StringBuffer buffer = new StringBuffer();
        if (inputText != null) {
            String text = inputText.toLowerCase();
            int length = text.length();
            for (int i = 0; i < length; i++) {
                char ch = text.charAt(i);
                switch (ch) {
                    case 'a':
                    case 'b':
                    case 'c':
                        buffer.append("2");
                        break;
                    case 'd':
                    case 'e':
                    case 'f':
                        buffer.append("3");
                        break;
                    case 'g':
                    case 'h':
                    case 'i':
                        buffer.append("4");
                        break;
                    case 'j':
                    case 'k':
                    case 'l':
                        buffer.append("5");
                        break;
                    case 'm':
                    case 'n':
                    case 'o':
                        buffer.append("6");
                        break;
                    case 'p':
                    case 'q':
                    case 'r':
                    case 's':
                        buffer.append("7");
                        break;
                    case 't':
                    case 'u':
                    case 'v':
                        buffer.append("8");
                        break;
                    case 'w':
                    case 'x':
                    case 'y':
                    case 'z':
                        buffer.append("9");
                        break;
                    default:
                        buffer.append(text.charAt(i));
                        break;
                }
            }
        }
        return buffer.toString();
    }

    final void sendRequest() {
        requestParams = buildParams();
        // buildParams returns null when the stored revision is negative. Then no request goes out,
        // and no reply will arrive to advance marketIndex.
        if (requestParams != null) {
            // A new client is registered for every send. If registration fails, -1 is passed as
            // the client id.
            AppGateway.sendRequest(9000, 8000, registerRequest(), Integer.MAX_VALUE, requestParams, true);
        }
    }

    /**
     * Builds newline-separated key=value text: revision 5 for code "33" gives
     * "sl_rev=5\nmarket=33". marketIndex must be below marketCodes.length, which receive checks
     * before calling sendRequest.
     */
    private String buildParams() {
        String marketCode = marketCodes[marketIndex];
        int revision = AppGateway.getStoredInt(marketCode);
        if (revision < 0) {
            return null;
        }
        return "sl_rev=" + revision + "\n" + "market=" + marketCode;
    }

    /**
     * Registers this object as a packet receiver. On RegistryException it prints the stack trace
     * and returns -1.
     */
    public int registerRequest() {
        int client = -1;
        try {
            client = ClientRegistry.register(this);
        } catch (RegistryException ex) {
            ex.printStackTrace();
        }
        return client;
    }

    @Override
    public void receive(PacketInfo pkt) {
        // Table responses are processed on a new StockSyncThread, and this branch leaves
        // marketIndex unchanged.
        if (pkt instanceof TableResponse) {
            new StockSyncThread(this, pkt).start();
        } else {
            try {
                if (!finished) {
                    // Any non-table reply advances to the next code. With the 25 built-in codes,
                    // the last request goes out at index 24, and the reply after it makes
                    // marketIndex 25, which triggers unregistering.
                    marketIndex++;
                    if (marketIndex < marketCodes.length) {
                        sendRequest();
                    } else {
                        ClientRegistry.unregisterClient(this.self);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Resumes at the current marketIndex rather than at index 0.
     */
    @Override
    public void request() {
        sendRequest();
    }
}
