/*
 * Builds a filter bar with a load address, an unload address, a swap icon and a filter button, and
 * a drop-down filter panel that it inserts into a host FrameLayout. setDropMenu stores the host,
 * the shared GoodsFilter and the listener, then init wires clicks, loads the address picker and
 * builds the panel. Address picks, swaps and panel commits all write into that one GoodsFilter and
 * pass it to SubmitResultListener.onSubmit. Address changes are also saved through SPUtils. The
 * panel's tag rows are filled from a network dictionary, and the isShow flag tracks whether the
 * panel is open.
 */
package com.zalnerio.carowner.widget.dropmenu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.GoodFilterDict;
import com.zalnerio.carowner.bean.GoodsFilter;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.ScreenUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.flowlayout.GridTagFlowLayout;
import com.zalnerio.carowner.widget.flowlayout.TagAdapter;
import com.zalnerio.carowner.widget.flowlayout.TagFlowLayout;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.City;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.County;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.Province;
import com.zalnerio.carowner.widget.wheelpicker.common.util.ConvertUtils;
import com.zalnerio.carowner.widget.wheelpicker.picker.AddressPicker;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends FrameLayout {
    private TextView from;
    private TextView to;
    private ImageView exchange;
    private TextView filterMenu;

    /**
     * True while filterMenuView is visible; the filter button toggles it, commit resets it, and
     * updateFilterButtonUI reads it to pick the button's colour and icon.
     */
    private boolean isShow=false;

    /**
     * Stays null when city.json cannot be read or parsed, and updateAddress then does nothing on
     * taps.
     */
    private AddressPicker picker;
    private SubmitResultListener listener;
    /**
     * Shared filter object that is mutated in place by address picks, swaps and commits; the same
     * instance is handed to every onSubmit call.
     */
    private GoodsFilter goodFilter;
    /**
     * When false, the address row is hidden and the whole view, not just filterMenu, toggles the
     * panel.
     */
    private boolean canAddress;
    /**
     * Set only by the seven-argument setDropMenu and used once the dictionary arrives to preselect
     * a matching tag.
     */
    private String carTypeStr;
    private String carLengthStr;
    /**
     * Host into which init inserts the filter panel at child index 1.
     */
    private FrameLayout container;
    private LinearLayout address;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor chains here, so the layout is inflated whichever one the framework or code
     * uses.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.layout_drop_menu, this);
        from = (TextView) findViewById(R.id.tv_from);
        to = (TextView) findViewById(R.id.tv_to);
        filterMenu = (TextView) findViewById(R.id.tv_filter);
        exchange = (ImageView) findViewById(R.id.iv_exchange);
        address = (LinearLayout) findViewById(R.id.ll_add);
    }

    /**
     * The handlers read filterMenuView, which init assigns only after this runs; they work because
     * the field is read only when a click happens.
     */
    private void setListeners() {
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAddress(from,0);
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAddress(to,1);
            }
        });
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setDropMenu has supplied a filter.
                if (goodFilter != null) {
                    goodFilter.exchangeAddress();
                    String fromStr = from.getText().toString();
                    String toStr = to.getText().toString();
                    from.setText(toStr);
                    to.setText(fromStr);
                    // If both provinces are empty, both sides are nationwide and the swap changes
                    // nothing, so nothing is saved or submitted.
                    if(!TextUtils.isEmpty(goodFilter.getUnloadprovince())||!TextUtils.isEmpty(goodFilter.getLoadprovince())) {
                        SPUtils.putSelectedAddress(getContext(), goodFilter);
                        listener.onSubmit(goodFilter);
                    }
                }
            }
        });

        // The toggle code is the same in both branches; only the view that receives the click
        // differs.
        if(canAddress) {
            filterMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before isShow flips, so the button shows the state the panel is about
                    // to leave.
                    updateFilterButtonUI(filterMenu);
                    if (isShow) {
                        filterMenuView.setVisibility(GONE);
                        filterMenuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_drop_up));
                        isShow = false;
                    } else {
                        filterMenuView.setVisibility(VISIBLE);
                        filterMenuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_drop_down));
                        isShow = true;
                    }
                }
            });
        }else{
            // A non-clickable filterMenu does not take the tap, so it reaches this view's own
            // click listener below.
            filterMenu.setClickable(false);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateFilterButtonUI(filterMenu);
                    if (isShow) {
                        filterMenuView.setVisibility(GONE);
                        filterMenuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_drop_up));
                        isShow = false;
                    } else {
                        filterMenuView.setVisibility(VISIBLE);
                        filterMenuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_drop_down));
                        isShow = true;
                    }
                }
            });
        }
    }


    /**
     * The inflated filter panel; it is null until init runs, and it is added to container rather
     * than to this view.
     */
    private View filterMenuView;
    /**
     * Must be called before the view is used, because init needs the container and the listener
     * stored here; no tags are preselected on this path.
     */
    public void setDropMenu(Activity activity, FrameLayout container, boolean canAddress, GoodsFilter filter, SubmitResultListener listener) {
        this.container=container;
        this.goodFilter=filter;
        this.listener=listener;
        this.canAddress=canAddress;
        init(activity);
    }


    /**
     * Same as the five-argument form, but carType and carLength are matched against the dictionary
     * tags once it loads.
     */
    public void setDropMenu(Activity activity, FrameLayout container, boolean canAddress, GoodsFilter filter,String carType,String carLength, SubmitResultListener listener) {
        this.container=container;
        this.goodFilter=filter;
        this.listener=listener;
        this.canAddress=canAddress;
        this.carTypeStr=carType;
        this.carLengthStr=carLength;
        init(activity);
    }

    /**
     * Public, but it relies on setDropMenu having set container, goodFilter and listener;
     * container must already hold at least one child, or addView at index 1 throws.
     */
    public void init(Activity activity){
        // The listeners depend on canAddress, so they are set once setDropMenu has stored it.
        setListeners();

        if(canAddress) {
            setAddressPicker(activity);
            if (goodFilter != null) {
                // getSimpleAddressName turns the stored province, city and district into the
                // shortest label, for example "全国" when no province is set.
                from.setText(getSimpleAddressName(goodFilter.getLoadprovince(), goodFilter.getLoadcity(), goodFilter.getLoaddistrict()));
                to.setText(getSimpleAddressName(goodFilter.getUnloadprovince(), goodFilter.getUnloadcity(), goodFilter.getUnloaddistrict()));
            }
        }else{
            // Without addresses, the filter button is re-laid out centred in its RelativeLayout
            // parent so that it fills the freed row.
            address.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            filterMenu.setLayoutParams(layoutParams);
        }

        // Inflated with no parent and attached below, so the panel sits in the host rather than
        // inside this bar.
        filterMenuView=LayoutInflater.from(getContext()).inflate(R.layout.layout_filter,null);
        filterMenuView.setVisibility(View.GONE);
        // Index 1 places the panel after the host's first child, so it draws above that child.
        container.addView(filterMenuView,1);
        initFilterMenu(filterMenuView);
    }



    /**
     * Builds the panel's five tag rows: use type and payment are fixed lists, while length,
     * vehicle model and goods type are filled by a request, and the commit button is wired only
     * when that request succeeds.
     */
    private void initFilterMenu(View view){

        // In both fixed lists, position 0 is "不限", and commit skips that position when it reads
        // the selection.
        final List<String> useTypes=new ArrayList<String>(){};
        useTypes.add("不限");
        useTypes.add("整单");
        useTypes.add("零担");
        final List<String> payTypes=new ArrayList<String>(){};
        payTypes.add("不限");
        payTypes.add("三段付");
        payTypes.add("货到付款");

        final GridTagFlowLayout carLength=(GridTagFlowLayout)view.findViewById(R.id.layout_length);
        final TextView carLengthMore=(TextView) view.findViewById(R.id.tv_car_length);

        final GridTagFlowLayout carType=(GridTagFlowLayout)view.findViewById(R.id.layout_type);
        final TextView carTypeMore=(TextView) view.findViewById(R.id.tv_car_type);

        final GridTagFlowLayout goodsType=(GridTagFlowLayout)view.findViewById(R.id.layout_goodType);
        final TextView goodsTypeMore=(TextView) view.findViewById(R.id.tv_good_type);

        final GridTagFlowLayout useType=(GridTagFlowLayout)view.findViewById(R.id.layout_use_type);
        final GridTagFlowLayout payType=(GridTagFlowLayout)view.findViewById(R.id.layout_pay_type);

        final Button commit=(Button) view.findViewById(R.id.btn_commit);

        // The "more" labels for length and model are sized and pinned right at the top; the
        // goods-type one is pinned bottom-right, matching its two visible lines.
        setMoreLayoutParams(carLengthMore);
        setMoreLayoutParams(carTypeMore);
        setBottomMoreLayoutParams(goodsTypeMore);

        // Use type and payment map to a single value on GoodsFilter, so at most one tag per row
        // can be selected.
        useType.setMaxSelectCount(1);
        payType.setMaxSelectCount(1);

        useType.setAdapter(new TagAdapter<String>(useTypes) {


            @Override
            public View getView(ViewGroup parent, int position, String o) {
                TextView textView=(TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_filter_tag,null);
                textView.setText(o);
                return textView;
            }
        });
        payType.setAdapter(new TagAdapter<String>(payTypes) {


            @Override
            public View getView(ViewGroup parent, int position, String o) {
                TextView textView=(TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_filter_tag,null);
                textView.setText(o);
                return textView;
            }
        });
        //展示更多
        carLengthMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carLengthMore.setVisibility(GONE);
                carLength.showAll();
            }
        });
        // Length and model rows start at one visible line and goods type at two; the "more" labels
        // reveal the rest.
        carLength.setShowLines(1);
        carTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carTypeMore.setVisibility(GONE);
                carType.showAll();
            }
        });
        carType.setShowLines(1);
        goodsTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsTypeMore.setVisibility(GONE);
                goodsType.showAll();
            }
        });
        goodsType.setShowLines(2);
        // The condition runs only when the tapped position is in the selected list after the tap,
        // so a tap that leaves it unselected changes nothing else.
        carLength.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewGroup flowLayout) {
                //当选择“不限”时，清除本行其他Selected Tag
                if (position == 0&& carLength.getSelectedList().contains(0)) {
                    carLength.selectAll();
                } else {
                    //其他Tag被选中时清除“不限”按钮的Selected Tag
                    if(position!=0&& carLength.getSelectedList().contains(position))
                        carLength.selectOther();
                }
                return true;
            }
        });
        carType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewGroup flowLayout) {
                //当选择“不限”时，清除本行其他Selected Tag
                if (position == 0&& carType.getSelectedList().contains(0)) {
                    carType.selectAll();
                } else {
                    //其他Tag被选中时清除“不限”按钮的Selected Tag
                    if(position!=0&& carType.getSelectedList().contains(position))
                        carType.selectOther();
                }
                return true;
            }
        });
        goodsType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ViewGroup flowLayout) {
                //当选择“不限”时，清除本行其他Selected Tag
                if (position == 0&& goodsType.getSelectedList().contains(0)) {
                    goodsType.selectAll();
                } else {
                    //其他Tag被选中时清除“不限”按钮的Selected Tag
                    if(position!=0&& goodsType.getSelectedList().contains(position))
                        goodsType.selectOther();
                }
                return true;
            }
        });

        //请求筛选条件数据
        RetrofitFactory.getInstance().getFilterDict("v1/supply/getSupplyDict")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodFilterDict>(getContext(),false) {
                    // Runs on the main thread because of observeOn, so the adapters and listeners
                    // can be set directly on the views here.
                    @Override
                    protected void onHandleSuccess(final GoodFilterDict goodFilterDict) {
                        // A "不限" entry is put in front of each dictionary list so that tag
                        // position i matches list index i; commit relies on this when it calls
                        // get(i) and skips index 0.
                        goodFilterDict.getVehiclelengths().add(0,"不限");
                        goodFilterDict.getVehiclemodels().add(0,"不限");
                        // The goods-type placeholder has an empty id; it is never sent, because
                        // commit skips index 0.
                        goodFilterDict.getGoodstypes().add(0,new GoodFilterDict.GoodstypesBean("","不限"));
                        carLength.setAdapter(new TagAdapter<String>(goodFilterDict.getVehiclelengths()) {
                            @Override
                            public View getView(ViewGroup parent, int position, String o) {
                                TextView textView=(TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_filter_tag,null);
                                textView.setText(o);
                                return textView;
                            }
                        });
                        carType.setAdapter(new TagAdapter<String>(goodFilterDict.getVehiclemodels()) {
                            @Override
                            public View getView(ViewGroup parent, int position, String o) {
                                TextView textView=(TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_filter_tag,null);
                                textView.setText(o);
                                return textView;
                            }
                        });
                        goodsType.setAdapter(new TagAdapter<GoodFilterDict.GoodstypesBean>(goodFilterDict.getGoodstypes()) {
                            @Override
                            public View getView(ViewGroup parent, int position, GoodFilterDict.GoodstypesBean o) {
                                TextView textView=(TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_filter_tag,null);
                                textView.setText(o.getValue());
                                return textView;
                            }
                        });

                        //设置初始item选中
                        if(!TextUtils.isEmpty(carLengthStr)){
                            // Preselection happens only after the adapters are set, because the
                            // tags exist only from then on.
                            carLength.selectIndexOf(carLengthStr);
                        }
                        if(!TextUtils.isEmpty(carTypeStr)){
                            carType.selectIndexOf(carTypeStr);
                        }
                        // Set inside the success handler because it needs goodFilterDict to turn
                        // selected positions into values.
                        commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> carLengths=new ArrayList<>();
                                List<String> carTypes=new ArrayList<>();
                                List<String> goodsTypes=new ArrayList<>();
                                // All five fields are reset first, so a row left on "不限" or with
                                // nothing selected clears any earlier choice.
                                goodFilter.setVehiclelengths(null);
                                goodFilter.setVehiclemodels(null);
                                goodFilter.setGoodstypes(null);
                                goodFilter.setPaymentmethod(null);
                                goodFilter.setUsetype(null);
                                // Lengths and models are sent as their dictionary text, while
                                // goods types below are sent as their ids.
                                for(Integer i:carLength.getSelectedList()){
                                    if(i!=0)
                                      carLengths.add(goodFilterDict.getVehiclelengths().get(i));
                                }
                                for(Integer i:carType.getSelectedList()){
                                    if(i!=0)
                                    carTypes.add(goodFilterDict.getVehiclemodels().get(i));
                                }
                                for(Integer i:goodsType.getSelectedList()){
                                    if(i!=0)
                                    goodsTypes.add(goodFilterDict.getGoodstypes().get(i).getId());
                                }
                                // The value is position minus one, so "整单" at position 1 gives
                                // usetype 0 and "零担" at position 2 gives 1; with "不限" or nothing
                                // selected the field stays null.
                                for(Integer i:useType.getSelectedList()){
                                    if(i!=0)
                                    goodFilter.setUsetype(i-1);
                                }
                                for(Integer i:payType.getSelectedList()){
                                    if(i!=0)
                                        goodFilter.setPaymentmethod(i-1);
                                }
                                // These lists are never null after commit; they are empty when
                                // only "不限" or nothing was picked.
                                goodFilter.setVehiclelengths(carLengths);
                                goodFilter.setVehiclemodels(carTypes);
                                goodFilter.setGoodstypes(goodsTypes);
                                // The listener is called before the panel closes, with the filter
                                // already updated.
                                listener.onSubmit(goodFilter);
                                filterMenuView.setVisibility(GONE);
                                filterMenuView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_drop_up));
                                isShow = false;
                                // isShow is already false at this point, so updateFilterButtonUI
                                // takes its else branch and applies the theme colour and the
                                // ic_filter_selected icon.
                                updateFilterButtonUI(filterMenu);
                            }
                        });

                    }

                    // On error the panel keeps only the fixed use-type and payment options, and
                    // commit stays inactive; the message is shown.
                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(getContext(), msg).show();
                    }
                });


    }

    /**
     * 初始化地址选择器
     */
    public void setAddressPicker(Activity ac) {
        // Any exception while reading or parsing is swallowed, and picker then stays null.
        try {
            ArrayList<Province> data = new ArrayList<>();
            // city.json is read from the activity's assets and parsed as a list of Province
            // entries, and the picker's choices come from that data.
            String json = ConvertUtils.toString(ac.getAssets().open("city.json"));
            data.addAll(JSONUtils.fromJson(json, new TypeToken<List<Province>>(){}));

            picker = new AddressPicker(ac, data);
            picker.setShadowVisible(false);
        }catch (Exception e){}
    }

    /**
     * index 0 writes the load fields of goodFilter and index 1 writes the unload fields; textView
     * is the label highlighted while the picker is open and given the picked name afterwards.
     */
    public void updateAddress(final TextView textView, final int index){
        if (picker != null) {
            // The dismiss listener resets the label's colour and icon however the picker closes,
            // whether or not an address was picked.
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_black));
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ContextCompat.getDrawable(getContext(),R.drawable.ic_drop_unselected),null);
                }
            });
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_theme));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(getContext(),R.drawable.ic_drop_selected),null);
            picker.show();
            // The pick listener is replaced on every call, so a pick writes to the side and label
            // of the most recent tap.
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The nested switches stop at the first level named "全国" or "全部", so a broader
                    // pick clears the more specific fields of that side.
                    switch (province.getName()) {
                        // Nationwide clears all three fields of that side, which
                        // getSimpleAddressName shows again as "全国".
                        case "全国":
                            textView.setText(province.getName());
                            switch (index) {
                                case 0:
                                      goodFilter.setLoadprovince("");
                                      goodFilter.setLoadcity("");
                                      goodFilter.setLoaddistrict("");
                                    break;
                                case 1:
                                    goodFilter.setUnloadprovince("");
                                    goodFilter.setUnloadcity("");
                                    goodFilter.setUnloaddistrict("");
                                    break;
                            }

                            break;
                        default:
                            switch (city.getName()) {
                                // Choosing a province with city "全部" keeps only the province;
                                // getSimpleAddressName then shows the province name, which matches
                                // the label set here.
                                case "全部":
                                    textView.setText(province.getName());
                                    switch (index){
                                        case 0:
                                            goodFilter.setLoadprovince(province.getName());
                                            goodFilter.setLoadcity("");
                                            goodFilter.setLoaddistrict("");
                                            break;
                                        case 1:
                                            goodFilter.setUnloadprovince(province.getName());
                                            goodFilter.setUnloadcity("");
                                            goodFilter.setUnloaddistrict("");
                                            break;
                                    }

                                    break;
                                default:
                                    switch (county.getName()) {
                                        case "全部":
                                            // Province P, city C and county "全部" store P, C and an
                                            // empty district, so the label and
                                            // getSimpleAddressName both show C.
                                            textView.setText(city.getName());
                                            switch (index){
                                                case 0:
                                                    goodFilter.setLoadprovince(province.getName());
                                                    goodFilter.setLoadcity(city.getName());
                                                    goodFilter.setLoaddistrict("");
                                                    break;
                                                case 1:
                                                    goodFilter.setUnloadprovince(province.getName());
                                                    goodFilter.setUnloadcity(city.getName());
                                                    goodFilter.setUnloaddistrict("");
                                                    break;
                                            }
                                            break;
                                        default:
                                            textView.setText(county.getName());
                                            switch (index){
                                                case 0:
                                                    goodFilter.setLoadprovince(province.getName());
                                                    goodFilter.setLoadcity(city.getName());
                                                    goodFilter.setLoaddistrict(county.getName());
                                                    break;
                                                case 1:
                                                    goodFilter.setUnloadprovince(province.getName());
                                                    goodFilter.setUnloadcity(city.getName());
                                                    goodFilter.setUnloaddistrict(county.getName());
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    // Each completed pick is saved and submitted at once; there is no separate
                    // confirm step for addresses.
                    SPUtils.putSelectedAddress(getContext(),goodFilter);
                    listener.onSubmit(goodFilter);
                }
            });
        }

    }

    /**
     * Reads isShow as it is before any flip: while the panel is shown, the button gets black text
     * and the unselected icon, and otherwise the theme colour and the selected icon.
     */
    public void updateFilterButtonUI(TextView textView){
        if(isShow){
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_black));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_filter_unselectded,0);
        }else{
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_theme));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_filter_selected,0);
        }
    }
    /**
     * 动态设置更多view的放置位置
     * @param view
     */
    public void setMoreLayoutParams(View view){
        // The width is a quarter of the screen width minus 52 as converted by CommonUtils.dip2px;
        // for example, a 1080 screen with a converted value of 156 gives (1080-156)/4 = 231.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((ScreenUtils.getScreenWidth(getContext())-CommonUtils.dip2px(getContext(),52))/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.RIGHT;
        view.setLayoutParams(layoutParams);
    }
    public void setBottomMoreLayoutParams(View view){
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((ScreenUtils.getScreenWidth(getContext())-CommonUtils.dip2px(getContext(),52))/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same width as setMoreLayoutParams, but pinned to the bottom-right corner.
        layoutParams.gravity= Gravity.RIGHT | Gravity.BOTTOM;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns the most specific non-empty part, but a district counts only when a city is set:
     * ("P","C","D") gives "D", ("P","C","") gives "C", ("P","","D") gives "P", and an empty
     * province gives "全国".
     */
    public String getSimpleAddressName(String province,String city,String district){
        if(TextUtils.isEmpty(province)){
            return "全国";
        }else if(!TextUtils.isEmpty(city)){
            if(TextUtils.isEmpty(district)){
                return city;
            }else{
                return district;
            }
        }else{
            return province;
        }
    }

    /**
     * Called after every address pick, any swap that leaves a province set, and every panel
     * commit, always with the same shared GoodsFilter instance.
     */
    public interface SubmitResultListener {
        void onSubmit(GoodsFilter filter);
    }
}
