/*
 * Immutable post data whose fields PostModel.setupFields copies one-to-one into a Realm PostModel.
 */
package ru.evbeza.csnnews.Models

data class JsPost (val id:Int, val image_url:String, val category:String, val title:String, val description:String, val time:String, val link:String, val author: String)
