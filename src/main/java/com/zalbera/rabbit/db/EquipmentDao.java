/*
 * Stores and reads equipment and brand rows through the shared xUtils DbManager from RabbitDb.
 * Equipment rows are matched by equipmentId plus uid, while the table's own id is generated, so
 * saving counts and deletes any matching row before inserting the new one. Brand rows are keyed by
 * brandId, so saveOrUpdate replaces them in place. Each method catches database errors itself and
 * reports failure through a false or null return instead of throwing.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.db.entity.BrandInfo;
import com.zalbera.rabbit.db.entity.EquipmentInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class EquipmentDao {
    public static boolean saveEquipment(EquipmentInfo equipment) {
        DbManager db = RabbitDb.getDb();
        try {
            String equipmentId = equipment.equipmentId;
            String uid = equipment.userId;
            long count = db.selector(EquipmentInfo.class)
                    .where("equipmentId", "=", equipmentId)
                    .and("uid", "=", uid).count();
            if (count != 0) {
                deleteEquipment(equipmentId, uid);
            }
            db.save(equipment);
            return true;
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Saves each item in list order through saveEquipment. The individual results are not
     * collected, so the method returns true whenever the loop finishes.
     */
    public static boolean saveEquipmentList(List<EquipmentInfo> equipments) {
        DbManager db = RabbitDb.getDb();
        for (int i = 0; i < equipments.size(); i++) {
            saveEquipment(equipments.get(i));
        }
        return true;
    }

    public static boolean deleteEquipment(String equipmentId, String uid) {
        DbManager db = RabbitDb.getDb();
        boolean deleted = false;
        try {
            // Removes every row matching both keys, so a delete that matches zero rows still
            // returns true.
            db.delete(EquipmentInfo.class, WhereBuilder.b("equipmentId", "=", equipmentId).and("uid", "=", uid));
            deleted = true;
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return deleted;
    }

    public static boolean deleteEquipmentsByUser(String uid) {
        DbManager db = RabbitDb.getDb();
        try {
            db.delete(EquipmentInfo.class, WhereBuilder.b("uid", "=", uid));
            return true;
        } catch (DbException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the first row matching both keys, or null when none matches or the query throws.
     */
    public static EquipmentInfo findEquipment(String equipmentId, String uid) {
        DbManager db = RabbitDb.getDb();
        try {
            EquipmentInfo equipmentInfo = db.selector(EquipmentInfo.class)
                    .where("equipmentId", "=", equipmentId)
                    .and("uid", "=", uid).findFirst();
            return equipmentInfo;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    public static List<EquipmentInfo> findEquipmentsByUser(String uid) {
        DbManager db = RabbitDb.getDb();
        List<EquipmentInfo> list = null;
        try {
            list = db.selector(EquipmentInfo.class)
                    .where("uid", "=", uid)
                    .orderBy("id", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isUserWithoutEquipment(String uid) {
        DbManager db = RabbitDb.getDb();
        try {
            long count = db.selector(EquipmentInfo.class)
                    .where("uid", "=", uid).count();
            // A DbException falls through to false, so a failed count reads as the user having
            // equipment.
            return count == 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveBrands(List<BrandInfo> infos) {
        DbManager db = RabbitDb.getDb();
        boolean saved = false;
        try {
            // Writes the whole list in one call. A row whose brandId already exists is updated
            // rather than duplicated, because brandId is the non-generated key.
            db.saveOrUpdate(infos);
            saved = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return saved;
    }

    public static boolean deleteBrands() {
        DbManager db = RabbitDb.getDb();
        try {
            // With no WhereBuilder, this clears every BrandInfo row.
            db.delete(BrandInfo.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static List<BrandInfo> findBrands() {
        DbManager db = RabbitDb.getDb();
        List list = null;
        try {
            list = db.selector(BrandInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
