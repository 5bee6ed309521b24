/*
 * Describes one web service record that Gson maps from its JSON keys.
 */
package com.zalveno.search.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin makes a no-argument constructor. Keys absent from the
 * JSON then keep these values, such as isOpen true and timestamps taken at construction time.
 */
data class WebServicesEntity(
  @SerializedName("rank")
  val rank: Int = 0,
  @SerializedName("createdAt")
  val createdAt: Date = Date(),
  @SerializedName("updatedAt")
  val updatedAt: Date = Date(),
  @SerializedName("langEnv")
  val langEnv: String = "",
  @SerializedName("url")
  val url: String = "",
  @SerializedName("paramCount")
  val paramCount: Int = 0,
  @SerializedName("name")
  val name: String = "",
  @SerializedName("createdBy")
  val createdBy: String = "",
  @SerializedName("updatedBy")
  val updatedBy: String = "",
  @SerializedName("objectId")
  val objectId: String = "",
  @SerializedName("isOpen")
  val isOpen: Boolean = true,
  @SerializedName("serviceId")
  val serviceId: String = ""
)
