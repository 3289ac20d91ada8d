/*
 * Opens the URL's connection and returns it cast to HttpURLConnection, so a URL that is not http
 * or https throws ClassCastException.
 */
package unnamed;

import com.google.ads.internal.f;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionOpener
    implements f.a
{
    public HttpURLConnection a(URL url)
        throws IOException
    {
        return (HttpURLConnection)url.openConnection();
    }
}
