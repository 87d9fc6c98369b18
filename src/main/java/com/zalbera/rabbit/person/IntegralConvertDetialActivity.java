/*
 * Shows one points-redeemable item and lets the user redeem it. onCreate reads the ids, the user's
 * points and convert_status from the intent, and loadByStatus requests either the goods or a
 * charge through goodsManager, which keeps the loaded Goods that bindGoods, the click handlers and
 * the tips dialogs later read. The dialog field is shared by the confirm, area and success
 * dialogs, so error and success paths can dismiss whichever is open. A successful conversion,
 * handled in ConvertResultListener, posts a points-deduction event on the default EventBus and
 * hides the bottom bar.
 */
package com.zalbera.rabbit.person;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.loader.AreaLoader;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Charge;
import com.zalbera.rabbit.net.webEntity.person.integral.ConvertResult;
import com.zalbera.rabbit.net.webEntity.person.integral.Goods;
import com.zalbera.rabbit.person.achievement.IntegralGoodsPage;
import com.zalbera.rabbit.person.adapter.IntegralGoodsPagerAdapter;
import com.zalbera.rabbit.push.PushWebFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.AreaWheelView;
import com.zalbera.rabbit.widget.common.ShareDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换详细信息
 *
 */
public class IntegralConvertDetialActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {
    @InjectView(R.id.tv_integral)
    TextView    tvIntegral;     // 所需金额
    @InjectView(R.id.tv_market_price)
    TextView    tvMarketPrice;  // 市场价格
    @InjectView(R.id.tv_limited_date)
    TextView    tvLimitedDate;  // 有效期
    @InjectView(R.id.tv_sold_count)
    TextView    tvSoldCount;    // 已兑换数
    @InjectView(R.id.tv_share)
    TextView    tvShare;        // 分享
    @InjectView(R.id.tv_more_detial)
    TextView    tvMoreDetial;   // 更多详情
    @InjectView(R.id.tv_desc)
    TextView    tvDesc;         // 简介
    @InjectView(R.id.btn_convert)
    Button      btnConvert;     // 兑换
    @InjectView(R.id.tv_main_title)
    TextView    tvMainTitle;    // 主标题
    @InjectView(R.id.layout_bottom)
    View        layoutBottom;   // 底部条
    @InjectView(R.id.layout_ticket)
    RelativeLayout layoutTicket;
    @InjectView(R.id.tv_ticket)
    TextView    tvTicket;       // 优惠券号码
    @InjectView(R.id.vp_imgs)
    ViewPager   vpImgs;
    /**
     * Holds the loaded Goods, set in handleGoodsResult and read by binding, clicks, sharing and
     * the dialogs.
     */
    IntegralGoodsPage   goodsManager;
    /**
     * Shared by the convert tips, area selection and success dialogs; each new one replaces the
     * reference, and onErrorResponse or a successful conversion dismisses whichever is current.
     */
    BaseDialog  dialog;

    /**
     * These inputs live in fields rather than locals so they stay reachable after showInfoDialog
     * returns.
     */
    EditText nameInput; // 姓名
    EditText phoneInput;// 电话
    TextView addressView; // 地址选择
    EditText addressDetailInput;//详细地址
    private Button infoConfirmButton;//确认按钮
    // 地区选择
    private Button areaSureButton;//确认按钮
    AreaWheelView provinceWheel;
    AreaWheelView cityWheel;
    AreaWheelView districtWheel;
    /**
     * Kept apart from dialog, so the area, tips and success dialogs never overwrite this
     * reference.
     */
    BaseDialog infoDialog;
    /**
     * Current wheel selections, starting at 0; showAreaDialog and the fill methods select these
     * positions, so they must stay within the arrays they index.
     */
    int provinceIndex;
    int cityIndex;
    int districtIndex;
    /**
     * The area arrays currently listed by the three wheels; each fill method replaces its own
     * level.
     */
    Area[] provinces,cities,districts;
    AreaLoader areaLoader;
    String goodsId;
    String chargeId;
    ShareDialog shareDialog;
    int margin;
    /**
     * Points the user has left, from the "score" extra; bindGoods disables converting when this is
     * below the price.
     */
    int score;
    /**
     * 1 loads goods by goods_id, 2 loads a charge by charge_id and also keeps the bottom bar
     * hidden.
     */
    int convertStatus;

    @Override
    public void onResponse(Object response) {
        // Goods responses arrive here because loadByStatus passes this activity as the listener
        // for status 1; charges go to chargeListener instead.
        handleGoodsResult((WebResult) response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral_convert_detial);
        margin= DisplayUtils.dp2px(this,80);
        ButterKnife.inject(this);
        goodsId=getIntent().getStringExtra("goods_id");
        chargeId=getIntent().getStringExtra("charge_id");
        score=getIntent().getIntExtra("score",0);
        // Created before loadByStatus, which issues its request through it.
        goodsManager=new IntegralGoodsPage(toString());
        convertStatus=getIntent().getIntExtra("convert_status",0);
        loadByStatus(convertStatus);
    }
    private void loadByStatus(int status){
        areaLoader=new AreaLoader(this,toString());
        // For goods, handleGoodsResult or onErrorResponse hides the loading indicator again.
        showLoading(R.string.loading);
        // A charge view hides the sold count and market price before any data arrives; bindGoods
        // still sets their text, but they stay hidden.
        if(status==2){
            goodsManager.loadChargeById(chargeId,chargeListener,this);
            tvSoldCount.setVisibility(View.GONE);
            tvMarketPrice.setVisibility(View.GONE);
        }else if(status==1){
            goodsManager.loadGoodsById(goodsId,this,this);
        }
    }

    @OnClick({R.id.btn_convert, R.id.tv_more_detial, R.id.tv_share,R.id.layout_ticket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_ticket:
                // A shipping code, when present, takes priority over the coupon code, matching the
                // text bindGoods shows in the ticket row.
                if(goodsManager.getGoods().logisticsInfo!=null && !TextUtils.isEmpty(goodsManager.getGoods().logisticsInfo.shippingCode)){
                    UiHelper.copyToClipboard(this,goodsManager.getGoods().logisticsInfo.shippingCode);
                }else{
                    UiHelper.copyToClipboard(this,goodsManager.getGoods().couponCode);
                }
                UiHelper.showToastRes(R.string.copy_text);
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_more_detial:
                // Passes the goods detail as page content, or the cmm_null string when the detail
                // is empty, titled with act_more_detial.
                SupportFragmentActivity.start(this, PushWebFragment.newInstanceWithContent(!TextUtils.isEmpty(goodsManager.getGoods().detail)?goodsManager.getGoods().detail:getString(R.string.cmm_null),
                        getString(R.string.act_more_detial)));
                break;
            case R.id.btn_convert:
                showConvertTips();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Serves as error listener for both load paths, so it clears loading, shows the empty tip
        // with status -1 and closes any dialog before the toast.
        hideLoading();
        UiHelper.showEmptyTip(this, null, null, -1);
        if(dialog!=null){
            dialog.dismiss();
        }
        showToast(NetErrorMessages.getErrorMessage(error,this));
    }
    public void bindGoods(){
        if(goodsManager.getGoods()!=null){
            UiHelper.setTextOrDefault(tvMainTitle, goodsManager.getGoods().title, null);
            tvIntegral.setText(getString(R.string.act_integral_convert_text, goodsManager.getGoods().price != null ? goodsManager.getGoods().price.amount : 0));
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvMarketPrice.setText(getString(R.string.act_integral_convert_market_price, goodsManager.getGoods().market_price != null ? goodsManager.getGoods().market_price.amount : 0));
            // A close_day of 0 skips the end date; a nonzero from afterwards overwrites this text
            // with a from-to range, so the range wins when both are set.
            if (goodsManager.getGoods().close_day != 0) {
                tvLimitedDate.setText(DateUtils.formatTimestamp(goodsManager.getGoods().close_day, getString(R.string.act_integral_convert_limited_date)));
            }
            if(goodsManager.getGoods().from!=0){
                tvLimitedDate.setText(DateUtils.formatTimestamp(goodsManager.getGoods().from, getString(R.string.act_integral_convert_limited_date_2))
                        +DateUtils.formatTimestamp(goodsManager.getGoods().to, getString(R.string.act_integral_convert_limited_date_3)));
            }
            // The second count is the total, stock plus sold: with 30 left and 20 sold the text
            // gets 20 and 50.
            tvSoldCount.setText(getString(R.string.act_integral_convert_sold_count, goodsManager.getGoods().sold_count, goodsManager.getGoods().stock+goodsManager.getGoods().sold_count));
            tvDesc.setText(!TextUtils.isEmpty(goodsManager.getGoods().des)?goodsManager.getGoods().des:getString(R.string.cmm_null));
            vpImgs.setAdapter(new IntegralGoodsPagerAdapter(this,goodsManager.getGoods().images));
            // The goods price. The int field score is promoted to float for the comparison
            // below.
            float price=goodsManager.getGoods().price!=null?goodsManager.getGoods().price.amount:0;
            // An already charged item disables the button as redeemed; otherwise zero stock
            // disables it as sold out.
            if(goodsManager.getGoods().isCharged==1){
                btnConvert.setText(R.string.frg_intergarl_ed);
                btnConvert.setEnabled(false);
            }else{
                if(goodsManager.getGoods().stock==0){
                    btnConvert.setText(R.string.act_integral_selled);
                    btnConvert.setEnabled(false);
                }
            }

            // Checked last, so it overrides both earlier labels: with 100 points and a price of
            // 150 the button shows act_integral_no_full even for a sold-out item.
            if(this.score<price){
                btnConvert.setText(R.string.act_integral_no_full);
                btnConvert.setEnabled(false);
            }
            if(!TextUtils.isEmpty(goodsManager.getGoods().couponCode)){
                layoutTicket.setVisibility(View.VISIBLE);
                tvTicket.setText(getString(R.string.act_integral_tiket_code,goodsManager.getGoods().couponCode));
            }else{
                layoutTicket.setVisibility(View.GONE);
            }
            // Hides the bottom bar for expired goods and for charge views (status 2).
            if(goodsManager.isExpired(goodsManager.getGoods()) || convertStatus==2){
                layoutBottom.setVisibility(View.GONE);
            }else{
                layoutBottom.setVisibility(View.VISIBLE);
            }
            // Runs after the coupon check, so a shipping code shows the row and replaces the
            // coupon text even when a coupon exists.
            if(goodsManager.getGoods().logisticsInfo!=null && !TextUtils.isEmpty(goodsManager.getGoods().logisticsInfo.shippingCode)){
                layoutTicket.setVisibility(View.VISIBLE);
                tvTicket.setText(getString(R.string.act_integral_shipping_code,goodsManager.getGoods().logisticsInfo.shippingCompany,goodsManager.getGoods().logisticsInfo.shippingCode));
            }
        }
    }
    public void handleGoodsResult(WebResult<Goods> result){
        // Only a non-empty result is stored and bound; otherwise the server message and status go
        // to the empty tip, and loading is hidden in both cases.
        if(!result.isEmpty()){
            goodsManager.setGoods(result.getData());
            bindGoods();
        }else{
            UiHelper.showEmptyTip(this,result.getMessage(),null,result.getStatus());
        }
        hideLoading();
    }

    /**
     * Initialised when the activity is constructed, before onCreate, so it is ready when
     * loadByStatus passes it for status 2.
     */
    private Response.Listener<WebResult<Charge>> chargeListener=new IntegralConvertResultListener(this);
    /**
     * 添加联系地址信息
     */
    final void showInfoDialog(){
        // The address text and the confirm button share clickListener, which tells them apart by
        // view id.
        View contentView = View.inflate(this, R.layout.dialog_integral_convert_info, null);
        nameInput = (EditText) contentView.findViewById(R.id.et_name);
        phoneInput = (EditText) contentView.findViewById(R.id.et_phone);
        addressView = (TextView) contentView.findViewById(R.id.tv_addr);
        addressView.setOnClickListener(clickListener);
        addressDetailInput = (EditText) contentView.findViewById(R.id.et_addr_detial);
        infoConfirmButton=(Button) contentView.findViewById(R.id.btn_convert);
        infoConfirmButton.setOnClickListener(clickListener);
        infoDialog=new BaseDialog(this,contentView,true,true);
        infoDialog.show();

    }

    // 地区选择
    void showAreaDialog(Area[] provinces){
        // The wheels cascade: provinces fill first, then the cities of provinces[provinceIndex],
        // then the districts of that province's city at cityIndex, each only when the level above
        // returned items.
        View contentView = View.inflate(this, R.layout.dialog_area_selected, null);
        areaSureButton=(Button) contentView.findViewById(R.id.tv_sure);
        areaSureButton.setOnClickListener(clickListener);
        provinceWheel=(AreaWheelView) contentView.findViewById(R.id.wheel_view_province);
        cityWheel=(AreaWheelView) contentView.findViewById(R.id.wheel_view_city);
        districtWheel=(AreaWheelView) contentView.findViewById(R.id.wheel_view_district);
        provinceWheel.setOnWheelViewListener(new ConvertProvinceChangeListener(this,provinces));
        cityWheel.setOnWheelViewListener(new ConvertCityChangeListener(this,provinces));
        List<String> provinceItems=fillProvinces(provinces);
        if(provinceItems.size()>0){
            List<String> cityItems=fillCities(provinces[provinceIndex]);
            if(cityItems.size()>0){
                fillDistricts(provinces[provinceIndex].sub[cityIndex]);
            }
        }
        // Stored in the shared dialog field, replacing any reference held there.
        dialog=new BaseDialog(this,contentView,true,true);
        dialog.show();
    }
    /**
     * One listener instance serves every button in the info, area, tips and success dialogs.
     */
    private View.OnClickListener clickListener=new ConvertClickListener(this);

    private void showConvertTips(){
        View contentView = View.inflate(this, R.layout.dialog_integral_convert_tips,null);
        TextView tvIntegral=(TextView) contentView.findViewById(R.id.tv_integral);
        // Shows the price (0 when the goods has none), the user's points and the item title; both
        // buttons go to clickListener.
        tvIntegral.setText(getString(R.string.act_integral,goodsManager.getGoods().price!=null?goodsManager.getGoods().price.amount:0));
        TextView tvIntegralNow=(TextView) contentView.findViewById(R.id.tv_integral_now);
        tvIntegralNow.setText(getString(R.string.act_integral_convert_tips_now,score));
        TextView tvName=(TextView) contentView.findViewById(R.id.tv_name);
        tvName.setText(getString(R.string.act_integral_convert_tips_2,goodsManager.getGoods().title));
        Button btnCancal=(Button) contentView.findViewById(R.id.btn_cancel);
        btnCancal.setOnClickListener(clickListener);
        Button btnOk=(Button) contentView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(clickListener);
        // Assigned to dialog so a later error or success can dismiss it.
        dialog=new BaseDialog(this,contentView,false,true);
        dialog.show();
    }
    // 兑换成功的提示
    private void showSucceedTips(){
        View contentView = View.inflate(this, R.layout.dialog_integral_succeed_tips,null);
        TextView tvIntegral=(TextView) contentView.findViewById(R.id.tv_integral);
        tvIntegral.setText(getString(R.string.act_integral,goodsManager.getGoods().price!=null?goodsManager.getGoods().price.amount:0));
        TextView tvName=(TextView) contentView.findViewById(R.id.tv_name);
        tvName.setText(getString(R.string.act_integral_convert_tips_2,goodsManager.getGoods().title));
        Button btnShare=(Button) contentView.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(clickListener);
        Button btnOk=(Button) contentView.findViewById(R.id.btn_succeed_ok);
        btnOk.setOnClickListener(clickListener);
        // Closes the confirm dialog first if it is still open; when ConvertResultListener has
        // already dismissed it, isShowing is false and this step is skipped.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog=new BaseDialog(this,contentView,false,true);
        dialog.show();
    }
    private List<String> fillProvinces(Area[] provinces){
        this.provinces=provinces;
        // Items keep array order, so wheel position i maps to provinces[i].
        List<String> items =new ArrayList<String>(provinces.length);
        for (int i=0;i<provinces.length;i++){
            items.add(provinces[i].name);
        }
        provinceWheel.setOffset(3);
        provinceWheel.setItems(items);
        // setSeletion uses the saved index, which must fall within the new items; an empty array
        // gives an empty list, which showAreaDialog checks before reading cities.
        provinceWheel.setSeletion(provinceIndex);
        return items;
    }
    List<String> fillCities(Area province){
        // Replaces the cities field with the province's sub areas, keeping it aligned with what
        // the city wheel lists.
        cities=province.sub;
        List<String> items =new ArrayList<String>(cities.length);
        for (int i=0;i<cities.length;i++){
            items.add(cities[i].name);
        }
        cityWheel.setOffset(3);
        cityWheel.setItems(items);
        cityWheel.setSeletion(cityIndex);
        return items;
    }
    List<String> fillDistricts(Area city){
        // Same as fillCities one level down: districts becomes the city's sub areas and the wheel
        // reselects districtIndex.
        districts=city.sub;
        List<String> items =new ArrayList<String>(districts.length);
        for (int i=0;i<districts.length;i++){
            items.add(districts[i].name);
        }
        districtWheel.setOffset(3);
        districtWheel.setItems(items);
        districtWheel.setSeletion(districtIndex);
        return items;
    }

    public void share(){
        if(goodsManager.getGoods()!=null){
            // The share dialog is built once from the goods bound at the first tap and reused on
            // later taps.
            if(shareDialog==null){
                shareDialog=new ShareDialog(this,4);
                shareDialog.setShareData(goodsManager.getGoods().goodsId,goodsManager.getGoods().shareUrl,goodsManager.getGoods()!=null?goodsManager.getGoods().title:""
                ,getString(R.string.act_integral_convert_share_content)
                ,(goodsManager.getGoods()!=null?goodsManager.getGoods().title:"")+"-"+getString(R.string.app_name),
                        "res:///" + R.mipmap.share_goods);
            }
            shareDialog.show();
        }
    }

    class ConvertResultListener implements Response.Listener<WebResult<ConvertResult>>{

        @Override
        public void onResponse(WebResult<ConvertResult> response) {
            handleConvertResult(response);
        }

        public void handleConvertResult(WebResult<ConvertResult> result){
            // Status 0 means success; any other status only shows the server message in the empty
            // tip.
            if(result.getStatus()==0){
                if(goodsManager.getGoods()!=null){
                    // 积分扣除事件
                    CodedValue event=new CodedValue(10086);
                    event.setData(goodsManager.getGoods().price!=null?goodsManager.getGoods().price.amount:0);
                    EventBus.getDefault().post(event);
                }
                // A coupon code from the response is written into the goods, so later copy taps
                // use it.
                if(result.getData()!=null && !TextUtils.isEmpty(result.getData().couponCode)){
                    goodsManager.getGoods().couponCode=result.getData().couponCode;
                    tvTicket.setText(getString(R.string.act_integral_tiket_code,goodsManager.getGoods().couponCode));
                    layoutTicket.setVisibility(View.VISIBLE);
                }
                if(dialog!=null){
                    dialog.dismiss();
                }
                // Hidden after success, as bindGoods does for charge views.
                layoutBottom.setVisibility(View.GONE);
                showSucceedTips();
            }else{
                UiHelper.showEmptyTip(IntegralConvertDetialActivity.this,result.getMessage(),null,result.getStatus());
            }
            // Loading is hidden on both outcomes.
            hideLoading();
        }
    }
}
