package com.zalbera.rabbit.net.webEntity;

import com.zalbera.rabbit.person.model.DatePoints;
import com.zalbera.rabbit.person.model.Integral;

import java.util.List;

/**
 * A page of the points history (user/pointslist).
 */
public class IntegralResult {
    private List<Integral> list;
    private List<DatePoints> datePoints;

    public List<Integral> getList() {
        return list;
    }

    public List<DatePoints> getDatePoints() {
        return datePoints;
    }
}
