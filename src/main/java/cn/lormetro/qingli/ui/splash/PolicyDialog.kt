/*
 * Shows the policy page in a dialog that can't be cancelled. When the user presses the positive or
 * negative button, it reports true or false through listener and then closes. The page loads on
 * each show, and the progress bar stays visible until loading reaches 100. Links tapped in the
 * page open inside the same WebView.
 */
package cn.lormetro.qingli.ui.splash

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.common.base.utils.ScreenUtils
import com.github.widget.dialog.LoadingIndicator
import com.lagk.cleanking.R
import mymkmp.lib.utils.AppUtils

/**
 * 隐私协议
 */
class PolicyDialog(activity: Activity):LoadingIndicator<PolicyDialog>(activity,R.layout.policy_dialog) {

    /**
     * Called once per button press, before dismiss. The default does nothing, so the caller has to
     * set it before the dialog is shown.
     */
    var listener:(result:Boolean)->Unit = {}

    private val webView: WebView = view.findViewById(R.id.webView)
    init {
        // On a 1080x2400 screen the dialog is 972x1920 pixels.
        val w = (ScreenUtils.getScreenWidth()*0.9).toInt()
        val h = (ScreenUtils.getScreenHeight()*0.8).toInt()
        setSize(w,h)
        setCancelable(false)

        view.findViewById<View>(R.id.tvNegative).setOnClickListener{
            listener(false)
            dismiss()
        }
        view.findViewById<View>(R.id.tvPositive).setOnClickListener{
            listener(true)
            dismiss()
        }

        //进度
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        webView.webChromeClient = ProgressChromeClient(progressBar)
        webView.webViewClient = UrlLoadingClient()
    }


    override fun show(): PolicyDialog {
        // The page is loaded here rather than in init, so every call to show fetches it again.
        webView.loadUrl(AppUtils.getPolicyUrl())
        return super.show()
    }


    /**
     * 加载进度
     */
    private class ProgressChromeClient(private val bar: ProgressBar):WebChromeClient(){
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // This only hides the bar. Nothing shows it again on a later page load.
            if(newProgress>=100){
                bar.visibility = View.GONE
            }
        }
    }

    private class UrlLoadingClient:WebViewClient(){

        /**
         * Passes the request URL to the base class's string-based overload and returns whatever
         * that returns.
         */
        override fun shouldOverrideUrlLoading(view:WebView?, request:WebResourceRequest?):Boolean{
            return super.shouldOverrideUrlLoading(view,request?.url.toString())
        }
        override fun shouldOverrideUrlLoading(view:WebView?, url:String?):Boolean {
            // Loads the link in this same WebView and returns true so no other app is asked to
            // open it.
            url?.let{ view?.loadUrl(it)}
            return true
        }
    }
}
