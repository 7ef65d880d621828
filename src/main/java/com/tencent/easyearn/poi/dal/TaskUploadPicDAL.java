/*
 * Reads, saves and deletes upload-picture entities by task id. The methods are generic over
 * UploadPictureDTO subtypes, so each call works on the table of the class passed in.
 */
package com.tencent.easyearn.poi.dal;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;

import java.util.ArrayList;
import java.util.List;

public class TaskUploadPicDAL extends NewBaseDAL {

	/**
	 * 查询用户上传的图片
	 * 
	 */
	public static <T extends UploadPictureDTO> List<T> findByTaskId(
			String taskId, Class<T> clazz) {

		List<T> entities;
		// A failed query returns an empty list instead of throwing.
		try {
			entities = liteOrm.query(QueryBuilder.create(clazz).where(
					"taskId=?", taskId));
		} catch (Exception e) {
			entities = new ArrayList<T>();
		}
		return entities;
	}

	/**
	 * 保存上传图片
	 * 
	 */
	public static <T extends UploadPictureDTO> void save(T t) {
		liteOrm.save(t);
	}

    /**
     * 批量保存
     */
    public static <T extends UploadPictureDTO> void saveAll(List<T> entities) {
        // Saves the whole list in one call rather than one call per entity.
        liteOrm.save(entities);
    }
	/**
	 * 删除
	 */
	public static <T extends UploadPictureDTO> void deleteByTaskId(
			String taskId, Class<T> clazz) {
		liteOrm.delete(WhereBuilder
				.create(clazz).where(
						"taskId=?", new Object[] { taskId }));
	}
}
