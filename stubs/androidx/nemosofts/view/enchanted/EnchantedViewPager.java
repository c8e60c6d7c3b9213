// Stand-in for the vendor UI library androidx.nemosofts: EnchantedViewPager, the banner pager.
package androidx.nemosofts.view.enchanted;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class EnchantedViewPager extends ViewPager {

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
