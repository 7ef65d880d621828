/*
 * Describes one message-center entry and supplies match checks for list diffing: same id means
 * same item, same title means same content.
 */
package com.tencent.easyearn.msg.list

data class MCItemData(
    val abstract:String,
    val create_time:String,
    val headurl:String,
    val id:Int,
    val message_id:String,
    val msg_content:String,
    val msg_desc:String,
    val msg_type:Int,
    val status:Int,
    val title:String
) : DifferData {

    override fun areItemsTheSame(d: DifferData):Boolean {
        return (d is MCItemData && d.id == this.id)
    }

    override fun areContentsTheSame(d: DifferData):Boolean {
        // The other nine fields are ignored here.
        return (d is MCItemData && d.title == title)
    }
}
