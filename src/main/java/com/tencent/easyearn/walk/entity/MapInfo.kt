package com.tencent.easyearn.walk.entity

/**
 * The field names use the server's snake_case keys, so renaming one breaks parsing unless the key
 * is mapped.
 */
data class MapInfo(
        val region_id : String,  //地区ID
        val region_name : String,  //地区名称
        val base_price : Double,  //基础价格
        val award_price : Double,  //基础价格+奖励金
        val exclusive : Int,  //是否独占
        val address : String,  //任务地点
        val distance : Double,  //距离人物的直线距离
        val center_x : Double,  //中心点经度
        val center_y : Double,  //中心点纬度
        val main_type : Int,  //1=游戏，2=人群数据
        val subtype : Int,  //1=卡券类，2=关注类，3=邀请类，4=下载类，5=评论类，6=助力类，7=售卖商品类，8=参加活动类
        val deadline : String,  //截止时间（游戏类返回空）
        val is_accept : Int,  //0=未领取，1=已领取
        val order_id : Long,  //任务ID，若未领取则为0。，用户可领取多个，不做限制。
        val state : Int,  //0=不可重复领取(默认)；1=可重复领取
        val p_id : Long,  //商品id默认为0
        val can_accept : Int,  //0=不可领取(默认)；1=可领取
        val level : Int,  //任务难度[1-5]，1星难度(100金币)，2星难度(200金币)，3星难度(300金币)，4星难度(400金币)，5星难度(500金币)。默认值1
        val user_level : Int,  //人物等级 可领取限制：1、newbie 新手(lv1-5) 2、apprentice 实习生(lv6-10) 3、junior 初级(lv11-15) 4、intermediate 中级(lv16-20) 5、senior 高级(lv21-25) 6、expert 专家(lv26-30) 7、master 专业级(lv31-35) 8、king 王者(lv36-40)
        val cluster_num : Int, //合并任务数（is_show_num=1是显示在地图上）正常发任务数
        val cluster_price : Float, //(从‘元’单位调整为‘金币’单位，传参时需将元宝转换为金币，数值不变) 奖励=基础值*(1+地图倍率+任务奖励倍率+拉新新用户奖励+拉新老用户奖励+chsource奖励)
        val is_show_num : Int, //1=显示 0=不显示
        val tags: List<TaskTag>
)
