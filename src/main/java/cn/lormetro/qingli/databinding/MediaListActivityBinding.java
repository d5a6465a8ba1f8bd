/*
 * Holds the views of the media list screen as public final fields: the included title bar, three
 * text views, a RecyclerView, a delete text view and a progress bar. A subclass passes them in
 * after mapping the layout, and this class reads none of them itself.
 */
package cn.lormetro.qingli.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for media_list_activity, shared by the picture and video cleanup screens.
 */
public abstract class MediaListActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView tvGallery;

  @NonNull
  public final AppCompatTextView tvChat;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes views the subclass has already found; _localFieldCount is the number of observed fields,
   * 0 for the one subclass shown.
   */
  protected MediaListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, AppCompatTextView tvGallery, AppCompatTextView tvChat,
      AppCompatTextView tvFilter, RecyclerView recyclerView, AppCompatTextView tvDelete,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvGallery = tvGallery;
    this.tvChat = tvChat;
    this.tvFilter = tvFilter;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
    this.progressBar = progressBar;
  }
}
