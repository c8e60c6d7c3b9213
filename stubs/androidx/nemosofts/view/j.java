// Stand-in for the vendor UI library androidx.nemosofts: view.j, the toolbar click that opens the start drawer (kind 12).
package androidx.nemosofts.view;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class j implements View.OnClickListener {

    public final DrawerLayout drawerLayout;
    public final int kind;

    public j(DrawerLayout drawerLayout, int kind) {
        this.drawerLayout = drawerLayout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
