// Stand-in for the vendor UI library androidx.nemosofts: ImageHelperView, an image view for thumbnails.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ImageHelperView extends AppCompatImageView {

    public ImageHelperView(Context context) {
        super(context);
    }

    public ImageHelperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHelperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
