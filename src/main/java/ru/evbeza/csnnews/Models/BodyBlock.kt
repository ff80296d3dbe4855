/*
 * Realm-stored content block of a post, filled from a parsed JsBodyBlock.
 */
package ru.evbeza.csnnews.Models

import io.realm.RealmObject

open class BodyBlock:RealmObject() {
    var id:Int = 0
    var postId:Int = 0
    var typeBlock:String
    var contentBlock:String

    init {
        typeBlock = ""
        contentBlock = ""
    }

    /**
     * Uses the caller's index as id, leaving jsBlock.id and jsBlock.postId unused.
     */
    fun setFields(jsBlock: JsBodyBlock, postId:Int,index:Int){
        this.id = index
        this.postId = postId
        this.typeBlock = jsBlock.type
        this.contentBlock = jsBlock.content
    }
}
