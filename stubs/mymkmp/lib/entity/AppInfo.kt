// Stand-in for mymkmp.lib.entity.AppInfo: share, upgrade and contact info from the settings file.
package mymkmp.lib.entity

class AppInfo(val shareInfo: ShareInfo?, val upgradeInfo: UpgradeInfo?, val contact: Contact?) {
    class ShareInfo(val url: String?)

    class Contact(val email: String?)
}
