// Stand-in for mymkmp.lib.entity.AppConfig: trial and charge switches from the settings file.
package mymkmp.lib.entity

class AppConfig(val showTrial: Boolean?, val charge: Boolean?)
