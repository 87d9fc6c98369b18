/*
 * Full-width drop-down popup listing the teams passed in. The constructor copies them into
 * rankList and hands them to a ListDataAdapter whose rows come from PersonMotoAdapterFactory. Row
 * taps go through PersonMotoItemClickListener, which closes the window before calling the caller's
 * listener. showDropDownFrom opens the popup under a header view and shifts the top image to sit
 * under the header's center.
 */
package com.zalbera.rabbit.person.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.AnimatedPopupWindow;
import com.zalbera.rabbit.base.adapter.ListDataAdapter;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

import java.util.ArrayList;
import java.util.List;

public class PersonMotoWindow extends AnimatedPopupWindow {
    @InjectView(R.id.person_moto)
    ListView personMoto;
    @InjectView(R.id.top_image)
    ImageView topImage;
    List<SingleTeamRank> rankList = new ArrayList<>();

    private ListDataAdapter<SingleTeamRank> adapter = null;

    public PersonMotoWindow(Activity activity, SingleTeamRank teams[], AdapterView.OnItemClickListener listener) {
        super(activity);

        if (rankList.size() > 0) {
            rankList.clear();
        }

        // teams must be non-null; an empty array gives an empty list.
        for (SingleTeamRank team : teams) {
            rankList.add(team);
        }

        animateShow = false;
        inflateContent(R.layout.board_person_moto);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new ListDataAdapter<>(new PersonMotoAdapterFactory(this));
        // personMoto is used right after inflateContent, so the bound views must be available by
        // then.
        personMoto.setAdapter(adapter);
        // Items are added after the adapter is attached, so notifyDataSetChanged is what makes the
        // list show them.
        adapter.getItems().addAll(rankList);
        adapter.notifyDataSetChanged();
        personMoto.setOnItemClickListener(new PersonMotoItemClickListener(this, listener));

    }

    public void showDropDownFrom(View header) {
        showAsDropDown(header);
        // The left padding equals the header's center x within its parent; for example, left 100
        // and width 80 give 140.
        topImage.setPadding(header.getLeft() + header.getWidth() / 2, 0, 0, 0);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops any animation still running on the content view once the window is gone.
        contentView.clearAnimation();
    }
}
