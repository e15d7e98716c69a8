/*
 * Sets the injectable fields of a CommentsAdapter: the EndlessListAdapter<Comment, IntHolder>
 * injector handles inherited members first, then two Typeface providers and an InviteTracker
 * provider fill three fields. Each injectMembers call requests one value from every provider.
 */
package app.comments;

import android.graphics.Typeface;
import dagger.MembersInjector;
import javax.inject.Provider;

import app.endless.list.adapter.EndlessListAdapter;
import app.comment.dto.Comment;
import app.feed.onefeed.IntHolder;
import app.analytics.InviteTracker;

public final class TypefaceMembersInjector implements MembersInjector<CommentsAdapter> {
  public final MembersInjector<EndlessListAdapter<Comment, IntHolder>> superInjector;
  /**
   * typefaceProvider is the one stored in typefaceBold and boldTypefaceProvider the one stored in
   * typefaceRegular; both are Provider<Typeface>, so the compiler cannot catch the two being
   * passed in swapped order to the constructor or create.
   */
  public final Provider<Typeface> typefaceProvider;
  public final Provider<Typeface> boldTypefaceProvider;
  public final Provider<InviteTracker> fontCacheProvider;

  public TypefaceMembersInjector(
      MembersInjector<EndlessListAdapter<Comment, IntHolder>> superInjector,
      Provider<Typeface> typefaceProvider,
      Provider<Typeface> boldTypefaceProvider,
      Provider<InviteTracker> fontCacheProvider) {
    this.superInjector = superInjector;
    this.typefaceProvider = typefaceProvider;
    this.boldTypefaceProvider = boldTypefaceProvider;
    this.fontCacheProvider = fontCacheProvider;
  }

  @Override
  public void injectMembers(CommentsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members first; if this throws, no typeface or tracker is assigned.
    superInjector.injectMembers(instance);
    instance.typefaceBold = typefaceProvider.get();
    instance.typefaceRegular = boldTypefaceProvider.get();
    // fontCacheProvider supplies the InviteTracker.
    instance.inviteTracker = fontCacheProvider.get();
  }

  public static MembersInjector<CommentsAdapter> create(
      MembersInjector<EndlessListAdapter<Comment, IntHolder>> superInjector,
      Provider<Typeface> typefaceProvider,
      Provider<Typeface> boldTypefaceProvider,
      Provider<InviteTracker> fontCacheProvider) {
    return new TypefaceMembersInjector(
        superInjector,
        typefaceProvider,
        boldTypefaceProvider,
        fontCacheProvider);
  }
}
