/*
 * Table row for one user's equipment. The Equipment object is stored serialized in data, and a
 * field outside the table caches the decoded object.
 */
package com.zalbera.rabbit.db.entity;

import com.zalbera.lib.util.SerializeUtils;
import com.zalbera.rabbit.equipment.model.Equipment;

import java.io.IOException;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "EquipmentInfo")
public class EquipmentInfo {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "equipmentId")
    public String equipmentId;
    @Column(name = "uid")
    public String userId;
    @Column(name = "data")
    public byte[] data;

    private Equipment equipment;

    /**
     * Decodes data only while the cache is empty, and later calls return the cached object.
     * Returns null when data is null or decoding throws.
     */
    public Equipment getEquipment() {
        Equipment equipment = null;
        if (data != null) {
            try {
                if (this.equipment == null) {
                    this.equipment = (Equipment) SerializeUtils.deserialize(data);
                }
                equipment = this.equipment;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return equipment;
    }

    /**
     * A null argument is ignored. The cache is set before serializing, so a failed serialization
     * leaves the cache holding the new object while data keeps its old bytes.
     */
    public void setEquipment(Equipment equipment) {
        if (equipment != null) {
            this.equipment = equipment;
            try {
                data = SerializeUtils.serialize(equipment);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
