/*
 * Pairs a search keyword with one web service and a usage flag.
 */
package com.zalveno.search.entities

data class WebServicesWithKeyWordEntity(
  var keyword: String = "",
  var webServicesEntity: WebServicesEntity,
  var isUsedForAllResult: Boolean = false
)
