/*
 * Builds the two-column rows of a cover picker from two image sources: preset images and a paged
 * photo list. CoverListResponseListener feeds each server page into addPrecutItems and
 * addListItems. These keep the raw images in their own lists, strip the old rows of that kind from
 * items by the left image's imageType, and pair the accumulated images into fresh rows. loadCover
 * starts the request, and getItems and getPage read the result.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.PrefabricateImage;
import com.zalbera.rabbit.person.motoactive.adapter.MotoActiveCoverListAdapter;
import com.zalbera.rabbit.person.motoactive.adapter.MotoActiveCoverListAdapter.CoverItem;

import java.util.ArrayList;
import java.util.List;

public class CoverListLoader extends DataListHolder<CoverItem> {
	/**
	 * Accumulated preset and list images are kept apart so each kind can be re-paired on its own
	 * when more arrive.
	 */
	private List<PrefabricateImage> precutImages = new ArrayList<PrefabricateImage>();
	private List<PrefabricateImage> listImages = new ArrayList<PrefabricateImage>();

	private int page = 0;

	public CoverListLoader(String id) {
		super(id);
		this.items = new ArrayList<MotoActiveCoverListAdapter.CoverItem>();
	}

	@Override
	public void loadArray(CoverItem[] array, int page) {
		super.loadArray(array, page);
	}

	private void removeImagesOfType(int imageType) {
		if (null != items) {
			// Stepping i back after a removal rechecks the row that shifted into slot i, so two
			// matching rows side by side are both removed; rows with a null left image are kept.
			for (int i = 0; i < items.size(); i++)
				if (null != items.get(i).left && imageType == items.get(i).left.imageType) {
					items.remove(i);
					i--;
				}
		}
	}

	/**
	 * 添加封面列表数据
	 */
	final void addListItems(List<? extends PrefabricateImage> list, int page) {
		if (1 == page) {
			// 如果是第一页，清除原有数据
			listImages.clear();
			removeImagesOfType(2);
		}
		if (null != list)
			listImages.addAll(list);
		this.page = page;
		// All rows from earlier list pages are dropped here and rebuilt from the whole listImages,
		// so page 2 adding 2 images to 3 held ones replaces 2 rows with 3.
		removeImagesOfType(2);

		List<CoverItem> pairedItems = pairImages(listImages);
		// 首行是类型1的图片时，新数据插在最前面
		if (null != pairedItems) {
			if (items.isEmpty())
				items.addAll(pairedItems);
			else {
				if (1 == items.get(0).left.imageType)
					items.addAll(0, pairedItems);
				else
					items.addAll(pairedItems);
			}
		}
	}

	/**
	 * 添加预制封面数据
	 */
	final void addPrecutItems(List<? extends PrefabricateImage> list, int page) {
		if (1 == page) {
			// 如果是第一页，清除原有数据
			precutImages.clear();
			removeImagesOfType(1);
		}
		if (null != list)
			precutImages.addAll(list);

		List<CoverItem> pairedItems = pairImages(precutImages);
		// Preset rows are appended after whatever rows remain.
		if (null != pairedItems)
			items.addAll(pairedItems);
	}

	private List<CoverItem> pairImages(List<PrefabricateImage> images) {
		if (null != images || !images.isEmpty()) {
			int fullSize = images.size(), pairedSize;
			// Rows take images two at a time, so 5 images give 3 rows. On an odd count, a blank
			// image is appended for pairing and taken off again afterwards, so the last row's right cell is empty.
			if (0 == fullSize % 2) {
				pairedSize = fullSize / 2;
			} else {
				pairedSize = fullSize / 2 + 1;
				// 如果没有配齐，每行只显示一条数据
				images.add(new PrefabricateImage());
			}
			// 组合相册数据
			List<CoverItem> items = new ArrayList<MotoActiveCoverListAdapter.CoverItem>();
			for (int i = 0; i < pairedSize; i++) {
				CoverItem row = new CoverItem();
				row.left = images.get(i * 2);
				row.right = images.get(i * 2 + 1);
				items.add(row);
			}
			// remove(int) drops the blank by index, so the loader's own image list is back to its
			// real contents before the next page is appended.
			if (images.size() > fullSize)
				images.remove(fullSize);

			return items;
		}
		return null;
	}

	/**
	 * 读取相册数据
	 * 
	 * @param page
	 *            页码
	 */
	public void loadCover(int page, Response.Listener<WebResult<?>> listener, Response.ErrorListener errorListener) {
		// The page is captured in the response listener so the reply is merged as that page, with
		// page 1 resetting both image kinds.
		TeamRequests.getActivityPhotos(RabbitDb.getAccessToken(), name, page, new CoverListResponseListener(this, page,
				listener), new CoverListErrorListener(this, errorListener));
	}

	@Override
	public List<CoverItem> getItems() {
		return super.getItems();
	}

	/**
	 * 当前页码
	 */
	public int getPage() {
		return page;
	}

}
