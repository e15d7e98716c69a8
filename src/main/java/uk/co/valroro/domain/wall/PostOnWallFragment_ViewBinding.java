/*
 * Looks up seventeen views in a fragment's inflated layout, stores them on the fragment's fields,
 * and nulls each of them when unbind is called. The binding keeps its own reference to the target
 * and clears it first in unbind, so a second unbind throws instead of running again. Field names
 * and layout ids do not always match: postMessageText comes from newPostText, pic from
 * statusitem_postedbythumb, and cogwheelButton from advanced_options_button. When renaming, trace
 * the id rather than the field name.
 */
package uk.co.valroro.domain.wall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import uk.co.valroro.ilovemeuni.R;

import app.view.exo.EditTextSelectable;

public final class PostOnWallFragment_ViewBinding implements Unbinder {
    private PostOnWallFragment target;

public PostOnWallFragment_ViewBinding(PostOnWallFragment target, View source) {
    this.target = target;
    target.addGifButton = Utils.findRequiredView(source, R.id.add_gif_button, "field 'addGifButton'");
    target.goLiveButton = Utils.findRequiredView(source, R.id.go_live_button, "field 'goLiveButton'");
    target.postSettingsButton = Utils.findRequiredView(source, R.id.post_settings_button, "field 'postSettingsButton'");
    // The AsType variant also casts the found view to the given class and throws if the view in
    // the layout is of another type. Plain findRequiredView fields receive an untyped View.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.label_group_name, "field 'groupName'", TextView.class);
    target.groupArrow = Utils.findRequiredView(source, R.id.group_arrow, "field 'groupArrow'");
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.postMessageText = Utils.findRequiredViewAsType(source, R.id.newPostText, "field 'postMessageText'", EditTextSelectable.class);
    target.addFromCamera = Utils.findRequiredViewAsType(source, R.id.addFromCamera, "field 'addFromCamera'", ImageView.class);
    target.addFromGallery = Utils.findRequiredViewAsType(source, R.id.addFromGallery, "field 'addFromGallery'", ImageView.class);
    target.linkPreview = Utils.findRequiredViewAsType(source, R.id.link_preview, "field 'linkPreview'", LinearLayout.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RecyclerView.class);
    target.bottomActionWrap = Utils.findRequiredViewAsType(source, R.id.attachLayout, "field 'bottomActionWrap'", ViewGroup.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressBar.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.statusitem_postedbythumb, "field 'pic'", ImageView.class);
    target.cogwheelButton = Utils.findRequiredView(source, R.id.advanced_options_button, "field 'cogwheelButton'");
  }

  @Override
  public void unbind() {
    PostOnWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Each field set in the constructor is nulled here. A field added to one list must also be
    // added to the other, or the fragment keeps holding that view after unbind.
    target.addGifButton = null;
    target.goLiveButton = null;
    target.postSettingsButton = null;
    target.groupName = null;
    target.groupArrow = null;
    target.loader = null;
    target.postMessageText = null;
    target.addFromCamera = null;
    target.addFromGallery = null;
    target.linkPreview = null;
    target.imageContainer = null;
    target.bottomActionWrap = null;
    target.viewContainer = null;
    target.content = null;
    target.progressBar = null;
    target.pic = null;
    target.cogwheelButton = null;
  }
}
