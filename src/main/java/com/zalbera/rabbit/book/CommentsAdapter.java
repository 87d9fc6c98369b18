/*
 * Feeds a list of comments to an UltimateRecyclerView, binding author name, relative time, text
 * and avatar into rows, and opens the author's profile when the avatar is tapped. The adapter
 * works on the caller's list and keeps one rule on it: only the last item has its bottom divider
 * hidden. Every append therefore re-enables the line on the old last item and then clears it on
 * the new one. Adapter positions run one ahead of list indexes, because binding reads
 * list.get(position - 1).
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.rabbit.utils.DateUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class CommentsAdapter extends UltimateViewAdapter {
	private Context context;
	private List<CommentItemResult> list;

	public CommentsAdapter(Context context, List<CommentItemResult> list) {
		this.context = context;
		this.list = list;
		setBottomItemLine(false);
	}

	/**
	 * Sets the divider flag on the last item only; a null or empty list is left alone.
	 */
	private void setBottomItemLine(boolean hasBottomLine) {
		if(list!=null && !list.isEmpty()){
			int size = list.size();
			list.get(size-1).setHasBottomLine(hasBottomLine);
		}
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
		return new VH(v);
	}
	@Override
	public int getAdapterItemCount() {
		// Requires the list given to the constructor to be non-null.
		return list.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// Offsets the position by 10001, so position 0 gives id 10001.
		return position+10000+1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VH) {
			VH vh = (VH) holder;
			vh.update(list.get(position - 1));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
			int position) {
	}
	
	public void addData(List<CommentItemResult> datas){
		if(datas==null || datas.isEmpty())
			return;
		setBottomItemLine(true);
		list.addAll(datas);
		setBottomItemLine(false);
		notifyDataSetChanged();
	}
	public void addItem(CommentItemResult result,boolean isEnd){
		if(isEnd){
			setBottomItemLine(true);
			// The old last item is at list index size-1, which is adapter position size. This
			// redraws it with its divider restored before the new item is added after it.
			notifyItemChanged(list.size());
			this.insert(list, result, list.size());
			setBottomItemLine(false);
		}else{
			// Inserting at the front leaves the last item, and so the divider rule, unchanged.
			this.insert(list, result, 0);
		}
	}

	private class VH extends UltimateRecyclerviewViewHolder {
		private TextView tvName, tvTime, tvMsg;
		private ImageView ivAvatar;
		private View vLine;

		public VH(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
			tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvMsg = (TextView) itemView.findViewById(R.id.tv_item_msg);
			ivAvatar = (ImageView) itemView.findViewById(R.id.iv_headimage);
			vLine = itemView.findViewById(R.id.v_item_line);
		}

		public void update(final CommentItemResult commentItemResult) {
			tvName.setText(commentItemResult.getAuthor().getUsername());
			// Creation time is in seconds and is scaled to milliseconds before formatting.
			tvTime.setText(DateUtil.parseDateLineToBlurStr(commentItemResult
					.getCreatedat() * 1000L));
			tvMsg.setText(commentItemResult.getContent());
			if (!TextUtils.isEmpty(commentItemResult.getAuthor().getAvatar())) {
				ivAvatar.setImageURI(Uri.parse(commentItemResult.getAuthor().getAvatar()));
			}
			ivAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PersonFragment fragment = PersonFragment.newInstance(commentItemResult.getAuthor().getId());
					SupportFragmentActivity.start(v.getContext(), fragment);
				}
			});
			vLine.setVisibility(commentItemResult.isHasBottomLine()?View.VISIBLE:View.GONE);
		}
	}
}
