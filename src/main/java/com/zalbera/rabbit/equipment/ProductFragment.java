/*
 * Pages through a product list in one of two modes, chosen by the "type" argument: a brand's
 * products, or a keyword search (type 1). For brand mode the first page loads as soon as the list
 * is ready. Search mode puts a search bar in the action bar and waits until the user submits text.
 * Each load asks for 20 items per page, and a page 1 result replaces the list. Network requests
 * are tagged with this fragment's toString(), and that tag is used to cancel them when the view
 * goes away.
 */
package com.zalbera.rabbit.equipment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.equipment.adapter.EntrepotListAdapter;
import com.zalbera.rabbit.equipment.model.Product;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.EquipmentApi;
import com.zalbera.rabbit.net.webEntity.ProductListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.widget.RecycleViewDivider;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseListFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<WebResult<ProductListResult>> {

	/** 品牌ID */
	private String brandId;
	/** 商品列表 */
	private List<Product> products = new ArrayList<Product>();

	/**
	 * 根据品牌获取商品
	 */
	public static ProductFragment newInstance(String brandId) {
		Bundle args = new Bundle();
		args.putString("brandId", brandId);
		ProductFragment fragment = new ProductFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * type = 1 搜索
	 */
	public static ProductFragment newInstanceForType(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		ProductFragment fragment = new ProductFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/** type = 1 搜索 */
	private int type;

	/**
	 * 按关键字和品牌加载商品
	 */
	@Override
	public void loadData(int page) {
		// A null search box, as in brand mode, sends an empty name, so only brandId filters the
		// products.
		String name = "";
		if (searchEdit != null) {
			name = searchEdit.getText().toString().trim();
		}
		// The page size is fixed at 20, and this fragment receives both the success and the error
		// callbacks.
		EquipmentApi.getProductList(this.toString(), RabbitDb.getAccessToken(), page, 20, name, brandId, this, this);
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public UltimateViewAdapter createAdapter() {
		return new EntrepotListAdapter(getActivity(), products);
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
		// If the item lookup throws, for example for a position outside products, the stack trace
		// is printed and no activity opens.
		try {
			String productId = products.get(position).getProductId();
			Bundle mBundle = new Bundle();
			mBundle.putString("productId", productId);
			openActivityWithBundle(getActivity(), ProductDetialActivity.class, mBundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initViews() {
		// Bundle.getInt returns 0 when "type" is absent, so newInstance(brandId) counts as brand
		// mode, while search mode leaves brandId null.
		type = getArguments().getInt("type");
		if (type != 1) {
			brandId = getArguments().getString("brandId");
		}
	}

	@Override
	public void initList() {
		super.initList();
		recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xFF000000));
		recyclerView.setEmptyView(R.layout.cmm_empty_view);
		// Only brand mode starts loading on its own; search mode loads once the search box
		// triggers a refresh.
		if (type != 1) {
			postLoadMore();
		}
	}

	@Override
	public void onResponse(WebResult<ProductListResult> response) {
		onProductsLoaded(response);
	}

	public void onProductsLoaded(WebResult<ProductListResult> result) {
		finishRefresh();
		// An empty result or a null list ends the load here, and the empty view is shown only on
		// page 1, so later pages keep what is already listed.
		if (result.isEmpty() || result.getData().getList() == null) {
			if (page == 1) {
				recyclerView.showEmptyView();
			}
			return;
		}
		// Page 1 replaces the current products, so a new search or pull-to-refresh does not append
		// to old results.
		if (page == 1) {
			products.clear();
		}
		for (Product p : result.getData().getList()) {
			products.add(p);
		}
		notifyDataChanged();
		// The max page comes from the server's page count before the page is advanced, so
		// load-more stops at the last page.
		setMaxPage(result.getData().getPages());
		nextPage();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every pending request tagged with this fragment's toString(), the same tag that
		// loadData passes.
		RequestManager.cancelRequestsFor(this.toString());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		finishRefresh();
		showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
	}

	private ClearEditText searchEdit;

	@Override
	public boolean isLazyLoad() {
		// For search mode this also swaps the action bar for a custom search bar with a cancel
		// button and an input box, and it reports lazy loading; without an activity it returns
		// false.
		if (getArguments().getInt("type") == 1) {
			if (getActivity() == null) {
				return false;
			}
			final ActionBar ab = getActionBar();

			if (ab != null) {
				// Shows only the custom view, which hides the home and up affordances.
				ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
				ab.setDefaultDisplayHomeAsUpEnabled(false);
				ab.setHomeButtonEnabled(false);
				final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
				View customSearch = inflater.inflate(R.layout.frg_product_search, new LinearLayout(getActivity()), false);
				customSearch.findViewById(R.id.tv_cancel).setOnClickListener(this);
				searchEdit = (ClearEditText) customSearch.findViewById(R.id.et_search);
				searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
				ab.setCustomView(customSearch,
					new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			}
			return true;
		}
		return false;
	}

	/**
	 * Requires searchEdit, which exists only after isLazyLoad built the search bar in search mode;
	 * whitespace alone counts as no text.
	 */
	final boolean hasSearchText() {
		return !TextUtils.isEmpty(searchEdit.getText().toString().trim());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel button of the search bar closes the whole host activity.
		case R.id.tv_cancel:
			if(getActivity()!=null){
				getActivity().finish();
			}
			break;

		default:
			break;
		}

	}
}
