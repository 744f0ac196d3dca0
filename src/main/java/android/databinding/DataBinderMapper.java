/*
 * Turns inflated views into binding objects for the fourteen layouts it lists. A caller first
 * turns the root view's tag into a layout id with getLayoutId, then passes that id and the view to
 * getDataBinder, which hands off to the matching binding class's static bind method.
 * ActivityLoginBinding.bind, for one, checks the same tag again and throws on a mismatch, so the
 * id and the tag must agree. convertBrIdToString works the other way for variable ids: it reads a
 * name from a fixed array by index. The class keeps no per-instance state, so one instance can
 * serve every lookup.
 */
package android.databinding;

import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityCarInfoBinding;
import com.zalnerio.carowner.databinding.ActivityCopilotManagerBinding;
import com.zalnerio.carowner.databinding.ActivityLoginBinding;
import com.zalnerio.carowner.databinding.ActivityMainBinding;
import com.zalnerio.carowner.databinding.ActivityPasswordLoginBinding;
import com.zalnerio.carowner.databinding.ActivityPersonalProfileBinding;
import com.zalnerio.carowner.databinding.ActivityRealNameCertificationBinding;
import com.zalnerio.carowner.databinding.ActivityRegisterBinding;
import com.zalnerio.carowner.databinding.ActivityResetPwdBinding;
import com.zalnerio.carowner.databinding.ActivityValidatePhoneBinding;
import com.zalnerio.carowner.databinding.ActivityViewImageBinding;
import com.zalnerio.carowner.databinding.FragmentMyBinding;
import com.zalnerio.carowner.databinding.ItemCarChangelistBinding;
import com.zalnerio.carowner.databinding.ItemCopilotChangelistBinding;

/**
 * Generated per app by the data binding compiler of the com.android.databinding:library 1.x era:
 * DataBindingUtil does "new DataBinderMapper()" and ViewDataBinding reads TARGET_MIN_SDK. It maps
 * each layout inflated through DataBindingUtil to its binding class.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each case label must be a compile-time constant, so the R.layout fields used here have to be
     * constant ints. Any id not listed falls through to null. The view must still carry the
     * matching layout tag, because bind methods such as ActivityMainBinding.bind throw a
     * RuntimeException when the tag differs.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_car_info:
                return ActivityCarInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_copilot_manager:
                return ActivityCopilotManagerBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_password_login:
                return ActivityPasswordLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_personal_profile:
                return ActivityPersonalProfileBinding.bind(view, bindingComponent);
            case R.layout.activity_real_name_certification:
                return ActivityRealNameCertificationBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_reset_pwd:
                return ActivityResetPwdBinding.bind(view, bindingComponent);
            case R.layout.activity_validate_phone:
                return ActivityValidatePhoneBinding.bind(view, bindingComponent);
            case R.layout.activity_view_image:
                return ActivityViewImageBinding.bind(view, bindingComponent);
            case R.layout.fragment_my:
                return FragmentMyBinding.bind(view, bindingComponent);
            case R.layout.item_car_changelist:
                return ItemCarChangelistBinding.bind(view, bindingComponent);
            case R.layout.item_copilot_changelist:
                return ItemCopilotChangelistBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null whatever the id, so a binding can only come from the single-view overload
     * above.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Matches the whole tag string: for example, "layout/fragment_my_0" gives
     * R.layout.fragment_my. A null or unknown tag gives 0, which is not a valid resource id, so
     * callers can test for zero.
     */
    int getLayoutId(String tag) {
        // This guard is required because switching on a null String throws a NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_car_info_0":
                return R.layout.activity_car_info;
            case "layout/activity_copilot_manager_0":
                return R.layout.activity_copilot_manager;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_password_login_0":
                return R.layout.activity_password_login;
            case "layout/activity_personal_profile_0":
                return R.layout.activity_personal_profile;
            case "layout/activity_real_name_certification_0":
                return R.layout.activity_real_name_certification;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_reset_pwd_0":
                return R.layout.activity_reset_pwd;
            case "layout/activity_validate_phone_0":
                return R.layout.activity_validate_phone;
            case "layout/activity_view_image_0":
                return R.layout.activity_view_image;
            case "layout/fragment_my_0":
                return R.layout.fragment_my;
            case "layout/item_car_changelist_0":
                return R.layout.item_car_changelist;
            case "layout/item_copilot_changelist_0":
                return R.layout.item_copilot_changelist;
        }
        return 0;
    }

    /**
     * The id is used directly as an index into sKeys, so the array order must follow the BR
     * constants. Id 4 gives "event" and id 20 gives "user". The array holds 24 names, so -1 or 24
     * gives null instead of an ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested holder class, it is initialised by the JVM, building the name array, only when
     * convertBrIdToString first reads sKeys.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all",
            "anglephoto",
            "drivinglicensefront",
            "drivinglicensenegative",
            "event",
            "idcardfront",
            "idcardnegative",
            "info",
            "item",
            "licensecopy",
            "licensefront",
            "passOverrunTransportationCard",
            "platecolor",
            "plateno",
            "protraitphoto",
            "tailphoto",
            "transportCardBack",
            "transportCardFront",
            "transportcertificatefront",
            "transportcertificatenegative",
            "user",
            "vehiclebrand",
            "vehiclelength",
            "vehiclemodel"};
    }
}
