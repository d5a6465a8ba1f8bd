/*
 * Carries an action string and a MediaInfo. The media screens match the action and remove that
 * data from their list.
 */
package cn.lormetro.qingli.entity

class EventBean(val action: String, val data: MediaInfo)
