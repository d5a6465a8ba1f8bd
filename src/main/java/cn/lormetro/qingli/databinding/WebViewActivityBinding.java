/*
 * Holds the included title bar binding and the WebView of the web page layout. The subclass
 * resolves both and passes them in.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for web_view_activity: title bar and the web page.
 */
public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final WebView webView;

  /**
   * Both values are stored exactly as the subclass resolved them.
   */
  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.webView = webView;
  }
}
