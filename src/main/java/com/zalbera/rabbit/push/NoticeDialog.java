/*
 * Shows a dialog that lists notices fetched from the URL given at construction. show() builds the
 * AlertDialog once, with a RecyclerView, a progress bar and an empty-state text. It then starts
 * the list request each time the dialog is not already on screen. NoticeResponseListener and
 * NoticeErrorListener receive the result and write straight into the package-visible view fields,
 * so buildDialog must have set them before any request goes out. cancel and dismiss also cancel
 * the pending request. Rows are drawn by NoticeViewHolder, and a tapped row goes through the
 * shared PushRouter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.NoticeApi;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.NoticeResult;
import com.zalbera.rabbit.net.webEntity.SingleNoticeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.support.v7.widget.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NoticeDialog implements DialogInterface {
    /**
     * Both listeners keep this dialog and later read its progressBar, emptyView, adapter and
     * noticeList fields.
     */
    Response.Listener<WebResult<NoticeResult>> responseListener = new NoticeResponseListener(this);
    Response.ErrorListener errorListener = new NoticeErrorListener(this);

    private LinearLayoutManager layoutManager;
    RecyclerView noticeList;
    NoticeAdapter adapter;
    ProgressBar progressBar;
    TextView emptyView;
    private AlertDialog dialog;

    /**
     * Holds the latest list request so that cancel or dismiss can stop it before its callback
     * touches the views.
     */
    private WebRequest pendingRequest;
    private PushRouter router;
    private Activity activity;
    private String requestUrl;

    public NoticeDialog(Activity activity, String url) {
        this.activity = activity;
        this.requestUrl = url;
        this.router = new PushRouter();
    }


    /**
     * Returns silently when there is no usable activity. The dialog is built once and reused, and
     * while it is visible further calls neither refetch nor reset the views.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            buildDialog(activity);
        }
        if (!dialog.isShowing()) {
            // The request starts before the dialog appears, and the views are reset to a loading
            // state. The list is INVISIBLE rather than GONE, so it keeps its layout space while
            // the progress bar shows.
            pendingRequest = NoticeApi.getNoticeList(requestUrl, toString(), responseListener, errorListener);
            progressBar.setVisibility(View.VISIBLE);
            noticeList.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.GONE);
            dialog.show();
        }
    }

    private void buildDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_push_msg, null);
        noticeList = (RecyclerView) view.findViewById(R.id.rv_invite_friend);
        setupList(activity, noticeList);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        emptyView = (TextView) view.findViewById(R.id.no_notify);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
    }

    /**
     * Padding is 4dp rounded to pixels: at density 2.0, 2.0*4+0.5 = 8.5, which truncates to 8px.
     * The same value is the height of the divider between rows.
     */
    private void setupList(Activity activity, RecyclerView list) {
        adapter = new NoticeAdapter();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (density * 4 + 0.5);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        list.setPadding(padding, padding, padding, padding);
        list.setLayoutManager(layoutManager);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        ShapeDrawable decoration = new ShapeDrawable();
        decoration.setIntrinsicHeight(padding);
        // ADD with a white source saturates every channel, so the divider shape draws as a white
        // gap whatever its own paint color.
        decoration.setColorFilter(Color.WHITE, PorterDuff.Mode.ADD);
        dividerDecoration.setDrawable(decoration);
        list.addItemDecoration(dividerDecoration);

        list.setAdapter(adapter);
    }

    /**
     * Expects show() to have built the dialog first. The request is cancelled after the dialog is
     * cancelled.
     */
    @Override
    public void cancel() {
        dialog.cancel();
        if (pendingRequest != null) {
            RequestManager.cancel(pendingRequest);
        }
    }

    /**
     * The request is cancelled first, so no late response updates the views. The dialog is only
     * dismissed while the activity is alive, which skips dismissing into a finishing window.
     */
    @Override
    public void dismiss() {
        if (pendingRequest != null) {
            RequestManager.cancel(pendingRequest);
        }
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }

    }

    /**
     * Keeps the bound notice and the router so that ItemClickListener can read both at click time.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        private HeadView avatarView;
        private SimpleDraweeView motoImageView;
        private TextView timeView;
        private TextView contentView;
        private View view;
        private SimpleDateFormat dateFormat;
        SingleNoticeResult notice;
        PushRouter router;

        /**
         * The router is set after the delegating constructor runs; a holder built through the View
         * constructor alone keeps a null router.
         */
        public NoticeViewHolder(LayoutInflater inflater, PushRouter router) {
            this(inflater.inflate(R.layout.dlg_pushmsg_item, null));
            this.router = router;
        }

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            bindViews(itemView);
        }

        private void bindViews(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            avatarView = (HeadView) view.findViewById(R.id.iv_personimage);
            motoImageView = (SimpleDraweeView) view.findViewById(R.id.iv_motoimage);
            // The listener reads holder.notice when clicked, so it follows whatever notice is
            // bound when a recycled row is rebound.
            view.setOnClickListener(new ItemClickListener(this));
        }

        /**
         * A null notice, or the same instance that is already bound, leaves the row unchanged.
         * createtime is in seconds and is widened before multiplying: 1,500,000,000 * 1000 would
         * overflow int, but as long it gives 1,500,000,000,000 ms.
         */
        public void bind(SingleNoticeResult notice) {
            if (notice != null && this.notice != notice) {
                this.notice = notice;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((long) notice.createtime) * 1000L);
                timeView.setText(formatTime(calendar));
                // Only type 0 content is rendered as HTML; every other type shows its text as is.
                if (notice.noticetype != 0) {
                    contentView.setText(notice.content);
                } else {
                    // Escaped markup is unescaped once and written back into notice.content, so
                    // later binds of the same object see the unescaped text. The check looks only
                    // for the escaped less-than sign.
                    if (notice.content.contains("&lt;")) {
                        notice.content = notice.content.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"");
                    }
                    contentView.setText(Html.fromHtml(notice.content));
                }
                // Type 0 and unknown types hide both images. Types 1-5 and 8 show the avatar, and
                // 6, 7 and 9-17 show the team logo. The unused image is INVISIBLE, not GONE, so
                // both layouts keep the same space. These branches read notice.extras without a
                // null check.
                switch (notice.noticetype) {
                    case 0:
                        avatarView.setVisibility(View.GONE);
                        motoImageView.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        avatarView.setVisibility(View.VISIBLE);
                        motoImageView.setVisibility(View.INVISIBLE);
                        // An empty value sets a null Uri so that a recycled row does not keep the
                        // previous notice's image.
                        if (!TextUtils.isEmpty(notice.extras.avatar)) {
                            avatarView.setImageURI(Uri.parse(notice.extras.avatar));
                        } else {
                            avatarView.setImageURI((Uri) null);
                        }
                        break;
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        avatarView.setVisibility(View.INVISIBLE);
                        motoImageView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(notice.extras.team_logo)) {
                            motoImageView.setImageURI(Uri.parse(notice.extras.team_logo));
                        } else {
                            motoImageView.setImageURI((Uri) null);
                        }
                        break;
                    default:
                        avatarView.setVisibility(View.GONE);
                        motoImageView.setVisibility(View.GONE);
                        break;
                }
            }

        }

        /**
         * The formatter is created on first use for each holder, with the default locale and time
         * zone; the pattern puts two spaces between date and time.
         */
        public String formatTime(Calendar calendar) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
            }
            return dateFormat.format(calendar.getTime());
        }
    }


    /**
     * Inner, not static, so onCreateViewHolder can pass the dialog's router to each holder.
     */
    class NoticeAdapter extends RecyclerView.Adapter {
        private SingleNoticeResult[] notices;

        private NoticeAdapter() {
        }

        /**
         * Replaces the array wholesale; the caller must call notifyDataSetChanged afterwards.
         */
        public void setNotices(SingleNoticeResult[] notices) {
            this.notices = notices;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoticeViewHolder(LayoutInflater.from(parent.getContext()), router);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NoticeViewHolder) holder).bind(notices[position]);
        }

        @Override
        public int getItemCount() {
            // Before any response arrives the array is null, and the list has zero rows.
            return notices == null ? 0 : notices.length;
        }
    }
}
