/*
 * Turns a layout resource id into the matching binding object, and a root view's layout tag back
 * into a layout id. getDataBinder compares the id against each known layout in turn and constructs
 * that layout's BindingImpl around the already inflated root view. getLayoutId cuts the tag down
 * to a resource name and reads the matching R.layout constant by reflection. For an unknown
 * layout, both return an empty result (null or 0) instead of throwing.
 */
package androidx.databinding;

import android.view.View;

import cn.lormetro.qingli.databinding.*;
import com.lagk.cleanking.R;

/**
 * The app's binding mapper: layout id to its binding class, root tag to layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The first matching comparison wins. A layout not listed here yields null, so a binding
     * layout without its own line cannot be bound through this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.title_bar) return new TitleBarBindingImpl(component, view);
        if (layoutId == R.layout.splash_activity) return new SplashActivityBindingImpl(component, view);
        if (layoutId == R.layout.main_activity) return new MainActivityBindingImpl(component, view);
        if (layoutId == R.layout.memory_clean_activity) return new MemoryCleanActivityBindingImpl(component, view);
        if (layoutId == R.layout.pay_activity) return new PayActivityBindingImpl(component, view);
        if (layoutId == R.layout.vip_goods_item) return new VipGoodsItemBindingImpl(component, view);
        if (layoutId == R.layout.settings_activity) return new SettingsActivityBindingImpl(component, view);
        if (layoutId == R.layout.setting_item) return new SettingItemBindingImpl(component, view);
        if (layoutId == R.layout.feedback_activity) return new FeedbackActivityBindingImpl(component, view);
        if (layoutId == R.layout.web_view_activity) return new WebViewActivityBindingImpl(component, view);
        if (layoutId == R.layout.contact_mgr_activity) return new ContactMgrActivityBindingImpl(component, view);
        if (layoutId == R.layout.contact_item) return new ContactItemBindingImpl(component, view);
        if (layoutId == R.layout.view_contact_activity) return new ViewContactActivityBindingImpl(component, view);
        if (layoutId == R.layout.phone_item) return new PhoneItemBindingImpl(component, view);
        if (layoutId == R.layout.view_image_activity) return new ViewImageActivityBindingImpl(component, view);
        if (layoutId == R.layout.view_video_activity) return new ViewVideoActivityBindingImpl(component, view);
        if (layoutId == R.layout.register_activity) return new RegisterActivityBindingImpl(component, view);
        if (layoutId == R.layout.reset_password_activity) return new ResetPasswordActivityBindingImpl(component, view);
        if (layoutId == R.layout.media_list_activity) return new MediaListActivityBindingImpl(component, view);
        if (layoutId == R.layout.media_item) return new MediaItemBindingImpl(component, view);
        if (layoutId == R.layout.login_activity) return new LoginActivityBindingImpl(component, view);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        try {
            // For layout/main_activity_0 (22 characters), substring(7, 20) gives main_activity,
            // and that R.layout field's value is returned. A name with no such field throws and
            // falls through to 0 below.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
