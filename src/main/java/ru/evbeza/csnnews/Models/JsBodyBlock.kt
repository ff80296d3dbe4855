/*
 * Immutable post content block whose type and content BodyBlock.setFields copies into Realm.
 */
package ru.evbeza.csnnews.Models

data class JsBodyBlock(val id:Int, val postId:Int, val type:String, val content:String)
