package com.obvitec.kana.entities

/** The kana a user has answered right in the exams so far. */
class LearningProgressEntity(val learned: Set<String>)
