package com.zalbera.rabbit.equipment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.equipment.adapter.ProductEntrepotGridAdapter;
import com.zalbera.rabbit.equipment.callback.BrandPresenter;
import com.zalbera.rabbit.equipment.model.Brand;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.BrandListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * Brand list: cached brands show at once, then page 1 is fetched and cached. A brand opens its
 * products; the footer below the brands opens the product search.
 */
public class BrandFragment extends BaseListFragment implements Response.ErrorListener, Response.Listener<WebResult<BrandListResult>> {
	BrandPresenter presenter;

	@Override
	public void initViews() {
		presenter = new BrandPresenter();
	}

	@Override
	public UltimateViewAdapter createAdapter() {
		return new ProductEntrepotGridAdapter(getActivity(), presenter.getItems());
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	public void initList() {
		super.initList();
		presenter.loadBrands(new BrandLoadCallback(this));
		postLoadMore();
	}

	@Override
	public void loadData(int page) {
		presenter.fetchBrands(toString(), page, this, this);
	}

	@Override
	public void onResponse(WebResult<BrandListResult> result) {
		finishRefresh();
		if (!result.isEmpty() && result.getData().getList() != null) {
			presenter.loadArray(result.getData().getList(), 1);
			presenter.saveBrands();
			new BrandLoadCallback(this).onBrandsLoaded();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		finishRefresh();
		showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		if (position < presenter.getItems().size()) {
			Brand brand = presenter.getItem(position);
			SupportFragmentActivity.startWithTitle(getActivity(), ProductFragment.newInstance(brand.getBrandId()), brand.getBrandName());
		} else {
			SupportFragmentActivity.start(getActivity(), ProductFragment.newInstanceForType(1));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RequestManager.cancelRequestsFor(toString());
	}
}
