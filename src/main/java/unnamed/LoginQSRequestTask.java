/*
 * Runs the login exchange for a LoginQSNew screen as a RequestTask. request() sends a code request
 * when no password is set, and otherwise a password login; both go out as plain requests through
 * AppGateway. A type-4 ResponseMessage is decoded from GBK and parsed as XML, and the ret
 * element's code and msg are stored on the host. A stored code of zero starts the host's
 * countdown, and the stored message then goes to onFailure. Outcomes reach the UI only as Handler
 * messages (what 1 or 0) sent to the host's handler, so widget work runs on that handler's thread.
 */
package unnamed;

import android.os.Message;
import android.util.Log;
import android.util.TimeFormatException;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.ui.component.LoginQSNew;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginQSRequestTask extends RequestTask {

    final LoginQSNew host;
    private String account;
    /**
     * Stays null when the two-argument constructor is used, which sends request() down the
     * code-request path.
     */
    private String password;

    public LoginQSRequestTask(LoginQSNew context1,String account) {
        super();
        host = context1;
        this.account = account;
    }

    public LoginQSRequestTask(LoginQSNew context1,String account,String passwd) {
        super();
        host = context1;
        this.account = account;
        this.password = passwd;
    }

    /**
     * Steps the pull parser until END_DOCUMENT (event 1) and looks only at START_TAG events (2)
     * named ret. Attribute names are compared in lower case, so CODE and Code also match. code is
     * parsed to an int and stored as the remaining seconds, and msg is stored as the result
     * message. IOException, XmlPullParserException and TimeFormatException are caught without
     * action, so any values already set before the error stay. The reader is closed in finally.
     */
    private void parseResponse(Reader reader) {
        try {

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(reader);
            int e = parser.getEventType();
            while (e != 1) {
                switch (e) {
                    case 2:
                        if ("ret".equals(parser.getName())) {
                            int count = parser.getAttributeCount();
                            if (count > 0) {
                                for (int i = 0; i < count; i++) {
                                    String name = parser.getAttributeName(i);
                                    if ("code".equals(name.toLowerCase())) {
                                        LoginQSNew.setRemainSeconds(host, Integer.parseInt(parser.getAttributeValue(i)));
                                    } else if ("msg".equals(name.toLowerCase())) {
                                        LoginQSNew.setResultMessage(host, parser.getAttributeValue(i));
                                    }
                                }
                            }
                        }
                }
                e = parser.next();
            }
        } catch (IOException e) {
        } catch (XmlPullParserException e) {
        } catch (TimeFormatException e) {

        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private void sendLogin(String text) {
        AppGateway.sendRequestPlain(2001, 1001, instanceId, text);
    }

    private void sendQuickLogin(String text) {
        AppGateway.sendRequestPlain(2001, 739, instanceId, text);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResult(int code) {
        // 2201 is unsubscribed on every result, before the code is checked.
        AppGateway.unsubscribe(2201);
        // Any code other than 1001 clears the UI manager's selection and label and sends message
        // what 1 to the host's handler; 1001 does neither.
        if (code != 1001) {
            ViewOptions viewOptions = AndroidAppFrame.getInstance().getUiManager();
            viewOptions.setSelected(false);
            viewOptions.setLabel(null);
            Message message = new Message();
            message.what = 1;
            message.setTarget(LoginQSNew.getHandler(host));
            message.sendToTarget();
        }
    }

    @Override
    public void onFailure(String text) {
        Message message = new Message();
        message.what = 0;
        message.obj = text;
        message.setTarget(LoginQSNew.getHandler(host));
        message.sendToTarget();
    }

    public void receive(PacketInfo cm) {
        // Only ResponseMessages of type 4 are consumed here; every other packet goes to
        // RequestTask.receive.
        if (cm instanceof ResponseMessage) {
            ResponseMessage msg = (ResponseMessage) cm;
            if (msg.getType() == 4) {
                byte[] data = msg.getData();
                try {
                    String response = new String(data, "gbk");
                    Log.d("LoginQSNew", response);

                    // getBytes() and InputStreamReader both use the platform default charset, so
                    // the GBK-decoded text reaches the parser unchanged.
                    ByteArrayInputStream iStream = new ByteArrayInputStream(response.getBytes());
                    InputStreamReader reader = new InputStreamReader(iStream);
                    parseResponse(reader);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // For example, <ret code="0" .../> leaves the remaining seconds at 0. That loads
                // the countdown from the host's disable time and posts the countdown runnable; any
                // other code skips this. The stored message is reported through onFailure in both
                // cases.
                if (LoginQSNew.getRemainSeconds(host) == 0) {
                    LoginQSNew.setCountdown(host, LoginQSNew.getDisableTime(host));
                    LoginQSNew.getHandler(host).post(LoginQSNew.getCountdownRunnable(host));
                }
                onFailure(LoginQSNew.getResultMessage(host));
                return;
            }
        }
        super.receive(cm);
    }

    @Override
    public void request() {
        // A null or empty password selects the code request built from the account alone;
        // otherwise the login request is built from account and password.
        if (password == null || "".equals(password)) {
            sendQuickLogin(LoginQSNew.buildCodeRequest(host, account));
        } else {
            sendLogin(LoginQSNew.buildLoginRequest(host, account, password));
        }
    }
}
