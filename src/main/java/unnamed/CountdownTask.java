/*
 * Counts down on the host's register button once per second. Each run shows the register text with
 * the remaining count, lowers the count, and reposts itself on the host's handler after 1000 ms.
 * At zero it restores the plain text and enables the button.
 */
package unnamed;

import com.evtanix.ui.component.LoginQSNew;

public class CountdownTask implements Runnable {

    final LoginQSNew host;

    public CountdownTask(LoginQSNew lqsn) {
        host = lqsn;
    }

    @Override
    public void run() {
        if (LoginQSNew.getCountdown(host) == 0) {
            LoginQSNew.getRegisterButton(host).setText(LoginQSNew.getRegisterText(host));
            LoginQSNew.getRegisterButton(host).setEnabled(true);
        } else {
            LoginQSNew.getRegisterButton(host)
                    .setText(
                            LoginQSNew.getRegisterText(host) + "(" + LoginQSNew.getCountdown(host)
                                    + ")");
            // Lowering the count before reposting is what ends the loop: starting at 3, the button
            // shows (3), (2), (1) and then the plain text.
            LoginQSNew.setCountdown(host, LoginQSNew.getCountdown(host) - 1);
            LoginQSNew.getHandler(host).postDelayed(this, 1000);
        }
    }
}
