/*
 * Pairs a Contact with a selection flag that starts false and is changed in place.
 */
package cn.lormetro.qingli.entity

class ContactItem(val contact: Contact) {
    var checked = false
}
