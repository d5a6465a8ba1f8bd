/*
 * Mutable filter settings. endTime starts at midnight today in the device's default time zone.
 */
package cn.lormetro.qingli.entity

import java.util.Calendar

/**
 * 筛选条件：size 为最大字节数（0 不限），时间为当天零点的毫秒数；默认从不限到今天
 */
class FilterBean {
    var size = 0L
    var desc = false
    var startTime = 0L
    var endTime = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
