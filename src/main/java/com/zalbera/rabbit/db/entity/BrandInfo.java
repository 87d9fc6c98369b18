/*
 * Table row holding one brand, serialized into the data blob and keyed by the caller-supplied
 * brandId. getBrand deserializes on every call and returns null when data is null or decoding
 * fails. setBrand ignores a null brand, and on a serialization error it also leaves data
 * unchanged.
 */
package com.zalbera.rabbit.db.entity;

import com.zalbera.lib.util.SerializeUtils;
import com.zalbera.rabbit.equipment.model.Brand;

import java.io.IOException;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BrandInfo")
public class BrandInfo {
    @Column(name = "brandId", isId = true, autoGen = false)
    public String brandId;

    @Column(name = "data")
    public byte[] data;

    public Brand getBrand() {
        Brand brand = null;
        if (data != null) {
            try {
                brand = (Brand) SerializeUtils.deserialize(data);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return brand;
    }

    public void setBrand(Brand brand) {
        if (brand != null) {
            try {
                data = SerializeUtils.serialize(brand);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
