/*
 * Stores one question of a mission as a Realm record and tracks whether it has been answered.
 * testState starts at NotDoneYet, and matchAnswer, the database overload of setUserSelectedIndex
 * and omittedQuestion each move it at most once, to Right, Wrong or Omitted. setTestState refuses
 * any change once the state has left NotDoneYet, so the first recorded outcome is final. Choice
 * texts are stored outside the record through QuestionChoiceStore, keyed by identity.
 */
package com.alvero.obvitec.exercise.model;

import android.text.TextUtils;

import util.ModelUtils;

import com.zalveno.obvitec.core.db.ParamDb;

import store.QuestionChoiceStore;

import choice.ChoiceItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Question extends RealmObject {
    /**
     * Default for both answerIndex and userSelectedIndex, meaning no index has been set.
     */
    public static final int INVALID_INDEX = -1;

    // 默认题目
    public static final int QUESTION_DEFAULT_TYPE = 0;
    // 限制文本输入
    public static final int QUESTION_SINGLE_TEXT_TYPE = 2;
    // 多项选择
    public static final int QUESTION_MULTI_CHOICE_TYPE = 1;
    /**
     * Defaults to an empty string for the no-argument constructor; only the one-argument
     * constructor assigns it.
     */
    @PrimaryKey
    private String identity  = "";

    /*
     * 所属任务的Id
     */
    private String missionId;

    private int index;

    private int questionContentType;

    /*
     * -1错，1对，0未完成，2跳过
     */
    private int testState;

    /*
     * 题型
     */
    private int questionType;

    /*
     * 正确答案的索引，从0开始计算
     */
    private int answerIndex = INVALID_INDEX;

    // 用户选择的答案
    private int userSelectedIndex = INVALID_INDEX;

    /**
     * 标识用户自己输入的答案
     */
    private String userAnswer;

    private String targetId;

    /**
     * 目标的类型
     */
    private int targetType;

    /*
     * 题干
     */
    private String title;

    /*
     * 额外提示，可以为null
     */
    private String hint;

    /*
     * 创建时间
     */
    private Date creationDate;

    /*
     * 修改时间
     */
    private Date modificationDate;

    private String answer;

    private boolean backSee;

    public Question() {}

    public Question(String identity) {
        this.identity = identity;
        this.creationDate = new Date();
        this.modificationDate = creationDate;
    }

    public boolean isNotDone() {
        return testState == QuestionTestState.NotDoneYet;
    }

    public boolean isRight() {
        return testState == QuestionTestState.Right;
    }

    /**
     * Returns false without touching state when either the stored or the given answer is empty.
     * Otherwise it compares the trimmed strings exactly, so case matters, and records Right or
     * Wrong only while the question is still unanswered. For example, stored 42 and input " 42 "
     * give true and set Right.
     */
    public boolean matchAnswer(String answer) {
        if (TextUtils.isEmpty(getAnswer())) {
            return false;
        }
        if (TextUtils.isEmpty(answer)) {
            return false;
        }
        boolean res = TextUtils.equals(answer.trim(), getAnswer().trim());
        // Already answered: report the comparison but keep the first result.
        if (!isNotDone()) {
            return res;
        }
        if (res) {
            setTestState(QuestionTestState.Right);
        } else {
            setTestState(QuestionTestState.Wrong);
        }
        return res;
    }

    /**
     * Does nothing once answered. setTestState runs first, and the plain index setter that follows
     * ignores state, so the index is still written.
     */
    public void omittedQuestion() {
        if (!isNotDone()) {
            return;
        }
        setTestState(QuestionTestState.Omitted);
        if (questionType == QUESTION_MULTI_CHOICE_TYPE) {
            // 自己设置正确的答案
            setUserSelectedIndex(getAnswerIndex());
        }
    }

    /**
     * Ignored when already answered or when the index is outside 0 to count minus 1, with count
     * taken from the choice store. With 4 choices, index 4 is dropped, and index 2 with
     * answerIndex 2 gives Right. If answerIndex is still INVALID_INDEX, any valid pick counts as
     * Wrong.
     */
    public void setUserSelectedIndex(ParamDb<Schedule.ScheduleParams> db, int userSelectedIndex) {
        if (!isNotDone()) {
            return;
        }
        int count = (int) QuestionChoiceStore.getChoiceCount(db, getIdentity());
        if (userSelectedIndex < 0 || userSelectedIndex >= count) {
            return;
        }
        setUserSelectedIndex(userSelectedIndex);
        if (getUserSelectedIndex() == getAnswerIndex()) {
            setTestState(Question.QuestionTestState.Right);
        } else {
            setTestState(Question.QuestionTestState.Wrong);
        }
    }

    public void setChoices(ParamDb<Schedule.ScheduleParams> db, String[] choices, ChoiceItem[] choiceItems) {
        QuestionChoiceStore.saveChoices(db, getIdentity(), choices, choiceItems);
    }

    public String getIdentity() {
        return identity;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getQuestionContentType() {
        return questionContentType;
    }

    public void setQuestionContentType(int questionContentType) {
        this.questionContentType = questionContentType;
    }

    public int getTestState() {
        return testState;
    }

    /**
     * The guard also blocks a reset to NotDoneYet, and the modification time changes only when the
     * state is actually set.
     */
    public void setTestState(int testState) {
        if (!isNotDone()) {
            return;
        }
        this.testState = testState;

        setModificationDate(new Date());
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public int getUserSelectedIndex() {
        return userSelectedIndex;
    }

    /**
     * Unlike the database overload, this setter does no range check and ignores the test state.
     */
    public void setUserSelectedIndex(int userSelectedIndex) {
        this.userSelectedIndex = userSelectedIndex;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stamps the modification time; setHint does the same, but the other setters leave it
     * unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
        setModificationDate(new Date());
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        setModificationDate(new Date());
    }

    public Date getCreationDate() {
        return ModelUtils.copyDate(creationDate);
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getModificationDate() {
        return ModelUtils.copyDate(modificationDate);
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isBackSee() {
        return backSee;
    }

    public void setBackSee(boolean backSee) {
        this.backSee = backSee;
    }


    /**
     * Values stored in testState, as listed in the field's comment; only NotDoneYet permits later
     * state changes.
     */
    public static class QuestionTestState {
        public static final int NotDoneYet = 0;
        public static final int Right = 1;
        public static final int Wrong = -1;
        public static final int Omitted = 2;
    }
}
