/*
 * Static storage helpers for tracks, for TrackRelationInfo rows and for rankings. Each track is
 * one TrackDesInfo row plus TrackPhotoInfo rows that share its track_guid, and a relation row ties
 * a track to a viewer uid or a motorcade. Writers flatten TrackInfo objects into batched
 * saveOrUpdate calls. Readers select descriptors first and then load each one's photos ordered by
 * time to rebuild TrackInfo objects. Every call takes the manager from ModelUtils.getDbManager and
 * passes any DbException to ModelUtils.reportError, so errors surface only as false, null or
 * partial results.
 */
package com.zalbera.rabbit.db;

import com.zalbera.rabbit.db.entity.RankingInfo;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.db.entity.TrackRelationInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 数据存储操作
 * 
 */
public final class RabbitBussiness {

	/**
	 * 保存一个轨迹，若保存失败，则最多重试一次
	 * 
	 * @param trackInfo
	 */
	public static boolean addTrack(TrackInfo trackInfo) {
		// Null input returns false without touching the database. The two-argument addTrack runs a
		// second time only when the first call reports failure.
		if (trackInfo == null) {
			return false;
		}
		TrackDesInfo desInfos = trackInfo.getDesInfo();
		boolean result = addTrack(desInfos,trackInfo.getPhotoInfos());
		if (!result) {
			result = addTrack(desInfos, trackInfo.getPhotoInfos());
		}
		return result;
	}

	/**
	 * 保存一个轨迹描述&轨迹照片
	 *
	 * @param desInfo
	 * @param photoInfo
	 * @return 是否保存成功
	 */
	public static boolean addTrack(TrackDesInfo desInfo,List<TrackPhotoInfo> photoInfo) {
		// The descriptor is written before the photos, so if the photo batch throws, the
		// descriptor stays stored and the method still returns false. A null photo list saves the
		// descriptor alone.
		boolean result = true;
		DbManager dbManager = ModelUtils.getDbManager();
		try {
			dbManager.saveOrUpdate(desInfo);
			if (photoInfo != null) {
				dbManager.saveOrUpdate(photoInfo);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
			result = false;
		}
		return result;
	}

	/**
	 * 保存轨迹列表
	 *
	 * @param trackInfos
	 */
	public static void addTracks(List<TrackInfo> trackInfos) {
		// Gathers all descriptors into one batch and all non-empty photo lists into a second, so
		// the database gets two saveOrUpdate calls however many tracks there are. The photo call
		// is skipped when no track has photos, and an exception on the descriptor batch also skips
		// the photos.
		DbManager dbManager = ModelUtils.getDbManager();
		List<TrackDesInfo> desInfos = new ArrayList<TrackDesInfo>(
				trackInfos.size());
		List<TrackPhotoInfo> photoInfos = new ArrayList<TrackPhotoInfo>();
		for (TrackInfo trackInfo : trackInfos) {
			desInfos.add(trackInfo.getDesInfo());
			if (trackInfo.getPhotoInfos() != null
					&& trackInfo.getPhotoInfos().size() != 0) {
				List<TrackPhotoInfo> tempInfos = trackInfo.getPhotoInfos();
				photoInfos.addAll(tempInfos);
			}
		}
		try {
			dbManager.saveOrUpdate(desInfos);
			if (photoInfos.size() != 0) {
				dbManager.saveOrUpdate(photoInfos);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * 删除轨迹（以guid作为条件）
	 *
	 * @param trackGuid
	 */
	public static void deleteTrack(String trackGuid) {
		// Descriptor rows are deleted first; if that delete throws, the photo rows for the guid
		// stay in place.
		DbManager manager = ModelUtils.getDbManager();
		try {
			manager.delete(TrackDesInfo.class,
					WhereBuilder.b("track_guid", "=", trackGuid));
			manager.delete(TrackPhotoInfo.class,
					WhereBuilder.b("track_guid", "=", trackGuid));
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * 根据轨迹ID删除轨迹
	 *
	 * @param track_id
	 */
	public static void deleteTrackById(String track_id) {
		// Photos are linked by guid, so the descriptor's guid is looked up before it is deleted.
		DbManager manager = ModelUtils.getDbManager();
		try {
			TrackDesInfo desInfo = manager.selector(TrackDesInfo.class)
					.where("track_id", "=", track_id).findFirst();
			manager.delete(TrackDesInfo.class,
					WhereBuilder.b("track_id", "=", track_id));
			// When no descriptor had that track_id there is no guid to match, so photo rows are
			// left alone.
			if (desInfo != null) {
				manager.delete(TrackPhotoInfo.class,
						WhereBuilder.b("track_guid", "=", desInfo.getTrackGuid()));
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * 查询没有上传完全的轨迹
	 *
	 * @param userId
	 *            当前用户id
	 * @return
	 */
	public static List<TrackInfo> queryNotUnloadTrack(String userId) {
		// Selects the user's descriptors whose all_unload is not 1, and returns null rather than
		// an empty list when none match. Each descriptor costs one more query for its photos, so n
		// tracks take n + 1 selects. A DbException part way through returns the tracks built so
		// far.
		DbManager manager = ModelUtils.getDbManager();
		List<TrackInfo> list = null;
		try {
			List<TrackDesInfo> desInfos = manager
					.selector(TrackDesInfo.class)
					.where("all_unload", "<>", 1).and("user_id", "=", userId)
					.findAll();
			if (desInfos == null || desInfos.size() == 0) {
				return null;
			}
			list = new ArrayList<TrackInfo>(desInfos.size());
			for (int i = 0; i < desInfos.size(); i++) {
				TrackDesInfo tempDes = desInfos.get(i);
				TrackInfo trackInfo = new TrackInfo();
				trackInfo.setDesInfo(tempDes);
				List<TrackPhotoInfo> photoInfos = manager
						.selector(TrackPhotoInfo.class)
						.where("track_guid", "=", tempDes.getTrackGuid())
						.orderBy("time").findAll();
				trackInfo.setPhotoInfos(photoInfos);
				list.add(trackInfo);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return list;
	}

	/**
	 * 查询轨迹
	 *
	 * @param userId
	 *            当前用户id
	 * @param endTimeStart
	 *            结束时间start区间
	 * @param endTimeEnd
	 *            结束时间end区间
	 * 
	 * @param record
	 *            记录个数
	 * @return
	 */
	public static List<TrackInfo> queryTrack(String userId,
			long endTimeStart, long endTimeEnd, int record) {
		// endTimeStart is the upper bound and endTimeEnd the lower bound of end_time, both
		// inclusive; results come newest first, at most record rows. For example, start 5000, end
		// 0 and record 10 return up to 10 of the user's tracks ending between 0 and 5000, latest
		// first. Returns null when nothing matches.
		DbManager manager = ModelUtils.getDbManager();
		List<TrackInfo> list = null;
		try {
			List<TrackDesInfo> desInfos = manager.selector(TrackDesInfo.class)
					.where("end_time", "<=", endTimeStart).and("end_time", ">=", endTimeEnd)
					.and("user_id", "=", userId).orderBy("end_time", true)
					.limit(record).findAll();
			if (desInfos == null || desInfos.size() == 0) {
				return null;
			}
			list = new ArrayList<TrackInfo>(desInfos.size());
			for (int i = 0; i < desInfos.size(); i++) {
				TrackDesInfo tempDes = desInfos.get(i);
				TrackInfo trackInfo = new TrackInfo();
				trackInfo.setDesInfo(tempDes);
				List<TrackPhotoInfo> photoInfos = manager
						.selector(TrackPhotoInfo.class)
						.where("track_guid", "=", tempDes.getTrackGuid())
						.orderBy("time").findAll();
				trackInfo.setPhotoInfos(photoInfos);
				list.add(trackInfo);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return list;
	}

	/**
	 * 查询轨迹
	 *
	 * @param userId
	 *            当前用户id
	 * @param endTimeStart
	 *            结束时间start区间
	 * @param record
	 *            记录个数
	 * @return
	 */
	public static List<TrackInfo> queryTrack(String userId,
	                                         long endTimeStart, int record) {
		// A lower bound of 0 leaves only the upper end_time limit in effect for non-negative
		// times.
		return queryTrack(userId, endTimeStart, 0, record);
	}

	/**
	 * 根据uid 查询轨迹
	 */
	public static List<TrackInfo> queryPersonTrack(String uid,long endTimeStart,int record){
		// Runs the same query as the three-argument queryTrack.
		return queryTrack(uid, endTimeStart, 0, record);
	}

	/**
	 * 关注信息 查询轨迹
	 *
	 * @param record
	 *            记录个数
	 * @return
	 */
	public static List<TrackInfo> queryAttentionTrack(String uid,
			long endTimeStart, int record) {
		// Works in two steps. First it takes the newest relation rows whose relationUid equals uid
		// and whose end_time is at or below endTimeStart, capped at record. Then it runs one
		// descriptor select over those guids. The second select has no orderBy, so the descriptors
		// are not bound to the relations' end_time order. Returns null when either step finds
		// nothing.
		DbManager manager = ModelUtils.getDbManager();
		List<TrackInfo> list = null;
		try {
			List<TrackRelationInfo> relations = manager
					.selector(TrackRelationInfo.class)
					.where("end_time", "<=", endTimeStart)
					.and("relationUid", "=", uid).orderBy("end_time", true)
					.limit(record).findAll();
			if (relations == null || relations.size() == 0) {
				return null;
			}
			WhereBuilder where = WhereBuilder.b();// 组装条件
			// Adds one or-term per relation, so three relations give track_guid = a OR track_guid
			// = b OR track_guid = c.
			for (int i = 0, size = relations.size(); i < size; i++) {
				TrackRelationInfo rInfo = relations.get(i);
				where.or("track_guid", "=", rInfo.trackGuid);
			}
			List<TrackDesInfo> desInfos = manager.selector(TrackDesInfo.class)
					.where(where).findAll();// 获取轨迹
			if (desInfos == null || desInfos.size() == 0) {
				return null;
			}
			list = new ArrayList<TrackInfo>(desInfos.size());
			for (int i = 0; i < desInfos.size(); i++) {
				TrackDesInfo tempDes = desInfos.get(i);
				TrackInfo trackInfo = new TrackInfo();
				trackInfo.setDesInfo(tempDes);
				List<TrackPhotoInfo> photoInfos = manager
						.selector(TrackPhotoInfo.class)
						.where("track_guid", "=", tempDes.getTrackGuid())
						.orderBy("time").findAll();
				trackInfo.setPhotoInfos(photoInfos);
				list.add(trackInfo);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return list;
	}

	/**
	 * Builds one relation row per track: relationUid is the viewer uid, uid is the track owner,
	 * and the guid and end time are copied from the descriptor. Because the end time is on the
	 * relation, queryAttentionTrack can filter and page by end time without reading descriptors.
	 * Relations, descriptors and photos are then saved as three batches in that order, and an
	 * exception stops the later batches.
	 */
	public static void addAttentionTracks(List<TrackInfo> list, String uid) {
		DbManager manager = ModelUtils.getDbManager();
		List<TrackRelationInfo> relations = new ArrayList<TrackRelationInfo>(
				list.size());
		List<TrackDesInfo> desInfos = new ArrayList<TrackDesInfo>(list.size());
		List<TrackPhotoInfo> photoInfos = new ArrayList<TrackPhotoInfo>();
		for (TrackInfo trackInfo : list) {
			TrackRelationInfo relation = new TrackRelationInfo();
			TrackDesInfo desInfo = trackInfo.getDesInfo();
			relation.endTime = desInfo.getEndTime();
			relation.relationUid = uid;
			relation.uid = trackInfo.getDesInfo().getUserId();
			relation.trackGuid = desInfo.getTrackGuid();
			relations.add(relation);

			desInfos.add(trackInfo.getDesInfo());
			if (trackInfo.getPhotoInfos() != null
					&& trackInfo.getPhotoInfos().size() != 0) {
				List<TrackPhotoInfo> tempInfos = trackInfo.getPhotoInfos();
				photoInfos.addAll(tempInfos);
			}
		}
		try {
			manager.saveOrUpdate(relations);
			manager.saveOrUpdate(desInfos);
			if (photoInfos.size() != 0) {
				manager.saveOrUpdate(photoInfos);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * 摩旅 查询轨迹
	 *
	 * @param record
	 *            记录个数
	 * @return
	 */
	public static List<TrackInfo> queryMotorcadeTrack(String motorcadeId,
			long endTimeStart, int record) {
		// Same two-step lookup as queryAttentionTrack, with relations matched on motorcadeId
		// instead of relationUid.
		DbManager manager = ModelUtils.getDbManager();
		List<TrackInfo> list = null;
		try {
			List<TrackRelationInfo> relations = manager
					.selector(TrackRelationInfo.class)
					.where("end_time", "<=", endTimeStart)
					.and("motorcadeId", "=", motorcadeId)
					.orderBy("end_time", true).limit(record).findAll();

			if (relations == null || relations.size() == 0) {
				return null;
			}
			WhereBuilder where = WhereBuilder.b();// 组装条件
			for (int i = 0, size = relations.size(); i < size; i++) {
				TrackRelationInfo rInfo = relations.get(i);
				where.or("track_guid", "=", rInfo.trackGuid);
			}
			List<TrackDesInfo> desInfos = manager.selector(TrackDesInfo.class)
					.where(where).findAll();// 获取轨迹
			if (desInfos == null || desInfos.size() == 0) {
				return null;
			}
			list = new ArrayList<TrackInfo>(desInfos.size());
			for (int i = 0; i < desInfos.size(); i++) {
				TrackDesInfo tempDes = desInfos.get(i);
				TrackInfo trackInfo = new TrackInfo();
				trackInfo.setDesInfo(tempDes);
				List<TrackPhotoInfo> photoInfos = manager
						.selector(TrackPhotoInfo.class)
						.where("track_guid", "=", tempDes.getTrackGuid())
						.orderBy("time").findAll();
				trackInfo.setPhotoInfos(photoInfos);
				list.add(trackInfo);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return list;
	}

	/**
	 * Mirrors addAttentionTracks but stamps motorcadeId on each relation; relationUid is not set
	 * here.
	 */
	public static void addMotorcadeTracks(List<TrackInfo> list, String motorcadeId) {
		DbManager manager = ModelUtils.getDbManager();
		List<TrackRelationInfo> relations = new ArrayList<TrackRelationInfo>(
				list.size());
		List<TrackDesInfo> desInfos = new ArrayList<TrackDesInfo>(list.size());
		List<TrackPhotoInfo> photoInfos = new ArrayList<TrackPhotoInfo>();
		for (TrackInfo trackInfo : list) {
			TrackRelationInfo relation = new TrackRelationInfo();
			TrackDesInfo desInfo = trackInfo.getDesInfo();
			relation.endTime = desInfo.getEndTime();
			relation.motorcadeId = motorcadeId;
			relation.uid = trackInfo.getDesInfo().getUserId();
			relation.trackGuid = desInfo.getTrackGuid();
			relations.add(relation);

			desInfos.add(trackInfo.getDesInfo());
			if (trackInfo.getPhotoInfos() != null
					&& trackInfo.getPhotoInfos().size() != 0) {
				List<TrackPhotoInfo> tempInfos = trackInfo.getPhotoInfos();
				photoInfos.addAll(tempInfos);
			}
		}
		try {
			manager.saveOrUpdate(relations);
			manager.saveOrUpdate(desInfos);
			if (photoInfos.size() != 0) {
				manager.saveOrUpdate(photoInfos);
			}
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * 查询轨迹
	 *
	 * @param track_guid
	 *            轨迹唯一标识id 本地生成的
	 * @return
	 */
	public static TrackInfo queryTrack(String track_guid) {
		// The descriptor and photo lookups sit in separate try blocks. A failed descriptor query
		// returns null, while a failed photo query still returns the track with null photos.
		DbManager manager = ModelUtils.getDbManager();
		TrackInfo info;
		TrackDesInfo desInfo = null;
		try {
			desInfo = manager.selector(TrackDesInfo.class).where("track_guid", "=", track_guid)
					.findFirst();
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		if (desInfo == null) {
			return null;
		}
		List<TrackPhotoInfo> photoInfos = null;
		try {
			photoInfos = manager.selector(TrackPhotoInfo.class)
					.where("track_guid", "=", track_guid).orderBy("time")
					.findAll();
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		info = new TrackInfo();
		info.setDesInfo(desInfo);
		info.setPhotoInfos(photoInfos);
		return info;
	}

	/**
	 * Finds the descriptor by track_id, but photos are still joined through the descriptor's
	 * track_guid.
	 */
	public static TrackInfo queryTrackById(String track_id) {
		DbManager manager = ModelUtils.getDbManager();
		TrackInfo info;
		TrackDesInfo desInfo = null;
		try {
			desInfo = manager.selector(TrackDesInfo.class).where("track_id", "=", track_id)
					.findFirst();

		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		if (desInfo == null) {
			return null;
		}
		List<TrackPhotoInfo> photoInfos = null;
		try {
			photoInfos = manager.selector(TrackPhotoInfo.class)
					.where("track_guid", "=", desInfo.getTrackGuid())
					.orderBy("time").findAll();
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		info = new TrackInfo();
		info.setDesInfo(desInfo);
		info.setPhotoInfos(photoInfos);
		return info;
	}

	/**
	 * 条件查询排行
	 *
	 * @param rankType
	 *            排行类型
	 * @return
	 */
	public static List<RankingInfo> queryRanking(int rankType) {
		// Returns the rows of one ranking_type, ordered by the ranking column ascending; null
		// after a DbException.
		DbManager manager = ModelUtils.getDbManager();
		List<RankingInfo> list = null;
		try {
			list = manager.selector(RankingInfo.class)
					.where("ranking_type", "=", rankType).orderBy("ranking")
					.findAll();
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return list;
	}

	/**
	 * 保存排行
	 *
	 * @param allRanking
	 * @param weekRanking
	 * @param monthRanking
	 */
	public static void savedRanking(List<RankingInfo> allRanking,
			List<RankingInfo> weekRanking, List<RankingInfo> monthRanking) {
		// Drops the whole RankingInfo table before saving, so each call replaces every stored
		// ranking of every type. The week and month lists are appended into the caller's
		// allRanking list. If the save throws after the drop, the old rankings are already gone.
		DbManager manager = ModelUtils.getDbManager();
		try {
			manager.dropTable(RankingInfo.class);
			allRanking.addAll(weekRanking);
			allRanking.addAll(monthRanking);
			manager.save(allRanking);
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * Upserts a single photo row.
	 */
	public static void saveTrackPhoto(TrackPhotoInfo info) {
		DbManager manager = ModelUtils.getDbManager();
		try {
			manager.saveOrUpdate(info);
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * Matches on the photo's id column, not on its guid.
	 */
	public static void deleteTrackPhotoById(String photo_id) {
		DbManager manager = ModelUtils.getDbManager();
		try {
			manager.delete(TrackPhotoInfo.class,
					WhereBuilder.b("id", "=", photo_id));
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * Deletes by info's guid together with an id condition against null, not by info's own id.
	 */
	public static void deleteRepeatTrackPhoto(TrackPhotoInfo info) {
		DbManager manager = ModelUtils.getDbManager();
		try {
			manager.delete(TrackPhotoInfo.class,
					WhereBuilder.b().and("guid", "=", info.getGuid())
							.and("id", "=", null));
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
	}

	/**
	 * Returns one track's photos in time order; null after a DbException.
	 */
	public static List<TrackPhotoInfo> queryTrackPhotos(String track_guid) {
		DbManager manager = ModelUtils.getDbManager();
		List<TrackPhotoInfo> photoInfos = null;
		try {
			photoInfos = manager.selector(TrackPhotoInfo.class)
					.where("track_guid", "=", track_guid).orderBy("time")
					.findAll();
		} catch (DbException e) {
			ModelUtils.reportError(e);
		}
		return photoInfos;
	}

}
