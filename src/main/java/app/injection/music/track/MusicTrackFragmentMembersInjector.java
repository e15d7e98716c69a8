/*
 * Injects a MusicTrackFragment. The RecyclerFragment injector fills the inherited fields first,
 * then three providers supply the fragment's music repository, download progress monitor and
 * string resources. Each injectMembers call queries every provider once, in field order, after a
 * null check that throws before anything is assigned.
 */
package app.injection.music.track;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.music.repository.MusicRepository;
import app.ui.fragment.RecyclerFragment;
import app.injection.music.factory.DownloadProgressMonitor2;
import app.navigation.StringResources;
import uk.co.valroro.domain.music.trackview.MusicTrackFragment;

public final class MusicTrackFragmentMembersInjector implements MembersInjector<MusicTrackFragment> {
  public final MembersInjector<RecyclerFragment> parentInjector;
  public final Provider<MusicRepository> repository;
  /**
   * Supplies the DownloadProgressMonitor2 written to the fragment's downloadProgressMonitor field.
   * SharedInstanceProvider in the factory package is one Factory of this type, and it builds a new
   * monitor per get.
   */
  public final Provider<DownloadProgressMonitor2> trackPresenterProvider;
  public final Provider<StringResources> preferences;

  public MusicTrackFragmentMembersInjector(MembersInjector<RecyclerFragment> parentInjector, Provider<MusicRepository> repository, Provider<DownloadProgressMonitor2> trackPresenterProvider, Provider<StringResources> preferences) {
    this.parentInjector = parentInjector;
    this.repository = repository;
    this.trackPresenterProvider = trackPresenterProvider;
    this.preferences = preferences;
  }

  @Override
  public void injectMembers(MusicTrackFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.musicRepository = repository.get();
    instance.downloadProgressMonitor = trackPresenterProvider.get();
    instance.stringProvider = preferences.get();
  }

  /**
   * Static factory equivalent to the constructor with the same four arguments.
   */
  public static MembersInjector<MusicTrackFragment> create(MembersInjector<RecyclerFragment> parentInjector, Provider<MusicRepository> repository, Provider<DownloadProgressMonitor2> trackPresenterProvider, Provider<StringResources> preferences) {
    return new MusicTrackFragmentMembersInjector(parentInjector, repository, trackPresenterProvider, preferences);
  }
}
