/*
 * Lists goods in a RecyclerView as cards whose image width follows the screen, and whose status,
 * date and code lines depend on whether the goods were already bought. Bought goods take their
 * status text, color and cover from goods.status, read differently for intType 1 (shipping company
 * and code) and other types (coupon code and close date). Goods not yet bought are first checked
 * for expiry through IntegralGoodsPage, then shown as already charged, out of stock or available.
 * No headers are used.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.person.integral.Goods;
import com.zalbera.rabbit.person.achievement.IntegralGoodsPage;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class IntergralConvertAdapter extends UltimateViewAdapter {

	private List<Goods> goodsList;
	private Context context;
	private IntegralGoodsPage goodsChecker;
	private RelativeLayout.LayoutParams imageParams;
	private int width;
	private int imageHeight;

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View view = View.inflate(context, R.layout.item_intergral_convert, null);
		return new ViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		// No header holder is made; generateHeaderId returns -1 for every row and
		// onBindHeaderViewHolder does nothing.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binds on an empty list or past its end return early and leave the recycled card as it
		// was.
		if (goodsList == null || goodsList.size() == 0 || position >= goodsList.size()) {
			return;
		}
		final Goods goods = goodsList.get(position);
		//渲染图片
		UiHelper.loadImage(((ViewHolder) holder).ivImage, (goods.images != null && goods.images.size() > 0) ? goods.images.get(0) : "", width - DisplayUtils.dp2px(context, 10.0F) * 2, imageHeight);
		((ViewHolder) holder).ivImage.setLayoutParams(imageParams);
		int intType = goods.intType;
		//是否为已购买的商品
		if (goods.isChargeBolean) {
			// These defaults apply when status is none of -1 to 2; status 1 with an intType other
			// than 1 also keeps this text.
			String statusText = context.getString(R.string.frg_integral_to_user);
			int color = context.getResources().getColor(R.color.cmm_red_button);
			// Status -1, 1 and 2 show the cover over the card, while status 0 hides it.
			switch (goods.status) {
				case -1:
					statusText = intType == 1 ? context.getString(R.string.frg_integral_goods_out) : context.getString(R.string.frg_integral_out);//商品已失效
					color = context.getResources().getColor(R.color.cmm_main_text_gray);
					((ViewHolder) holder).vCover.setVisibility(View.VISIBLE);
					break;
				case 0:
					statusText = intType == 1 ? context.getString(R.string.frg_integral_to_send) : context.getString(R.string.frg_integral_to_user);
					color = context.getResources().getColor(R.color.cmm_red_button);
					((ViewHolder) holder).vCover.setVisibility(View.GONE);
					break;
				case 1:
					statusText = intType == 1 ? context.getString(R.string.frg_integral_send) : statusText;
					color = context.getResources().getColor(R.color.cmm_main_text_gray);
					((ViewHolder) holder).vCover.setVisibility(View.VISIBLE);
					break;
				case 2:
					statusText = intType == 1 ? context.getString(R.string.frg_integral_receive) : context.getString(R.string.frg_integral_used);
					color = context.getResources().getColor(R.color.cmm_main_text_gray);
					((ViewHolder) holder).vCover.setVisibility(View.VISIBLE);
					break;
			}
			((ViewHolder) holder).tvStatus.setVisibility(View.VISIBLE);
			((ViewHolder) holder).tvStatus.setText(statusText);
			((ViewHolder) holder).tvStatus.setTextColor(color);
			if (goods.intType == 1) {
				// Each field is cleared or hidden when its value is missing, since the holder may
				// still carry text from another card.
				if (goods.logisticsInfo != null && !TextUtils.isEmpty(goods.logisticsInfo.shippingCompany)) {
					((ViewHolder) holder).tvDate.setText(goods.logisticsInfo.shippingCompany);
				} else {
					((ViewHolder) holder).tvDate.setText("");
				}
				if (goods.logisticsInfo != null && !TextUtils.isEmpty(goods.logisticsInfo.shippingCode)) {
					((ViewHolder) holder).tvCode.setText(goods.logisticsInfo.shippingCode);
					((ViewHolder) holder).tvCode.setVisibility(View.VISIBLE);
				} else {
					((ViewHolder) holder).tvCode.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(goods.couponCode)) {
					((ViewHolder) holder).tvCode.setText(goods.couponCode);
					((ViewHolder) holder).tvCode.setVisibility(View.VISIBLE);
				} else {
					((ViewHolder) holder).tvCode.setVisibility(View.GONE);
				}
				// A close_day of 0 means no date is shown.
				if (goods.close_day != 0) {
					((ViewHolder) holder).tvDate.setText(DateUtils.formatTimestamp(goods.close_day, context.getString(R.string.frg_intergral_close_day_2)));
				} else {
					((ViewHolder) holder).tvDate.setText("");
				}
			}
		} else {
			((ViewHolder) holder).tvCode.setVisibility(View.GONE);
			// Expired goods show the end text, hide the status and show the cover.
			if (goodsChecker.isExpired(goods)) {
				((ViewHolder) holder).tvDate.setText(context.getString(R.string.frg_intergral_end));
				((ViewHolder) holder).tvStatus.setVisibility(View.GONE);
				((ViewHolder) holder).vCover.setVisibility(View.VISIBLE);
			} else {
				((ViewHolder) holder).vCover.setVisibility(View.GONE);
				((ViewHolder) holder).tvDate.setText(DateUtils.formatTimestamp(goods.close_day, context.getString(R.string.frg_intergral_close_day)));
				String statusText = context.getString(R.string.frg_intergral_convert_now);
				int color = context.getResources().getColor(R.color.cmm_red_button);
				// Already charged takes priority, so a stock of 0 only matters when isCharged is
				// not 1.
				if (goods.isCharged == 1) {
					statusText = context.getString(R.string.frg_intergarl_ed);
					color = context.getResources().getColor(R.color.cmm_main_text_gray);
				} else if (goods.stock == 0) {
					statusText = context.getString(R.string.frg_intergral_empty);
					color = context.getResources().getColor(R.color.cmm_main_text_gray);
				}
				((ViewHolder) holder).tvStatus.setVisibility(View.VISIBLE);
				((ViewHolder) holder).tvStatus.setText(statusText);
				((ViewHolder) holder).tvStatus.setTextColor(color);
			}
		}
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	public IntergralConvertAdapter(Context context, List<Goods> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		goodsChecker = new IntegralGoodsPage(toString());
		width = DisplayUtils.getScreenWidth(context);
		// Keeps the image at a 710 to 250 width-to-height ratio inside 10dp side margins. Example:
		// a width of 1080px with 10dp as 30px gives 1020 * 250 / 710 = 359 after integer division.
		imageHeight = (width - DisplayUtils.dp2px(context, 10.0F) * 2) * 250 / 710;
		int margin = DisplayUtils.dp2px(context, 10.0F);
		// One LayoutParams instance is shared by every card's image, with 10dp left, right and top
		// margins.
		imageParams = new RelativeLayout.LayoutParams(width - margin * 2, imageHeight);
		imageParams.leftMargin = margin;
		imageParams.rightMargin = margin;
		imageParams.topMargin = margin;
	}

	@Override
	public int getAdapterItemCount() {
		// A null list gives zero rows.
		return goodsList != null ? goodsList.size() : 0;
	}

	@Override
	public long generateHeaderId(int position) {
		return -1;
	}

	static class ViewHolder extends UltimateRecyclerviewViewHolder {

		@InjectView(R.id.iv_image)
		SimpleDraweeView ivImage;
		@InjectView(R.id.tv_date)
		TextView tvDate;
		@InjectView(R.id.tv_status)
		TextView tvStatus;
		@InjectView(R.id.v_cover)
		View vCover;
		@InjectView(R.id.tv_code)
		TextView tvCode;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}
}
