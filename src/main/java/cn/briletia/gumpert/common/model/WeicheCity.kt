package cn.briletia.gumpert.common.model

import java.io.Serializable

/** A city the user can pick; [id] goes to the server as city_id, [city] is its name. */
data class WeicheCity(val id: Int, val city: String) : Serializable
