/*
 * Wraps a MediaInfo with a selection flag that MediaListAdapter toggles and the delete action
 * counts.
 */
package cn.lormetro.qingli.entity

class MediaItem(val info: MediaInfo) {
    var checked = false
}
