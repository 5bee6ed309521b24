/*
 * Stores one exercise schedule as a Realm object keyed by identity, holding title and summary
 * text, language codes, folder ids, mission progress counters, a score and a set of dates. Every
 * public getter and setter goes through a matching realmGet$/realmSet$ accessor instead of
 * touching the field itself. Several date getters resolve fallbacks: start date from startDate,
 * then createdAt_old, then creationDate; end date from endDate, then deadline; done date from
 * doneAt, then endDate, then modificationDate. setStartDate and setEndDate also stamp
 * modificationDate with the current time. The nested ScheduleParams carries the schedule's
 * language codes, folder ids, targetSrcId, scheduleType and dbFolderName. It can be built from a
 * Schedule, another ScheduleParams, a JSON object or a folder name, and round-trips to JSON
 * through getJson.
 */
package com.alvero.obvitec.exercise.model;

import language.Language;
import language.LanguagePair;

import android.text.TextUtils;

import util.ModelUtils;

import com.zalveno.obvitec.core.db.DatabaseParams;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_alvero_obvitec_exercise_model_ScheduleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Schedule extends RealmObject implements com_alvero_obvitec_exercise_model_ScheduleRealmProxyInterface {

    public static final int TYPE_NORMAL = 0;// 正常类型的schedule
    public static final int TYPE_TEMP = 1; // 临时类型的schedule

    /**
     * Schedule identity.
     */
    @PrimaryKey
    private String identity;

    /**
     * Title text for the schedule.
     */
    private String title;

    /**
     * Summary text for the schedule.
     */
    private String summary;

    /**
     * schedule type
     */
    private String type;

    /**
     * Classify for the schedule.
     */
    private String classify;

    /**
     * 操作对应的folderId
     */
    private String folderId;

    /**
     * folderId对应的父folderId
     */
    private String parentFolderId;

    /**
     * 操作对象
     */
    private String targetSrcId;

    /**
     * Int kind of the schedule, kept apart from the String field type; it starts at TYPE_NORMAL
     * (0), which is also what ScheduleParams(JSONObject) gets from optInt when the key is missing.
     */
    private int scheduleType = TYPE_NORMAL;

    /**
     * Language code, e.g. zh-cn.
     */
    private String fromLanguage;

    private String toLanguage;
    /**
     * Old create date.
     */
    private Date createdAt_old;

    /**
     * Set to the construction time by Schedule(String); getStartDate only reaches it when both
     * startDate and createdAt_old are null.
     */
    private Date creationDate;

    /**
     * Last modify date.
     */
    private Date modificationDate;

    /**
     * 是否显示过完成的卡片
     */
    private boolean hasShowFinishUi;

    private long cDuration;

    /**
     * Target Test numbers.
     */
    private int testTarsNum;

    /**
     * Left Target test num.
     */
    private int leftTestTarsNum;

    private float score;

    /**
     * Words number of the everyday mission.
     */
    private int numPerMission;

    /**
     * Folder identities of the schedule.
     */
    private RealmList<String> foldersId;

    /**
     * Current mission index.
     */
    private int currentMissionIndex;

    /**
     * 记录生成的文件夹名称
     */

    private String dbFolderName;

    /**
     * Current mission id.
     */
    private String currentMissionId;

    /**
     * Raw stored start; getStartDate substitutes the older creation fields when this is null.
     */
    private Date startDate;

    /**
     * Raw stored end; both getEndDate and getDoneAt read this field directly as their first
     * fallback step.
     */
    private Date endDate;

    /**
     * Deadline to finish.
     */
    private Date deadline;

    /**
     * Date the mission was done.
     */
    private Date doneAt;

    /**
     * Record mission date if user click into any question view.
     */
    private Date questionCreationDate;

    /**
     * Record mission id if user click into any question view.
     */
    private String questionMissionId;

    /**
     * Leaves identity as the empty string; this class has no public identity setter, so the key
     * changes only through realmSet$identity.
     */
    public Schedule() {
        // Injects the object context only when this instance is a RealmObjectProxy subclass; for a
        // plain unmanaged object built with new, the check is false. It comes before
        // realmSet$identity so that call goes through an instance whose context is already
        // injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$identity("");
    }

    public Schedule(String identity) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The empty identity is written first, as in the no-arg constructor, and then replaced by
        // the argument; passing null therefore leaves identity null.
        realmSet$identity("");
        realmSet$identity(identity);
        // Creation and modification receive the same Date, so a fresh schedule reports equal times
        // from both getters until a setter stamps a new modification time.
        setCreationDate(new Date());
        setModificationDate(getCreationDate());
    }

    public String getClassify() {

        return realmGet$classify();
    }

    public Date getCreatedAt_old() {

        return realmGet$createdAt_old();
    }

    public Date getCreationDate() {

        return realmGet$creationDate();
    }

    public String getCurrentMissionId() {

        return realmGet$currentMissionId();
    }

    public int getCurrentMissionIndex() {

        return realmGet$currentMissionIndex();
    }

    public String getDBFolderName() {

        return realmGet$dbFolderName();
    }

    /**
     * A missing deadline is passed through ModelUtils.orDefault, so this getter's result does not
     * depend on the stored value being set.
     */
    public Date getDeadline() {

        return ModelUtils.orDefault(realmGet$deadline());
    }

    /**
     * Falls back from doneAt to endDate to modificationDate, reading only raw fields. The last
     * step skips ModelUtils.orDefault, so it returns null when none of the three was ever set.
     * Example: doneAt null and endDate set returns endDate.
     */
    public Date getDoneAt() {
        if (realmGet$doneAt() != null) {
            return realmGet$doneAt();
        }
        if (realmGet$endDate() != null) {
            return realmGet$endDate();
        }
        return realmGet$modificationDate();
    }

    /**
     * End date falls back to the deadline, then to ModelUtils.orDefault(null). Only the raw stored
     * fields are checked, so a set endDate always takes precedence over the deadline.
     */
    public Date getEndDate() {
        if (realmGet$endDate() != null) {
            return realmGet$endDate();
        }
        if (realmGet$deadline() != null) {
            return realmGet$deadline();
        }
        return ModelUtils.orDefault(null);
    }

    public String getFolderId() {

        return realmGet$folderId();
    }

    public RealmList<String> getFoldersId() {

        return realmGet$foldersId();
    }

    public String getFromLanguage() {

        return realmGet$fromLanguage();
    }

    public String getIdentity() {

        return realmGet$identity();
    }

    public int getLeftTestTarsNum() {

        return realmGet$leftTestTarsNum();
    }

    /**
     * Unlike the last fallback in getDoneAt, this getter passes the stored value through
     * ModelUtils.orDefault.
     */
    public Date getModificationDate() {

        return ModelUtils.orDefault(realmGet$modificationDate());
    }

    public int getNumPerMission() {

        return realmGet$numPerMission();
    }

    public String getParentFolderId() {
        return realmGet$parentFolderId();
    }

    /**
     * Gets the same ModelUtils.orDefault treatment as getDeadline.
     */
    public Date getQuestionCreationDate() {

        return ModelUtils.orDefault(realmGet$questionCreationDate());
    }

    public String getQuestionMissionId() {

        return realmGet$questionMissionId();
    }

    /**
     * Returns the int kind, which is separate from the String that getType returns.
     */
    public int getScheduleType() {
        return realmGet$scheduleType();
    }

    public float getScore() {

        return realmGet$score();
    }

    /**
     * Start date is resolved in order: startDate, then the legacy createdAt_old, then
     * creationDate, then ModelUtils.orDefault(null). Records that only carry the old creation field
     * still report a start date.
     */
    public Date getStartDate() {
        if (realmGet$startDate() != null) {
            return realmGet$startDate();
        }
        if (realmGet$createdAt_old() != null) {
            return realmGet$createdAt_old();
        }
        if (realmGet$creationDate() != null) {
            return realmGet$creationDate();
        }
        return ModelUtils.orDefault(null);
    }

    public String getSummary() {

        return realmGet$summary();
    }

    public String getTargetSrcId() {
        return realmGet$targetSrcId();
    }

    public int getTestTarsNum() {

        return realmGet$testTarsNum();
    }

    public String getTitle() {

        return realmGet$title();
    }

    public String getToLanguage() {

        return realmGet$toLanguage();
    }

    public String getType() {

        return realmGet$type();
    }

    public long getcDuration() {

        return realmGet$cDuration();
    }

    public boolean isHasShowFinishUi() {

        return realmGet$hasShowFinishUi();
    }

    /**
     * Each realmGet$/realmSet$ pair reads or writes the plain field. The public accessors call
     * through these, so when this object is a RealmObjectProxy subclass that overrides them,
     * dynamic dispatch sends the value through that subclass instead of this field.
     */
    @Override
    public long realmGet$cDuration() {
        return cDuration;
    }

    @Override
    public String realmGet$classify() {
        return classify;
    }

    @Override
    public Date realmGet$createdAt_old() {
        return createdAt_old;
    }

    @Override
    public Date realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public String realmGet$currentMissionId() {
        return currentMissionId;
    }

    @Override
    public int realmGet$currentMissionIndex() {
        return currentMissionIndex;
    }

    @Override
    public String realmGet$dbFolderName() {
        return dbFolderName;
    }

    @Override
    public Date realmGet$deadline() {
        return deadline;
    }

    @Override
    public Date realmGet$doneAt() {
        return doneAt;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$folderId() {
        return folderId;
    }

    @Override
    public RealmList<String> realmGet$foldersId() {
        return foldersId;
    }

    @Override
    public String realmGet$fromLanguage() {
        return fromLanguage;
    }

    @Override
    public boolean realmGet$hasShowFinishUi() {
        return hasShowFinishUi;
    }

    @Override
    public String realmGet$identity() {
        return identity;
    }

    @Override
    public int realmGet$leftTestTarsNum() {
        return leftTestTarsNum;
    }

    @Override
    public Date realmGet$modificationDate() {
        return modificationDate;
    }

    @Override
    public int realmGet$numPerMission() {
        return numPerMission;
    }

    @Override
    public String realmGet$parentFolderId() {
        return parentFolderId;
    }

    @Override
    public Date realmGet$questionCreationDate() {
        return questionCreationDate;
    }

    @Override
    public String realmGet$questionMissionId() {
        return questionMissionId;
    }

    @Override
    public int realmGet$scheduleType() {
        return scheduleType;
    }

    @Override
    public float realmGet$score() {
        return score;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$targetSrcId() {
        return targetSrcId;
    }

    @Override
    public int realmGet$testTarsNum() {
        return testTarsNum;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$toLanguage() {
        return toLanguage;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$cDuration(long cDuration) {
        this.cDuration = cDuration;
    }

    @Override
    public void realmSet$classify(String classify) {
        this.classify = classify;
    }

    @Override
    public void realmSet$createdAt_old(Date createdAt_old) {
        this.createdAt_old = createdAt_old;
    }

    @Override
    public void realmSet$creationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void realmSet$currentMissionId(String currentMissionId) {
        this.currentMissionId = currentMissionId;
    }

    @Override
    public void realmSet$currentMissionIndex(int currentMissionIndex) {
        this.currentMissionIndex = currentMissionIndex;
    }

    @Override
    public void realmSet$dbFolderName(String dbFolderName) {
        this.dbFolderName = dbFolderName;
    }

    @Override
    public void realmSet$deadline(Date deadline) {
        this.deadline = deadline;
    }

    @Override
    public void realmSet$doneAt(Date doneAt) {
        this.doneAt = doneAt;
    }

    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$folderId(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public void realmSet$foldersId(RealmList<String> foldersId) {
        this.foldersId = foldersId;
    }

    @Override
    public void realmSet$fromLanguage(String fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    @Override
    public void realmSet$hasShowFinishUi(boolean hasShowFinishUi) {
        this.hasShowFinishUi = hasShowFinishUi;
    }

    @Override
    public void realmSet$identity(String identity) {
        this.identity = identity;
    }

    @Override
    public void realmSet$leftTestTarsNum(int leftTestTarsNum) {
        this.leftTestTarsNum = leftTestTarsNum;
    }

    @Override
    public void realmSet$modificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    @Override
    public void realmSet$numPerMission(int numPerMission) {
        this.numPerMission = numPerMission;
    }

    @Override
    public void realmSet$parentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    @Override
    public void realmSet$questionCreationDate(Date questionCreationDate) {
        this.questionCreationDate = questionCreationDate;
    }

    @Override
    public void realmSet$questionMissionId(String questionMissionId) {
        this.questionMissionId = questionMissionId;
    }

    @Override
    public void realmSet$scheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    @Override
    public void realmSet$score(float score) {
        this.score = score;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$targetSrcId(String targetSrcId) {
        this.targetSrcId = targetSrcId;
    }

    @Override
    public void realmSet$testTarsNum(int testTarsNum) {
        this.testTarsNum = testTarsNum;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$toLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setClassify(String classify) {

        realmSet$classify(classify);
    }

    public void setCreatedAt_old(Date createdAt_old) {

        realmSet$createdAt_old(createdAt_old);
    }

    public void setCreationDate(Date creationDate) {

        realmSet$creationDate(creationDate);
    }

    public void setCurrentMissionId(String currentMissionId) {

        realmSet$currentMissionId(currentMissionId);
    }

    public void setCurrentMissionIndex(int currentMissionIndex) {

        realmSet$currentMissionIndex(currentMissionIndex);
    }

    public void setDBFolderName(String dbFolderName) {

        realmSet$dbFolderName(dbFolderName);
    }

    public void setDeadline(Date deadline) {

        realmSet$deadline(deadline);
    }

    public void setDoneAt(Date doneAt) {

        realmSet$doneAt(doneAt);
    }

    /**
     * Also stamps modificationDate with the current time. Example: setEndDate(null) with doneAt
     * null makes getDoneAt return that new modification time rather than an end date.
     */
    public void setEndDate(Date endDate) {

        realmSet$endDate(endDate);
        setModificationDate(new Date());
    }

    public void setFolderId(String folderId) {

        realmSet$folderId(folderId);
    }

    public void setFoldersId(RealmList<String> foldersId) {

        realmSet$foldersId(foldersId);
    }

    public void setFromLanguage(String fromLanguage) {

        realmSet$fromLanguage(fromLanguage);
    }

    public void setHasShowFinishUi(boolean hasShowFinishUi) {

        realmSet$hasShowFinishUi(hasShowFinishUi);
    }

    public void setLeftTestTarsNum(int leftTestTarsNum) {

        realmSet$leftTestTarsNum(leftTestTarsNum);
    }

    /**
     * Stores the value as given. A null here makes getDoneAt return null when doneAt and endDate
     * are also null, while getModificationDate still applies ModelUtils.orDefault.
     */
    public void setModificationDate(Date modificationDate) {

        realmSet$modificationDate(modificationDate);
    }

    public void setNumPerMission(int numPerMission) {

        realmSet$numPerMission(numPerMission);
    }

    public void setParentFolderId(String parentFolderId) {
        realmSet$parentFolderId(parentFolderId);
    }

    public void setQuestionCreationDate(Date questionCreationDate) {

        realmSet$questionCreationDate(questionCreationDate);
    }

    public void setQuestionMissionId(String questionMissionId) {

        realmSet$questionMissionId(questionMissionId);
    }

    public void setScheduleType(int scheduleType) {
        realmSet$scheduleType(scheduleType);
    }

    public void setScore(float score) {

        realmSet$score(score);
    }

    /**
     * Also stamps modificationDate with the current time, as setEndDate does.
     */
    public void setStartDate(Date startDate) {

        realmSet$startDate(startDate);
        setModificationDate(new Date());
    }

    public void setSummary(String summary) {

        realmSet$summary(summary);
    }

    public void setTargetSrcId(String targetSrcId) {
        realmSet$targetSrcId(targetSrcId);
    }

    public void setTestTarsNum(int testTarsNum) {

        realmSet$testTarsNum(testTarsNum);
    }

    public void setTitle(String title) {

        realmSet$title(title);
    }

    public void setToLanguage(String toLanguage) {

        realmSet$toLanguage(toLanguage);
    }

    public void setType(String type) {

        realmSet$type(type);
    }

    public void setcDuration(long cDuration) {

        realmSet$cDuration(cDuration);
    }

    /**
     * Query parameters for a schedule's storage, passed to DatabaseParams with a null first
     * argument and a fixed name. All four constructors finish with initLanguage, so both language
     * codes and targetSrcId are non-empty, and the inherited dictLanguage is built, before the
     * object is returned.
     */
    public static class ScheduleParams extends DatabaseParams {

        private String fromLanguage;

        private String toLanguage;

        public String classify;

        public String folderId;

        public String parentFolderId;

        public String targetSrcId;

        public int scheduleType;

        public String dbFolderName;

        /**
         * Only dbFolderName is supplied. initLanguage then sets the languages to the
         * SIMPLIFIED_CHINESE and JP codes, and targetSrcId to its default.
         */
        public ScheduleParams(String dbFolderName) {
            super(null, "exercise_0");
            this.dbFolderName = dbFolderName;
            initLanguage();
        }

        /**
         * Copies the schedule's query fields but not its identity or dates. Null or empty language
         * codes and targetSrcId on the schedule are replaced by the initLanguage defaults.
         */
        public ScheduleParams(Schedule schedule) {
            super(null, "exercise_0");
            fromLanguage = schedule.getFromLanguage();
            toLanguage = schedule.getToLanguage();
            classify = schedule.getClassify();
            folderId = schedule.getFolderId();
            parentFolderId = schedule.getParentFolderId();
            targetSrcId = schedule.getTargetSrcId();
            scheduleType = schedule.getScheduleType();
            dbFolderName = schedule.getDBFolderName();
            initLanguage();
        }

        /**
         * dictLanguage is rebuilt by initLanguage, not copied from the source.
         */
        public ScheduleParams(ScheduleParams scheduleParams) {
            super(null, "exercise_0");
            fromLanguage = scheduleParams.fromLanguage;
            toLanguage = scheduleParams.toLanguage;
            classify = scheduleParams.classify;
            folderId = scheduleParams.folderId;
            parentFolderId = scheduleParams.parentFolderId;
            targetSrcId = scheduleParams.targetSrcId;
            scheduleType = scheduleParams.scheduleType;
            dbFolderName = scheduleParams.dbFolderName;
            initLanguage();
        }

        /**
         * org.json's optString yields an empty string, never null, for a missing key. A params
         * object read from JSON therefore stores "" where one copied from a Schedule may hold
         * null, and equals treats the two as different.
         */
        public ScheduleParams(JSONObject jsonObject) {
            super(null, "exercise_0");
            // Example: {"language":"en"} with no toLanguage key gives toLanguage "en"; if both
            // keys are absent, initLanguage later supplies the JP code.
            toLanguage = jsonObject.optString("toLanguage");
            if (TextUtils.isEmpty(toLanguage)) {
                toLanguage = jsonObject.optString("language");//目标语言也可能在language字段中
            }

            fromLanguage = jsonObject.optString("fromLanguage");
            if (TextUtils.isEmpty(fromLanguage)){
                fromLanguage = Language.SIMPLIFIED_CHINESE.getCode();
            }

            classify = jsonObject.optString("classify");
            folderId = jsonObject.optString("folderId");
            parentFolderId = jsonObject.optString("parentFolderId");
            targetSrcId = jsonObject.optString("targetSrcId");
            // optInt returns 0 for a missing or non-numeric value, which equals TYPE_NORMAL.
            scheduleType = jsonObject.optInt("scheduleType");
            dbFolderName = jsonObject.optString("dbFolderName");
            initLanguage();
        }

        /**
         * Defaults are filled before dictLanguage is built, so Language.fromCode is never handed
         * an empty code. TextUtils.isEmpty is true for both null and "". Example: fromLanguage ""
         * and toLanguage null become the SIMPLIFIED_CHINESE and JP codes. Public fields such as
         * targetSrcId can be changed directly afterwards without this running again.
         */
        public void initLanguage() {
            if (TextUtils.isEmpty(fromLanguage)) {
                fromLanguage = Language.SIMPLIFIED_CHINESE.getCode();
            }
            if (TextUtils.isEmpty(toLanguage)) {
                toLanguage = Language.JP.getCode();
            }
            dictLanguage = LanguagePair.of(Language.fromCode(fromLanguage), Language.fromCode(toLanguage));

            if (TextUtils.isEmpty(targetSrcId)){
                targetSrcId = "30"; //如果是空，则赋值为30
            }
        }

        /**
         * Passing null or empty codes reverts them to the initLanguage defaults instead of
         * clearing them.
         */
        public void setLanguage(String fromLanguage, String toLanguage) {
            this.fromLanguage = fromLanguage;
            this.toLanguage = toLanguage;
            initLanguage();
        }

        /**
         * Takes the codes from the pair's two Language values and then rebuilds dictLanguage
         * through initLanguage.
         */
        public void setLanguage(LanguagePair language) {
            this.fromLanguage = language.getFromLanguage().getCode();
            this.toLanguage = language.getToLanguage().getCode();
            initLanguage();
        }

        /**
         * Checks only the two language codes; dbFolderName, folderId and the other fields are not
         * required.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(fromLanguage) && !TextUtils.isEmpty(toLanguage);
        }

        public String getToLanguage() {

            return toLanguage;
        }

        public String getFromLanguage() {

            return fromLanguage;
        }

        /**
         * Writes the same keys the JSONObject constructor reads, so the output can be fed back
         * into it; the alternative "language" key is never written. With org.json, putting a null
         * value removes the key, so a null classify is read back as "". A JSONException is
         * printed, and the partly filled object is still returned.
         */
        public JSONObject getJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fromLanguage", fromLanguage);
                jsonObject.put("toLanguage", toLanguage);
                jsonObject.put("classify", classify);
                jsonObject.put("folderId", folderId);
                jsonObject.put("parentFolderId", parentFolderId);
                jsonObject.put("targetSrcId", targetSrcId);
                jsonObject.put("scheduleType", scheduleType);
                jsonObject.put("dbFolderName", dbFolderName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Shows the inherited dbType but not dictLanguage.
         */
        @Override
        public String toString() {
            return "ScheduleParams{" +
                    "fromLanguage='" + fromLanguage + '\'' +
                    ", toLanguage='" + toLanguage + '\'' +
                    ", classify='" + classify + '\'' +
                    ", folderId='" + folderId + '\'' +
                    ", parentFolderId='" + parentFolderId + '\'' +
                    ", targetSrcId=" + targetSrcId +
                    ", scheduleType=" + scheduleType +
                    ", dbType=" + dbType +
                    ", dbFolderName='" + dbFolderName + '\'' +
                    '}';
        }

        /**
         * The inherited DatabaseParams comparison must pass first. After that, every query field
         * and dbType must match, with Objects.equals handling nulls on either side.
         */
        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            if (o == null || !(o instanceof ScheduleParams)) return false;

            ScheduleParams that = (ScheduleParams) o;
            return Objects.equals(targetSrcId, that.targetSrcId)
                    && scheduleType == that.scheduleType && dbType == that.dbType
                    && Objects.equals(fromLanguage, that.fromLanguage)
                    && Objects.equals(toLanguage, that.toLanguage) && Objects.equals(classify, that.classify)
                    && Objects.equals(folderId, that.folderId) && Objects.equals(parentFolderId, that.parentFolderId)
                    && Objects.equals(dbFolderName, that.dbFolderName);
        }

        /**
         * Includes dictLanguage, which initLanguage derives from the two language codes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(dictLanguage, dbType, fromLanguage, toLanguage, classify, folderId, parentFolderId, targetSrcId,
                    scheduleType, dbFolderName);
        }
    }

}
