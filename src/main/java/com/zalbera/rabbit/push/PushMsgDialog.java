/*
 * Shows the user's notices in a dialog. The show method builds the views once, starts a fresh
 * NoticeApi request on every call and switches to the loading state. The Volley success listener
 * fills NoticeAdapter and reveals the list, or shows the empty-state text when the list is
 * missing; the error listener shows the empty-state text. Each row is a MsgViewHolder that renders
 * time, text and avatar, and a tap hands its notice to the NoticeHandleListener, which also hears
 * HANDLE_LOAD when a list arrives. cancel and dismiss close the AlertDialog and cancel the pending
 * request, so show must have run before either.
 */
package com.zalbera.rabbit.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.NoticeApi;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.NoticeResult;
import com.zalbera.rabbit.net.webEntity.SingleNoticeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.widget.HeadView;
import android.support.v7.widget.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushMsgDialog implements DialogInterface {
	private Activity activity;
	private AlertDialog dialog;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private ProgressBar progressBar;
	private TextView no_notify;
	private String token;
	private WebRequest request;
	private NoticeAdapter adapter;
	private NoticeHandleListener listener;

	/**
	 * Handles a completed request; it relies on show having already built the views.
	 */
	Response.Listener<WebResult<NoticeResult>> success_listener = new Response.Listener<WebResult<NoticeResult>>() {
		@Override
		public void onResponse(WebResult<NoticeResult> response) {
			NoticeResult result = response.getData();
			// With no data object nothing changes, and the progress bar stays visible.
			if (null != result) {
				// A null list shows the empty-state text, while a zero-length array takes the
				// other branch and shows an empty RecyclerView.
				if(result.list==null){
					no_notify.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
				}else{
					no_notify.setVisibility(View.GONE);
					// The listener hears HANDLE_LOAD with a null notice before the rows are
					// replaced.
					listener.onNoticeHandle(NoticeHandleListener.HANDLE_LOAD,null);
					adapter.set(result.list);
					progressBar.setVisibility(View.INVISIBLE);
					recyclerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}	

			}
		}
	};
	/**
	 * Errors hide the progress bar and show the empty-state text.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			progressBar.setVisibility(View.INVISIBLE);
			no_notify.setVisibility(View.VISIBLE);
		}
	};


	public PushMsgDialog(Activity act,String token,NoticeHandleListener listener){
		this.activity=act;
		this.token=token;
		this.listener=listener;
	}
	/**
	 * Views are built only on the first call; every call issues a new request and resets to
	 * loading, with the progress bar shown, the list hidden and the empty text gone.
	 */
	public void show() {
	    if(dialog==null){
	    	initView(activity);
	    }
	    // This replaces the previous request reference, so cancel and dismiss reach only the
	    // latest request.
	    request=NoticeApi.getNoticeList(token, this.toString(), success_listener,errorListener);
	    progressBar.setVisibility(View.VISIBLE);
	    recyclerView.setVisibility(View.INVISIBLE);
	    no_notify.setVisibility(View.GONE);
		dialog.show();
	}
	/**
	 * Inflates the layout with no parent and wraps it in an AlertDialog; the adapter is created on
	 * this path too, so the success listener depends on it having run.
	 */
	private void initView(Activity act){
		View view = act.getLayoutInflater().inflate(R.layout.dlg_push_msg, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_invite_friend);
		initRecycerView(act,recyclerView);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		no_notify=(TextView)view.findViewById(R.id.no_notify);
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setView(view);
		dialog = builder.create();
	}
	private void initRecycerView(Activity act,RecyclerView recycler){
		adapter=new NoticeAdapter(listener);
		DisplayMetrics metrics = act.getResources().getDisplayMetrics();
		// Converts 4dp to pixels with rounding: density 2.75 gives 11.0 + 0.5 = 11.5, truncated to
		// 11. The same value pads the list on all four sides and sets the divider height.
		int dividerHeight = (int)(metrics.density * 4+0.5);

		layoutManager = new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false);
		recycler.setPadding(dividerHeight, dividerHeight, dividerHeight, dividerHeight);
		recycler.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(act,LinearLayoutManager.VERTICAL);
		ShapeDrawable dividerDrawable = new ShapeDrawable();
		dividerDrawable.setIntrinsicHeight(dividerHeight);
		// The white ADD colour filter colours the divider; its thickness comes from the intrinsic
		// height set above.
		dividerDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.ADD);
		dividerItemDecoration.setDrawable(dividerDrawable);
		recycler.addItemDecoration(dividerItemDecoration);
		recycler.setAdapter(adapter);
	}
	/**
	 * Both cancel and dismiss close the dialog first, then cancel the outstanding request if there
	 * is one.
	 */
	@Override
	public void cancel() {
		dialog.cancel();
		if(request!=null){
			RequestManager.cancel(request);
		}
	}

	@Override
	public void dismiss() {
		dialog.dismiss();
		if(request!=null){
			RequestManager.cancel(request);
		}
	}

	/**
	 * Holds the array last passed to set; the caller must call notifyDataSetChanged afterwards, as
	 * the success listener does.
	 */
	private class NoticeAdapter extends RecyclerView.Adapter{
		private SingleNoticeResult[] notices;
		private NoticeHandleListener listener;
		public NoticeAdapter(NoticeHandleListener listener){
			this.listener=listener;
		}
		public void set(SingleNoticeResult[] notices) {
			this.notices = notices;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			return new MsgViewHolder(LayoutInflater.from(viewGroup.getContext()),listener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
           MsgViewHolder holder=(MsgViewHolder)viewHolder;
			holder.fillData(notices[i]);
		}

		@Override
		public int getItemCount() {
			// No array yet means zero rows.
			return notices==null?0:notices.length;
		}
	}
	/**
	 * Holders are recycled across rows, so fillData resets the avatar visibility on each bind.
	 */
	private static class MsgViewHolder extends RecyclerView.ViewHolder{
		private HeadView headView;
		private TextView tv_content;
		private TextView tv_time;
		private SingleNoticeResult noticeInfo;
		private String url;
		private SimpleDateFormat format;
		private View v;
		private NoticeHandleListener listener;

		/**
		 * The one-argument constructor runs first and leaves listener null; it is filled in right
		 * after, before any click can reach it.
		 */
		public MsgViewHolder(LayoutInflater inflater, NoticeHandleListener listener) {
			this(inflater.inflate(R.layout.dlg_pushmsg_item, null));
			this.listener=listener;
		}

		public MsgViewHolder(View itemView) {
			super(itemView);
			v = itemView;
			initView(itemView);
		}

		private void initView(View view) {
		     tv_time=(TextView)view.findViewById(R.id.tv_time);
			 tv_content=(TextView)view.findViewById(R.id.tv_content);
			 headView=(HeadView)view.findViewById(R.id.iv_headimage);
			view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reads listener and noticeInfo at click time, so a tap reports
								// whichever notice the holder is bound to at that moment.
								listener.onNoticeHandle(NoticeHandleListener.HANDLE_TOUCH,noticeInfo);
							}
						});
		}
		public void fillData(SingleNoticeResult info) {
			// A null notice, or the same instance already bound, is skipped, so binding the same
			// object again keeps the current texts.
			if(info==null||noticeInfo==info){
				return;
			}
			noticeInfo=info;
			Calendar calendar = Calendar.getInstance();
			// createtime is in seconds; the long literal makes the product long, e.g. 1000 becomes
			// 1000000 ms.
			calendar.setTimeInMillis(info.createtime * 1000L);
			tv_time.setText(format(calendar));
			// Type 0 is PushEvent.BROADCAST; only broadcasts are rendered as HTML, all other types
			// as plain text.
			if (info.noticetype != 0){
				tv_content.setText(info.content);
			} else {
				// Broadcast content may arrive escaped. When it contains &lt;, the &lt;, &gt; and
				// &quot; entities are decoded into the notice itself, then rendered as HTML.
				if(info.content.contains("&lt;")){
					info.content=info.content.replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&quot;","\"");
				}
				tv_content.setText(Html.fromHtml(info.content));
			}
			// Hidden first because a recycled holder may still show a previous avatar.
			headView.setVisibility(View.GONE);
			switch (info.noticetype){
				// Types 1 to 5 always show extras.avatar, and types 6 and 7 show the team logo
				// only when one is given; any other type keeps the avatar hidden.
				case 1: case 2: case 3: case 4: case 5: //头像
					headView.setVisibility(View.VISIBLE);
					headView.setImageURI(Uri.parse(info.extras.avatar));
					break;
				case 6: case 7://车队
					if(!TextUtils.isEmpty(info.extras.team_logo)) {
						headView.setVisibility(View.VISIBLE);
						headView.setImageURI(Uri.parse(info.extras.team_logo));
					}
					break;

			}
		}
		/**
		 * The formatter is created on first use and reused by this holder; it prints year, month
		 * and day with Chinese unit characters, then two spaces and a 24-hour time.
		 */
		public String format(Calendar calendar){
			if(format==null){
				format=new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
			}
			return format.format(calendar.getTime());
		}
	}
	/**
	 * HANDLE_LOAD arrives with a null notice when a list loads; HANDLE_TOUCH carries the tapped
	 * notice.
	 */
	public interface NoticeHandleListener{
		public final static int HANDLE_LOAD=1;
		public final static int HANDLE_TOUCH=2;
		public void onNoticeHandle(int handle_style,SingleNoticeResult notice);
    }
}
