/*
 * Stores one task of a schedule as a Realm record with its position, test count, average score,
 * audit fields and done flag. Its target list is not held in the record: the target methods read
 * and write it through MissionTargetStore, keyed by this mission's identity and a ParamDb that the
 * caller supplies. The date getters return copies made by ModelUtils.copyDate, while the setters
 * store the given Date as is.
 */
package com.alvero.obvitec.exercise.model;

import util.ModelUtils;

import com.zalveno.obvitec.core.db.ParamDb;

import store.MissionTargetStore;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

import target.TargetRef;

public class Mission extends RealmObject {

    /**
     * Defaults to an empty string for the no-argument constructor; there is no setter, so only the
     * one-argument constructor assigns it.
     */
    @PrimaryKey
    private String identity = "";

    /*
     * 所属计划的Id
     */
    private String scheduleId;

    private int index;

    private int testAmount;

    /*
     * 平均分
     */
    private float avgScore;

    /*
     * 创建时间
     */
    private Date creationDate;

    /*
     * 修改时间
     */
    private Date modificationDate;

    /*
     * 更新者
     */
    private String updatedBy;

    /*
     * 创建者
     */
    private String createdBy;

    /**
     * Read and written only through the getter and setter below.
     */
    private long cDuration;

    /*
     * 任务是否已完成
     */
    private boolean isDone;

    public Mission() {}

    public Mission(String identity) {
        this.identity = identity;
        this.creationDate = new Date();
        // Both dates start as the same Date instance, so a new mission's modification time equals
        // its creation time.
        this.modificationDate = creationDate;
    }

    /**
     * Copies every field except identity, so the receiver keeps its own primary key; the two dates
     * are shared by reference, not duplicated.
     */
    public void copyFromOther(Mission mission) {
        this.scheduleId = mission.scheduleId;
        this.index = mission.index;
        this.testAmount = mission.testAmount;
        this.avgScore = mission.avgScore;
        this.creationDate = mission.creationDate;
        this.modificationDate = mission.modificationDate;
        this.updatedBy = mission.updatedBy;
        this.createdBy = mission.createdBy;
        this.cDuration = mission.cDuration;
        this.isDone = mission.isDone;
    }

    /**
     * Checks only the stored targets; testAmount plays no part.
     */
    public boolean isEmpty(ParamDb<Schedule.ScheduleParams> db) {
        return !MissionTargetStore.hasTargets(db, identity);
    }

    public boolean hasTested(ParamDb<Schedule.ScheduleParams> db) {
        // Needs both stored targets and a positive testAmount; for example, testAmount 3 with no
        // stored targets gives false, as does testAmount 0 with targets.
        return MissionTargetStore.hasTargets(db, identity) && testAmount > 0;
    }

    /**
     * Writes straight to the store under this identity; no field of this object changes.
     */
    public void setTargetIds(ParamDb<Schedule.ScheduleParams> db, List<TargetRef> targetIdList) {
        MissionTargetStore.saveTargetIds(db, identity, targetIdList);
    }

    public List<TargetRef> getTestTargetIds(ParamDb<Schedule.ScheduleParams> db) {
        return MissionTargetStore.getTargetIds(db, identity);
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getIdentity() {
        return identity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int idx) {
        this.index = idx;
    }

    public int getTestAmount() {
        return testAmount;
    }

    public void setTestAmount(int testAmount) {
        this.testAmount = testAmount;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public Date getCreationDate() {
        // Returns a copy from ModelUtils.copyDate, not the stored Date.
        return ModelUtils.copyDate(creationDate);
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Returns a copy, like getCreationDate.
     */
    public Date getModificationDate() {
        return ModelUtils.copyDate(modificationDate);
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getcDuration() {
        return cDuration;
    }

    public void setcDuration(long cDuration) {
        this.cDuration = cDuration;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public String getOldMissionId() {
        // Joins the one-based index and the creation time in milliseconds, using 0 when no
        // creation date is set; for index 2 and time 1000 the pattern gives 3_1000, and with a
        // null date 3_0.
        return ModelUtils.format("%d_%d", index + 1, this.creationDate != null ? this.creationDate.getTime() : 0L);
    }
}
