/*
 * Callback through which UserInfo delivers the avatar drawable, or its default, after each load.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageListener {

    /**
     * 图片加载完毕
     */
    void onImageLoaded(Drawable drawable);
}
