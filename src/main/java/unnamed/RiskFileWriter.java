/*
 * Writes the owner's HTML content as UTF-8 to a file named after the owner's page name, in a
 * downloads-named folder inside the app's internal files directory. It creates the folder and file
 * if needed, then sends message 1 to the owner's handler, which loads that file into the WebView.
 * An IOException is printed and no message is sent, so the page is not loaded.
 */
package unnamed;

import android.os.Environment;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class RiskFileWriter implements Runnable {
    final KFSJJRiskTest owner;

    public RiskFileWriter(KFSJJRiskTest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // RiskTestHandler rebuilds this same path for message 1, so both places must change
        // together.
        File htmlCache = new File(owner.getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        File htmlFile = new File(htmlCache, KFSJJRiskTest.getPageName(owner));
        if (htmlFile != null) {
            try {
                if (!htmlCache.exists()) {
                    htmlCache.mkdirs();
                }
                String htmlFileAbsPath = htmlFile.getAbsolutePath();
                File res = new File(htmlFileAbsPath);
                if (!res.exists()) {
                    res.createNewFile();
                }
                FileOutputStream os = new FileOutputStream(htmlFileAbsPath);
                OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
                out.write(KFSJJRiskTest.getHtmlContent(owner));
                // Flushing before sending the message means the content has reached the file
                // before the WebView reads it.
                out.flush();
                Message msg = new Message();
                msg.what = 1;
                KFSJJRiskTest.getHandler(owner).sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
