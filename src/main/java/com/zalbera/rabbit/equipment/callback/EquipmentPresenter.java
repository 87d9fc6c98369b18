/*
 * Holds an equipment list and wraps the server requests and local-store operations for equipment.
 * The network methods pass equipmentKey and the stored access token to EquipmentApi, plus
 * equipmentId for single-item calls, and results go to the given listeners. cacheUserEquipment and
 * loadEquipments start background tasks that share lock and equipmentInfos with this object.
 * loadArray takes the same lock so that server pages and those tasks do not change the list at the
 * same time.
 */
package com.zalbera.rabbit.equipment.callback;

import com.android.volley.Response;
import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.EquipmentInfo;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.net.api.EquipmentApi;
import com.zalbera.rabbit.net.webEntity.EquipmentListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

import java.util.List;

public class EquipmentPresenter extends DataListHolder<Equipment>{
	private String equipmentKey;
	/**
	 * Stays null with the one-argument constructor, and each single-equipment method then passes
	 * null.
	 */
	private String equipmentId;
	Object lock = new Object();
	List<EquipmentInfo> equipmentInfos;
	public EquipmentPresenter(String equipmentKey) {
		this.equipmentKey = equipmentKey;
	}
	public EquipmentPresenter(String equipmentKey, String equipmentId) {
		this.equipmentKey = equipmentKey;
		this.equipmentId = equipmentId;
	}
	public void fetchEquipment(Response.Listener<WebResult<Equipment>> listener, Response.ErrorListener errorListener) {
		EquipmentApi.getEquipmentInfo(equipmentKey, RabbitDb.getAccessToken(), equipmentId, listener, errorListener);
	}
	/**
	 * Sends the retire request for equipmentId; the listener gets the server's string result.
	 */
	public void fetchEquipmentStatus(Response.Listener<WebResult<String>> listener, Response.ErrorListener errorListener){
		EquipmentApi.retireEquipment(equipmentKey, RabbitDb.getAccessToken(), equipmentId, listener, errorListener);
	}

	/**
	 * Deletes the current user's stored record for equipmentId; nothing is written.
	 */
	public void saveEquipment(){
		EquipmentDao.deleteEquipment(equipmentId, RabbitDb.getCurrentUserId());
	}

	/**
	 * Asks the server to set equipmentId as the default equipment.
	 */
	public void addEquipment(Response.Listener<WebResult<String>> listener, Response.ErrorListener errorListener) {
		EquipmentApi.setDefaultEquipment(equipmentKey, RabbitDb.getAccessToken(), equipmentId, listener, errorListener);
	}

	public void updatePrivacy(Response.Listener<WebResult<String>> listener, Response.ErrorListener errorListener){
		EquipmentApi.updatePrivacy(equipmentKey, RabbitDb.getAccessToken(), equipmentId, listener, errorListener);
	}

	public void removeEquipment(Response.Listener<WebResult<String>> listener, Response.ErrorListener errorListener){
		EquipmentApi.deleteEquipment(equipmentKey, RabbitDb.getAccessToken(), equipmentId, listener, errorListener);
	}

	public void fetchEquipmentList(String userId, Response.Listener<WebResult<EquipmentListResult>> listener, Response.ErrorListener errorListener) {
		// Always requests page 1, with 0 as the following numeric argument.
		EquipmentApi.getEquipmentList(equipmentKey, RabbitDb.getAccessToken(), userId, 1, 0, listener, errorListener);
	}

	public void decommission(){
		// Sets the stored copy's status to 0 and saves it back. A stored record is required,
		// because a null result fails at getEquipment.
		EquipmentInfo equipmentInfo = EquipmentDao.findEquipment(equipmentId, RabbitDb.getCurrentUserId());
		Equipment equipment = equipmentInfo.getEquipment();
		// A record with no Equipment is saved back unchanged.
		if(equipment != null)
			equipment.setStatus(0); // 退役
		equipmentInfo.setEquipment(equipment);
		EquipmentDao.saveEquipment(equipmentInfo);
	}

	/**
	 * True only when the stored record exists, it holds an Equipment, and that status is 0.
	 */
	public boolean isDecommissioned(){
		EquipmentInfo equipmentInfo = EquipmentDao.findEquipment(equipmentId, RabbitDb.getCurrentUserId());
		return equipmentInfo != null && equipmentInfo.getEquipment() != null && equipmentInfo.getEquipment().getStatus() == 0;
	}
	/**
	 * False when there is no current user or the user has no id. A null userId also gives false.
	 */
	public boolean isOwner(String userId){
		return RabbitDb.getCurrentUser() != null && RabbitDb.getCurrentUser().getUserId() != null &&
				RabbitDb.getCurrentUser().getUserId().equals(userId);
	}

	public void cacheUserEquipment(String userId) {
		TaskPool.executeInBackground(new EquipmentSaveTask(this, userId));
	}

	/**
	 * Answers from the local store only, without a server request.
	 */
	public boolean hasEquipment(String userId){
		return !EquipmentDao.isUserWithoutEquipment(userId);
	}

	/**
	 * Runs on the caller's thread, which is the worker thread when called from EquipmentSaveTask.
	 */
	public void clearUserEquipment(String userId) {
		EquipmentDao.deleteEquipmentsByUser(userId);
	}

	@Override
	public void loadArray(Equipment[] equipments, int page) {
		// Holding lock keeps a page merge from interleaving with the save task's copy or the load
		// task's rebuild of the list.
		synchronized (lock) {
			super.loadArray(equipments, page);
		}
	}

	public void loadEquipments(String userId,BrandPresenter.BrandLoadCallback callback) {
		TaskPool.executeInBackground(new EquipmentLoadTask(this, userId, callback));
	}


}
