/*
 * Gives a fragment pager one page per challenge category. Each page is a MedalFragment built from
 * the medals whose topCateId equals that category's topCateId, and getItem filters the full medal
 * list again every time it is called.
 */
package com.zalbera.rabbit.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.person.ChallengeCate;
import com.zalbera.rabbit.person.MedalFragment;
import com.zalbera.rabbit.person.model.Medal;

import java.util.ArrayList;

public class MyMedalListPagerAdapter extends FragmentStatePagerAdapter {
    private AchiAndMedalResult result;

    public MyMedalListPagerAdapter(FragmentManager fm, AchiAndMedalResult result) {
        super(fm);
        this.result = result;
    }

    @Override
    public int getCount() {
        // Gives zero pages when the result or its category list is null.
        return result == null ? 0 : result.getCateList() == null ? 0 : result.getCateList().size();
    }

    @Override
    public Fragment getItem(int position) {
        return result == null ? null : MedalFragment.newInstance(getMedalsForCategory(position));
    }

    /**
     * Returns null when the result, its medal list or its category list is null, and otherwise a
     * new, possibly empty list in medal-list order. cateNum must be a valid category index, and a
     * category with a null topCateId matches no medal.
     */
    public ArrayList<Medal> getMedalsForCategory(int cateNum) {
        ArrayList<Medal> medals = null;
        if (result != null) {
            if (result.getMedalList() != null && result.getCateList() != null) {
                medals = new ArrayList<>();
                ChallengeCate cate = result.getCateList().get(cateNum);
                for (Medal medal : result.getMedalList()) {
                    if (cate.topCateId != null && cate.topCateId.equals(medal.getTopCateId())) {
                        medals.add(medal);
                    }
                }
            }
        }
        return medals;
    }
}
