/*
 * Injects a PostListAdapter in two stages. First the EndlessListAdapter<Post, IntHolder> injector
 * fills the fields declared on the parent adapter type. Then this injector sets the adapter's bold
 * and regular typefaces and its InviteTracker from their providers.
 */
package app.feed.onefeed;

import android.graphics.Typeface;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.InviteTracker;
import app.endless.list.adapter.EndlessListAdapter;
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post;

public final class PostViewMembersInjector implements MembersInjector<PostListAdapter> {
  public final MembersInjector<EndlessListAdapter<Post, IntHolder>> parentInjector;
  public final Provider<Typeface> boldTypeface;
  public final Provider<Typeface> regularTypeface;
  public final Provider<InviteTracker> navigator;

  /**
   * Arguments are positional, and both typeface providers have the same type, so swapping them
   * still compiles but gives typefaceBold the regular face.
   */
  public PostViewMembersInjector(MembersInjector<EndlessListAdapter<Post, IntHolder>> parentInjector, Provider<Typeface> boldTypeface, Provider<Typeface> regularTypeface, Provider<InviteTracker> navigator) {
    this.parentInjector = parentInjector;
    this.boldTypeface = boldTypeface;
    this.regularTypeface = regularTypeface;
    this.navigator = navigator;
  }

  @Override
  public void injectMembers(PostListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so if it throws, none of the three adapter fields below is set.
    parentInjector.injectMembers(instance);
    instance.typefaceBold = boldTypeface.get();
    instance.typefaceRegular = regularTypeface.get();
    instance.inviteTracker = navigator.get();
  }

  public static MembersInjector<PostListAdapter> create(MembersInjector<EndlessListAdapter<Post, IntHolder>> parentInjector, Provider<Typeface> boldTypeface, Provider<Typeface> regularTypeface, Provider<InviteTracker> navigator) {
    return new PostViewMembersInjector(parentInjector, boldTypeface, regularTypeface, navigator);
  }
}
