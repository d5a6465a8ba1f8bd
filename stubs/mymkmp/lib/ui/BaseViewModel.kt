// Stand-in for mymkmp.lib.ui.BaseViewModel: base of the app's view models.
package mymkmp.lib.ui

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
