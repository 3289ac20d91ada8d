/*
 * Finds the logo whose date range contains today through the logos content provider and turns its
 * stored image bytes into a Bitmap. A lazily created singleton with no state serves as the access
 * point.
 */
package unnamed;

import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.logo.EQLogosProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Date;

public class LogoManager {

    private static LogoManager m_instance = null; // instance of this object

    private LogoManager() {
    }

    public static LogoManager getInstance() {
        if (m_instance == null) {
            m_instance = new LogoManager();
        }

        return m_instance;
    }

    public Logo findCurrentLogo(ContextWrapper ctx) {
        Logo _return = null;

        String[] projection = new String[]{"logoname", "begindate", "enddate", "logocontext"};
        // Compares today's date, in the yyyy-mm-dd form of java.sql.Date, with each row's range.
        // between is inclusive, so a row whose begin and end dates are both today still matches.
        String selection = "date('" + new Date(System.currentTimeMillis()).toString() + "') between date(begindate) AND date(enddate)";
        Logger2.d("EQLogosManager", "selection = " + selection);
        Cursor cur = ctx.getContentResolver().query(EQLogosProvider.LOGOS_URI, projection, selection, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                // When several ranges contain today, only the first row the cursor returns is
                // used.
                cur.moveToFirst();
                String logoname = cur.getString(cur
                        .getColumnIndex("logoname"));
                String begindate = cur.getString(cur
                        .getColumnIndex("begindate"));
                String enddate = cur.getString(cur
                        .getColumnIndex("enddate"));

                byte[] bitmap = cur.getBlob(cur
                        .getColumnIndex("logocontext"));
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                // The finally block closes the cursor whether or not the copy succeeds, so the
                // cursor is already closed before decoding.
                try {
                    os.write(bitmap);
                } catch (IOException e) {
                    return _return;
                } finally {
                    cur.close();
                }

                // decodeStream returns null for bytes it cannot decode, which yields a Logo with a
                // null image.
                Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(
                        os.toByteArray()));
                _return = new Logo(bmp, logoname, begindate, enddate);
            } else {
                cur.close();
            }
        }
        // Null when the provider returns no cursor, no row matches or the copy fails.
        return _return;
    }
}
