/*
 * Shows one product's photos and spec tables and lets the user add the product as equipment in a
 * chosen paint color. onCreate binds views, registers on EventBus, converts sizes to pixels and
 * requests the product detail, tagged with toString(), with this activity as both listeners.
 * onProductLoaded builds the dot indicators, the photo pager and seven two-column spec tables. The
 * add button confirms directly for a single photo, or opens an InfoWindow color picker with code
 * 9991. The picker's choice returns as a CodedValue event and leads to the same confirm dialog.
 * onDestroy unregisters and cancels the tagged requests.
 */
package com.zalbera.rabbit.equipment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.EquipmentInfo;
import com.zalbera.rabbit.equipment.adapter.ProductDetialPhotoPagerAdapter;
import com.zalbera.rabbit.equipment.model.Photo;
import com.zalbera.rabbit.equipment.model.Product;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.EquipmentApi;
import com.zalbera.rabbit.net.webEntity.ProductDetialResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.achievement.IntegralGoodsPage;
import com.zalbera.rabbit.person.view.InfoWindow;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.GapTableLayout;
import com.zalbera.rabbit.widget.GapTableRow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetialActivity extends BaseActivity implements Response.ErrorListener, Response.Listener {
	/**
	 * Scratch fields reused by every fill method; each holds only the row or cell being built at
	 * that moment.
	 */
	TextView       cellView;
	GapTableRow    lastRow;
	/**
	 * One params object, built in onCreate, is shared by every row and cell: MATCH_PARENT width,
	 * WRAP_CONTENT height, centered vertically.
	 */
	TableRow.LayoutParams rowParams;
	IntegralGoodsPage         profileStore;
	String                      productId;
	@InjectView(R.id.common_toolbar)
	Toolbar         commonToolbar;
	@InjectView(R.id.vp_imgs)
	ViewPager       vpImgs;
	@InjectView(R.id.group_index)
	RadioGroup      groupIndex;
	@InjectView(R.id.btn_add)
	Button          btnAdd;
	@InjectView(R.id.tv_name)
	TextView        tvName;
	@InjectView(R.id.tv_count)
	TextView        tvCount;
	@InjectView(R.id.layout_args)
	GapTableLayout  layoutArgs;
	@InjectView(R.id.layout_frame)
	GapTableLayout  layoutFrame;
	@InjectView(R.id.layout_shake)
	GapTableLayout  layoutShake;
	@InjectView(R.id.layout_wheel)
	GapTableLayout  layoutWheel;
	@InjectView(R.id.layout_speed)
	GapTableLayout  layoutSpeed;
	@InjectView(R.id.layout_brake)
	GapTableLayout  layoutBrake;
	@InjectView(R.id.layout_more)
	LinearLayout    layoutMore;
	@InjectView(R.id.layout_module)
	GapTableLayout  layoutModule;
	@InjectView(R.id.tv_title)
	TextView        tvTitle;
	@InjectView(R.id.tv_expand)
	TextView        tvExpand;
	private int               horizontalPadding;
	private int               rowMinHeight;
	private int               verticalPadding;

	/**
	 * Index last picked in the color picker; it is passed back to InfoWindow so the picker reopens
	 * on that color.
	 */
	private int               selectedIndex;
	private ProductDetialPhotoPagerAdapter photoAdapter;
	private EquipmentInfo equipmentInfo;
	private Photo[]    photos;

	/**
	 * Each label array is paired by index with the values array built in its fill method. A values
	 * array shorter than its labels throws, and showProduct catches it, which skips that table's
	 * remaining rows and every later table.
	 */
	private int[]             argLabels    = { R.string.frg_product_args_model, R.string.frg_product_args_serial, R.string.frg_product_args_weight, R.string.frg_product_args_transmission };
	private int[]             frameLabels  = { R.string.frg_product_material, R.string.frg_product_color, R.string.frg_product_size };
	private int[]             shakeLabels  = { R.string.frg_product_fork, R.string.frg_product_shock };
	private int[]             wheelLabels  = { R.string.frg_product_wheel_diameter, R.string.frg_product_wheel_hubs, R.string.frg_product_wheel_rim, R.string.frg_product_wheel_spoke, R.string.frg_product_wheel_tire, R.string.frg_product_wheel_tube };
	private int[]             speedLabels  = { R.string.frg_product_shift_lever_set, R.string.frg_product_front_derailleur, R.string.frg_product_rear_derailleur, R.string.frg_product_crankset, R.string.frg_product_freewheel, R.string.frg_product_chain };
	private int[]             brakeLabels  = { R.string.frg_product_brake_handle, R.string.frg_product_brake_disc, R.string.frg_product_brake_lining };
	private int[]             moduleLabels = { R.string.frg_product_handel_bar, R.string.frg_product_stem, R.string.frg_product_saddle, R.string.frg_product_seat_post, R.string.frg_product_headset, R.string.frg_product_grip_tape };

	/**
	 * Holds one color per photo, in photo order, so a picker index is also an index into photos.
	 */
	private List<String>      colorNames   = new ArrayList<String>();

	@Override
	public void onResponse(Object response) {
		onProductLoaded((WebResult<ProductDetialResult>) response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_equipment_detial);
		profileStore = new IntegralGoodsPage(this.toString());
		// Injection must follow setContentView so the annotated views exist in the inflated
		// layout.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);

		// Pixel sizes are 20 dp for cell padding, 40 dp for minimum row height and 5 dp for
		// vertical padding; for example, 40 dp is 80 px at density 2.
		horizontalPadding = DisplayUtils.dp2px(this, 20);
		rowMinHeight = DisplayUtils.dp2px(this, 40);
		verticalPadding = DisplayUtils.dp2px(this, 5);
		rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		rowParams.gravity = Gravity.CENTER_VERTICAL;

		productId = getIntent().getStringExtra("productId");
		loadProduct();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		RequestManager.cancelRequestsFor(this.toString());
	}

	public void loadProduct() {
		showProgress(R.string.loading);
		// The tag matches cancelRequestsFor in onDestroy, so a pending request is cancelled when
		// the activity is destroyed.
		EquipmentApi.getProductDetail(this.toString(), RabbitDb.getAccessToken(), productId, this, this);
	}

	public void onProductLoaded(WebResult<ProductDetialResult> result) {

		// With no data, only the progress is dismissed. With data but null photos, the method
		// returns before showing anything, so the spec tables stay empty too.
		if (result.getData() != null) {
			photos = result.getData().getPhotos();

			if (photos == null) {
				dismissProgress();
				return;
			}

			// Indicators must exist before setupPhotos, which checks the first indicator when
			// there is more than one photo.
			setupIndicators(photos.length);
			setupPhotos(photos);
			showProduct(result.getData().getDetail());

			equipmentInfo = new EquipmentInfo();
			equipmentInfo.userId = RabbitDb.getCurrentUserId();
		}
		dismissProgress();

	}

	private void showProduct(Product product) {
		if (product != null) {
			// The name line joins brand, model and serial with single spaces.
			tvName.setText(product.getBrandName() + " " + product.getModelName() + " " + product.getSerial());
			tvCount.setText(getString(R.string.frg_entrepot_item_count, product.getUseNum()));

			layoutArgs.setColumnShrinkable(2,true);
			layoutFrame.setColumnShrinkable(2,true);
			layoutShake.setColumnShrinkable(2,true);
			layoutWheel.setColumnShrinkable(2,true);
			layoutSpeed.setColumnShrinkable(2,true);
			layoutBrake.setColumnShrinkable(2,true);
			layoutModule.setColumnShrinkable(2,true);
			
			
			// All seven fills share one try, so an exception in one stops the tables after it; the
			// error is only printed.
			try {
				fillArgsTable(product);
				fillFrameTable(product);
				fillShakeTable(product);
				fillWheelTable(product);
				fillSpeedTable(product);
				fillBrakeTable(product);
				fillModuleTable(product);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/** 将车架颜色分配到颜色数组中 */
	private void collectColors() {
		// With no photos the previous colorNames are kept; otherwise the list is rebuilt rather
		// than appended to.
		if (photos == null || photos.length == 0) {
			return;
		}
		colorNames.clear();

		for (Photo photo : photos) {
			colorNames.add(photo.getColor());
		}

	}

	private void fillArgsTable(Product product) {
		String publishYear = null;

		// Discontinued products (is_halt 1) have their publish year wrapped in the halt string;
		// any other value shows the year as is.
		if (product.getIs_halt() == 1) {
			publishYear = getString(R.string.frg_product_halt, product.getPublishYear());
		} else {
			publishYear = product.getPublishYear();
		}

		// The values follow argLabels' order: model, year, weight formatted through a string
		// resource, and transmission.
		String[] values = new String[] { product.getBrandName() + " " + product.getModelName(), publishYear, getString(R.string.frg_product_weight, product.getWeight()), product.getTransmission()

		};

		for (int i = 0; i < argLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);

			// Column 0 gets the label and column 1 gets the value, both built by createCell.
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, argLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutArgs.addAlternating(lastRow);
		}
	}

	private void fillFrameTable(Product product) {
		String[] values = new String[] { product.getMaterial(), product.getColor(), product.getMeasure() };

		for (int i = 0; i < frameLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, frameLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutFrame.addAlternating(lastRow);
		}
	}

	private void fillShakeTable(Product product) {
		String[] values = new String[] { product.getFork(), product.getShock() };

		for (int i = 0; i < shakeLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, shakeLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutShake.addAlternating(lastRow);
		}
	}

	private void fillWheelTable(Product product) {
		String[] values = new String[] { product.getWheelDiameter(), product.getHubs(), product.getRim(), product.getSpoke(), product.getTire(), product.getTube() };

		for (int i = 0; i < wheelLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, wheelLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutWheel.addAlternating(lastRow);
		}
	}

	private void fillSpeedTable(Product product) {
		String[] values = new String[] { product.getShiftLeverSet(), product.getFrontDerailleur(), product.getRearDerailleur(), product.getCrankset(), product.getFreewheel(), product.getChain() };

		for (int i = 0; i < speedLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, speedLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutSpeed.addAlternating(lastRow);
		}
	}

	private void fillBrakeTable(Product product) {
		String[] values = new String[] { product.getBrakeHandle(), product.getBrakeDisc(), product.getBrakeLining() };

		for (int i = 0; i < brakeLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, brakeLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutBrake.addAlternating(lastRow);
		}
	}

	private void fillModuleTable(Product product) {
		String[] values = new String[] { product.getHandelBar(), product.getStem(), product.getSaddle(), product.getSeatPost(), product.getHeadset(), product.getGripTape() };

		for (int i = 0; i < moduleLabels.length; i++) {
			lastRow = new GapTableRow(this);
			lastRow.setMinimumHeight(rowMinHeight);
			lastRow.setLayoutParams(rowParams);
			for (int j = 0; j < 2; j++) {
				cellView = createCell(j, moduleLabels[i], values[i]);
				lastRow.addCell(cellView);
			}
			layoutModule.addAlternating(lastRow);
		}

	}

	private TextView createCell(int type, int labelId, String value) {
		TextView cell = new TextView(this);
		// Type 0 is the label cell: centered, at least 100 dp wide, with horizontal padding only.
		// Any other type is a left-aligned value cell that also has vertical padding.
		if (type == 0) {
			cell.setGravity(Gravity.CENTER);
			cell.setMinWidth(DisplayUtils.dp2px(this, 100));
			cell.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		} else {
			cell.setGravity(Gravity.LEFT);
			cell.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}
		cell.setLayoutParams(rowParams);
		cell.setTextColor(Color.WHITE);
		// setTextSize(float) is in sp, so 14 scales with the user's font setting.
		cell.setTextSize(14);
		// For the 0 and 1 passed by the fill loops this matches the type test above: even shows
		// the label resource, odd shows the value string.
		if (type % 2 == 0) {
			cell.setText(labelId);
		} else {
			cell.setText(value);
		}
		return cell;
	}

	private void setupPhotos(Photo[] photos) {
		photoAdapter = new ProductDetialPhotoPagerAdapter(this, photos);
		photoAdapter.setClickListener(new ProductPhotoClickListener(this,photos));
		vpImgs.setAdapter(photoAdapter);
		vpImgs.addOnPageChangeListener(new ProductPageChangeListener(this));

		// The first dot is checked only when there are several photos; with one photo
		// setupIndicators has hidden the group.
		if (photos.length > 1) {
			groupIndex.check(groupIndex.getChildAt(0).getId());
		}
	}

	private void setupIndicators(int count) {
		// Zero or one photo hides the dots entirely.
		if (count <= 1) {
			groupIndex.setVisibility(View.GONE);
		} else {
			int indicatorSize = DisplayUtils.dp2px(this, 8);
			int indicatorMargin = DisplayUtils.dp2px(this, 5);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(indicatorSize, indicatorSize);
			lp.leftMargin = indicatorMargin;
			lp.rightMargin = indicatorMargin;
			// Clearing first keeps a reload from doubling the dots.
			groupIndex.removeAllViews();
			for (int j = 0; j < count; j++) {
				RadioButton indicator = new RadioButton(this);
				// Ids 0 to count-1 make each dot's id equal its page index, so the first child's
				// id is 0.
				indicator.setId(j);
				// Removing the button drawable drops the radio circle, so only the background
				// drawable is drawn.
				indicator.setButtonDrawable(null);
				indicator.setBackgroundResource(R.drawable.act_product_img_index);
				indicator.setLayoutParams(lp);
				groupIndex.addView(indicator);
			}
		}
	}

	@OnClick({ R.id.btn_add, R.id.tv_expand })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add:
			// Null photos or several photos open the picker. With null photos collectColors
			// returns early, so the picker lists whatever colorNames already holds. Exactly one
			// photo skips the picker.
			if (photos == null || photos.length != 1) {
				collectColors();
				InfoWindow infoWindow = new InfoWindow(this, colorNames, selectedIndex, "车辆涂装颜色", "", 9991);
				infoWindow.showAtLocation(getContentRoot(), Gravity.BOTTOM, 0, 0);
			} else {
				confirmAddEquipment(photos[0]);
			}

			break;

		case R.id.tv_expand:
			// Toggles the extra spec section and swaps the tip text to match its state.
			if (layoutMore.getVisibility() == View.GONE) {
				layoutMore.setVisibility(View.VISIBLE);
				tvExpand.setText(R.string.act_product_close_tips);
			} else {
				layoutMore.setVisibility(View.GONE);
				tvExpand.setText(R.string.act_product_expand_tips);
			}
			break;

		default:
			break;
		}
	}

	public void confirmAddEquipment(Photo photo) {
		// The confirm listener receives the chosen photo, and cancel goes to its own listener.
		UiHelper.showTwoButtonDialog(this, getString(R.string.act_product_detial), new PhotoDeleteConfirmListener(this,photo), new ProductDetialCancelListener(this));
	}

	public void onEventMainThread(CodedValue  codedValue) {

		// Only Integer payloads carrying code 9991, the code given to the picker, are handled;
		// other events are ignored.
		if (codedValue != null && codedValue.getData() instanceof Integer) {
			int position = (Integer) codedValue.getData();
			if (codedValue.getCode() == 9991) {
				// The selection is stored before the photo check, so the picker reopens on this
				// color even when no photo can be confirmed.
				selectedIndex = position;
				if (photos == null || photos.length == 0) {
					return;
				}
				confirmAddEquipment(photos[position]);

			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismisses the loading dialog shown by loadProduct, then toasts a message built from the
		// Volley error.
		dismissProgress();
		showToast(NetErrorMessages.getErrorMessage(error, this));
	}
	
	/**
	 * Handles the add-equipment result. Status 0 opens MyEquipmentActivity with type 2, the value
	 * MyEquipmentFragment.handleIntent maps to loadData(1), and shows a success toast.
	 */
	class UseResultListener implements Response.Listener {

		@Override
		public void onResponse(Object response) {
			onUseResult((WebResult) response);
		}

		public void onUseResult(WebResult<String> result) {
			if (result.getStatus() == 0) {
				Bundle args = new Bundle();
				args.putInt("type", 2);
				ProductDetialActivity.this.openActivity(MyEquipmentActivity.class, args);
				UiHelper.showToastRes(R.string.act_paoduct_use_tips);

			} else if (!TextUtils.isEmpty(result.getMessage())) {
				UiHelper.showToast(result.getMessage());
			}
		}
	}


}
