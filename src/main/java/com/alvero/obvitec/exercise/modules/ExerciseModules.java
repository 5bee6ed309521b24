/*
 * Declares a Realm library module that groups the five exercise model classes (Mission, Question,
 * Schedule, TestTarget and MissionTarget), so a Realm configuration can include them as one schema
 * unit.
 */
package com.alvero.obvitec.exercise.modules;

import com.alvero.obvitec.exercise.model.Mission;
import com.alvero.obvitec.exercise.model.MissionTarget;
import com.alvero.obvitec.exercise.model.Question;
import com.alvero.obvitec.exercise.model.Schedule;
import com.alvero.obvitec.exercise.model.TestTarget;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {Mission.class, Question.class, Schedule.class, TestTarget.class, MissionTarget.class},
        library = true
)
public class ExerciseModules {

}
