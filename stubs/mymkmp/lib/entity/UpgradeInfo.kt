// Stand-in for mymkmp.lib.entity.UpgradeInfo: the newest version named by the settings file.
package mymkmp.lib.entity

class UpgradeInfo(val versionCode: Int, val versionName: String?, val apkUrl: String?, val force: Boolean?)
