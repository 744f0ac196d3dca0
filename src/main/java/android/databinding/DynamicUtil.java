package android.databinding;

import android.os.Build;
import android.view.View;

/**
 * Generated per app by the data binding compiler: resolves a colour resource for a binding.
 */
public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View root, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return root.getContext().getColor(resourceId);
        } else {
            return root.getResources().getColor(resourceId);
        }
    }
}
